/*
 * Shows contract page images in a vertical scroll, one Fresco image view per Compact. onCreate
 * injects the compacts list from the launch intent and sorts it by Compact's natural order. It
 * then adds a full-width page with an A4 aspect ratio for each entry and loads that entry's url.
 */
package edu.ralriria.android.order.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;

import edu.ralriria.android.base.BaseTitleActivity;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.entity.Compact;
import edu.ralriria.android.fresco.FrescoHelper;
import edu.ralriria.android.utils.ViewKnife;

import java.util.Collections;
import java.util.List;

/**
 * 合同样本：按 sort 顺序逐页显示（"compacts"）
 */
@Route(path = RouterConst.ORDER_COMPACT)
public class CompactActivity extends BaseTitleActivity {
    @Autowired
    public List<Compact> compacts;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because it is the only thing that fills compacts and the sort
        // below needs the list.
        ARouter.getInstance().inject(this);
        Collections.sort(compacts);

        LinearLayout pages = new LinearLayout(this);
        pages.setOrientation(LinearLayout.VERTICAL);
        int padding = ViewKnife.dip2px(12f);
        // The bottom padding is left at 0 because each page's bottom margin of the same size
        // supplies the gap after the last page.
        pages.setPadding(padding, padding, padding, 0);
        for (Compact compact : compacts) {
            SimpleDraweeView page = new SimpleDraweeView(this);
            // A4 纸的宽高比
            page.setAspectRatio(0.707f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = padding;
            pages.addView(page, params);
            FrescoHelper.with(compact.url).defConfig().into(page);
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(pages);
        setContentView(scrollView);
    }
}
