/*
 * Shows the agency search history as one row of tags, one per saved search in list order.
 * onBinding fills the tag group from getTags and routes tag taps to onTagClick. onTagClick opens
 * the detail screen of the agency at the same index. The delete button goes to the listener given
 * by the owner.
 */
package edu.ralriria.android.school.item;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.entity.table.AgencySearch;
import edu.ralriria.android.school.R;
import edu.ralriria.android.school.databinding.ItemUniversitySearchHistoryBinding;
import edu.ralriria.android.utils.ListUtils;
import edu.ralriria.android.widget.TagGroup;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;

import java.util.List;

public class AgencyHistoryItem extends BaseItem implements TagGroup.OnTagClickListener {
    private List<AgencySearch> originData;
    private View.OnClickListener delListener;

    public AgencyHistoryItem(List<AgencySearch> originData, View.OnClickListener delListener) {
        this.originData = originData;
        this.delListener = delListener;
    }

    @Override
    public int getLayout() {
        return R.layout.item_university_search_history;
    }

    @Override
    public void onBinding(ViewDataBinding binding) {
        super.onBinding(binding);
        ItemUniversitySearchHistoryBinding itemBinding = (ItemUniversitySearchHistoryBinding) getViewDataBinding();
        itemBinding.tagGroup.setTags(getTags());
        itemBinding.tagGroup.setOnTagClickListener(this);
        itemBinding.delete.setOnClickListener(delListener);
        // The divider of the shared history layout is hidden in this row.
        itemBinding.divider.setVisibility(View.GONE);
    }

    /**
     * Agency names in list order, or null when there is no history.
     */
    public String[] getTags() {
        if (ListUtils.isNotEmpty(originData)) {
            String[] values = new String[originData.size()];
            for (int i = 0; i < originData.size(); i++) {
                values[i] = originData.get(i).agencyName;
            }
            return values;
        }
        return null;
    }

    @Override
    public void onTagClick(int position, String text) {
        // The tag position indexes originData, so the list must not change between binding and the
        // tap; the agency id goes under the key "one".
        ARouter.getInstance().build(RouterConst.SCHOOL_AGENCY_DETAIL)
                .withString("one", originData.get(position).agencyId)
                .navigation();
    }
}
