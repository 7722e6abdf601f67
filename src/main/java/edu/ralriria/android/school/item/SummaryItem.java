/*
 * Shows a university summary with a horizontal strip of scenery images taken from the
 * comma-separated scenery field. The constructor builds the image items and a parallel URL list
 * once. Each bind reuses or creates the strip's adapter, and a tap on an image opens the preview
 * route with all URLs and the tapped index.
 */
package edu.ralriria.android.school.item;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.entity.table.University;
import edu.ralriria.android.school.R;
import edu.ralriria.android.school.databinding.ItemUniversitySummaryBinding;
import edu.ralriria.android.widget.recyclerview.BaseAdapter;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;

import java.util.ArrayList;
import java.util.List;

public class SummaryItem extends BaseItem implements BaseAdapter.OnItemClickListener {
    public University data;
    private List<SummaryImageItem> imageItems = new ArrayList<>();
    /**
     * The URLs of imageItems in the same order, so a clicked position is the same index here.
     */
    private List<String> originUrl = new ArrayList<>();

    /**
     * Empty pieces are skipped, so "a,,b," gives two images; a null or empty scenery field gives
     * none.
     */
    public SummaryItem(University data) {
        this.data = data;
        if (!TextUtils.isEmpty(data.scenery)) {
            String[] elements = data.scenery.split(",");
            for (String s : elements) {
                if (!TextUtils.isEmpty(s)) {
                    originUrl.add(s);
                    imageItems.add(new SummaryImageItem(s));
                }
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.item_university_summary;
    }

    @Override
    public void onBinding(ViewDataBinding viewDataBinding) {
        super.onBinding(viewDataBinding);
        BaseAdapter adapter;

        ItemUniversitySummaryBinding binding = (ItemUniversitySummaryBinding) getViewDataBinding();

        // A missing layout manager marks a RecyclerView that has not been set up yet; a recycled
        // one keeps its horizontal layout and its BaseAdapter, which is reused.
        if (binding.recyclerView.getLayoutManager() == null) {
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext(),
                    LinearLayoutManager.HORIZONTAL, false));
            RecyclerView recyclerView = binding.recyclerView;
            recyclerView.setAdapter(adapter = new BaseAdapter());
        } else {
            adapter = (BaseAdapter) binding.recyclerView.getAdapter();
        }

        // The same item list is handed over on every bind, and the whole list is refreshed.
        adapter.setItems(imageItems);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        ARouter.getInstance().build(RouterConst.COMMON_PREVIEW)
                .withObject("data", originUrl)
                .withInt("index", position)
                .navigation();
    }
}
