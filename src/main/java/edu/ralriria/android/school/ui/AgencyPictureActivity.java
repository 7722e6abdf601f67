/*
 * Shows an agency's pictures as one unpaged, two-column staggered grid. The agency id is read once
 * and used for the first load, for pull-to-refresh and for retrying from the error view. Each
 * result either replaces all items or shows the empty or error state. Tapping a picture opens the
 * common preview route with the view model's original data and the tapped index.
 */
package edu.ralriria.android.school.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import edu.ralriria.android.base.BaseTitleActivity;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.school.R;
import edu.ralriria.android.school.databinding.LayoutCommonListBinding;
import edu.ralriria.android.school.item.PictureItem;
import edu.ralriria.android.school.viewmodel.PictureViewModel;
import edu.ralriria.android.utils.ListUtils;
import edu.ralriria.android.utils.RvHelper;
import edu.ralriria.android.widget.recyclerview.BaseAdapter;
import edu.ralriria.android.widget.recyclerview.listener.SimpleEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 机构图片墙，两列交错排列；机构 id 在 "one"
 *
 */
@Route(path = RouterConst.SCHOOL_AGENCY_PIC)
public class AgencyPictureActivity extends BaseTitleActivity {
  private LayoutCommonListBinding binding;
  private PictureViewModel viewModel;
  /**
   * Set once in onCreate and reused by every later reload.
   */
  private String id;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    id = getIntent().getStringExtra("one");
    viewModel = bindViewModel(PictureViewModel.class);
    binding = (LayoutCommonListBinding) setDataBindingLayout(R.layout.layout_common_list);
    binding.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    // There is only one page, so load-more is off and onLoadMoreData does nothing.
    binding.recyclerView.setEnableLoadmore(false);
    binding.recyclerView.setEventListener(new SimpleEventListener() {
      @Override public void onErrorClick(boolean isEmpty) {
        binding.recyclerView.requestRefresh();
      }

      @Override public void onRefreshData() {
        viewModel.loadData(id);
      }

      @Override public void onLoadMoreData() {}

      // The position is the picture's index in the loaded list.
      @Override public void onItemClick(BaseAdapter adapter, int position) {
        // The preview gets the view model's original data, not the adapter's PictureItem objects.
        ARouter.getInstance().build(RouterConst.COMMON_PREVIEW)
            .withObject("data", viewModel.getOriginData())
            .withInt("index", position)
            .navigation();
      }
    });
    viewModel.pictureLiveData.observe(this, r -> {
      // Three outcomes. A success with URLs replaces the whole list. A success with no URLs shows
      // the empty state. A failure shows the error with its message. Both helpers get false
      // because there is never a next page.
      if (r.isSucceed() && ListUtils.isNotEmpty(r.data())) {
        List<PictureItem> items = new ArrayList<>();
        for (String url : r.data()) {
          items.add(new PictureItem(url));
        }
        binding.recyclerView.setItems(items);
      } else if (r.isSucceed()) {
        RvHelper.handleEmpty(binding.recyclerView, false);
      } else {
        RvHelper.handleError(binding.recyclerView, false, r.getThrowableMsg());
      }
      // Load-more is switched off again after every result, whichever branch ran above.
      binding.recyclerView.setEnableLoadmore(false);
    });
    // First load. Later loads come only from refresh or from retrying on the error view.
    viewModel.loadData(id);
  }
}
