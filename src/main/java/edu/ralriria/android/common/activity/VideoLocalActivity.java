/*
 * Lists local videos in a grid that can switch between four columns and a single column, and
 * passes a picked, processed video back. Tapping an item opens the crop screen with that video's
 * path, duration and size under request code 1. When that screen returns RESULT_OK, its result is
 * forwarded as this activity's own result and this activity finishes. The layout mode survives
 * recreation under the "one" key.
 */
package edu.ralriria.android.common.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import edu.ralriria.android.base.BaseTitleActivity;
import edu.ralriria.android.items.VideoItem;
import edu.ralriria.android.utils.ListUtils;
import edu.ralriria.android.utils.ViewKnife;
import edu.ralriria.android.widget.recyclerview.BaseAdapter;
import edu.ralriria.android.widget.recyclerview.divider.GridDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import tech.ralvevan.video.android.Video;
import tech.ralvevan.video.android.VideoListViewModel;

@Route(path = "/common/video/local")
public class VideoLocalActivity extends BaseTitleActivity {
  private VideoListViewModel viewModel;

  private BaseAdapter mAdapter;

  private GridLayoutManager layoutManager;

  private List<VideoItem> videoItems = new ArrayList<>();

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Restored before any data arrives, so updateDataByType applies the saved mode.
    if (savedInstanceState != null) {
      layoutType = savedInstanceState.getInt("one");
    }
    viewModel = ViewModelProviders.of(this).get(VideoListViewModel.class);
    RecyclerView recyclerview = new RecyclerView(this);
    recyclerview.setAdapter(mAdapter = new BaseAdapter());
    recyclerview.setLayoutManager(layoutManager = new GridLayoutManager(this, 4));
    recyclerview.addItemDecoration(new GridDividerDecoration.Builder()
            .setThickness(ViewKnife.dip2px(1f))
            .build());
    setContentView(recyclerview);

    mAdapter.setOnItemClickListener(position -> {
      // The path and extra names match VideoCropActivity's route and fields. coverUrl is not sent,
      // so it stays null there.
      ARouter.getInstance().build("/common/video/crop")
              .withString("videoUrl", videoItems.get(position).path)
              .withLong("videoLength", videoItems.get(position).durationOrigin)
              .withInt("videoWidth", videoItems.get(position).width)
              .withInt("videoHeight", videoItems.get(position).height)
              .navigation(mThis, 1);
    });
    viewModel.getLoadingState().observe(this, show -> {
      if (show) {
        showLoading();
      } else {
        hideLoading();
      }
    });
    // Each non-empty emission appends to videoItems without clearing it, then hands the same list
    // to the adapter.
    viewModel.getVideoLiveData().observe(this, videos -> {
      if (ListUtils.isNotEmpty(videos)) {
        for (Video video : videos) {
          videoItems.add(new VideoItem(video.id, video.path, video.mimeType,
                  video.duration, video.size, video.title,
                  video.dateModified, video.dateAdded, video.width, video.height));
        }
        mAdapter.setItems(videoItems);
        // Newly added items take on the current layout mode.
        updateDataByType();
      }
    });
  }

  /**
   * 0 means a four-column grid, and 1 means a one-column list with item mode set.
   */
  private int layoutType;

  /**
   * Flips between the two values and reapplies the layout and item modes.
   */
  private void toggleLayoutType() {
    if (layoutType == 0) {
      layoutType = 1;
    } else {
      layoutType = 0;
    }
    updateDataByType();
  }

  private void updateDataByType() {
    layoutManager.setSpanCount(layoutType == 0 ? 4 : 1);
    if (ListUtils.isNotEmpty(videoItems)) {
      for (VideoItem item : videoItems) {
        // Each item is told to use list mode only when the layout is one column.
        item.mode = layoutType == 1;
      }
    }
    // Every row is redrawn so that it picks up its new mode.
    mAdapter.notifyItemRangeChanged(0, videoItems.size());
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    outState.putInt("one", layoutType);
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful return from the crop screen is forwarded. A cancelled crop leaves this
    // list open.
    if (requestCode == 1 && resultCode == RESULT_OK) {
      setResult(RESULT_OK, data);
      finish();
    }
  }
}
