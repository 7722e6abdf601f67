/*
 * Wraps one HomeData.Orgs record as a row on item_home_agency. Binding makes the item itself the
 * container's click listener, and a click opens the agency-detail route with the record's id. Two
 * items are equal when their records' ids match.
 */
package edu.ralriria.android.home.item;

import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.entity.HomeData;
import edu.ralriria.android.home.R;
import edu.ralriria.android.home.databinding.ItemHomeAgencyBinding;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;

public class HomeAgencyItem extends BaseItem implements View.OnClickListener {

    public HomeData.Orgs data;

    public HomeAgencyItem(HomeData.Orgs data) {
        this.data = data;
    }

    @Override
    public int getLayout() {
        return R.layout.item_home_agency;
    }

    @Override
    public void onBinding(ViewDataBinding binding) {
        super.onBinding(binding);
        ((ItemHomeAgencyBinding) binding).container.setOnClickListener(this);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof HomeAgencyItem) {
            // Only the ids are compared, through TextUtils.equals, so two null ids count as equal.
            // HomeInfoItem depends on this when it compares its list with the adapter's list.
            return TextUtils.equals(((HomeAgencyItem) obj).data.id, data.id);
        }
        return false;
    }

    public float star() {
        // Scales the stored value onto a five-point scale; for example, generalStar 8 gives 8 / 10
        // * 5 = 4.0.
        return data.generalStar / 10F * 5F;
    }

    @Override
    public void onClick(View v) {
        ARouter.getInstance()
                .build(RouterConst.SCHOOL_AGENCY_DETAIL)
                .withString("one", data.id)
                .navigation();
    }
}
