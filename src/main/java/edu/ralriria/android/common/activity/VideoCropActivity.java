/*
 * Lets the user pick at most MAX_DURATION of a video and returns the path of a processed file.
 * onCreate injects the launch values, plays the video and sets up a trim strip. The strip's
 * readiness starts frame extraction, and scrolling it stores the chosen range as fractions of the
 * full length. The next button checks that span against the limit, then startEdit crops if needed,
 * compresses off the main thread, and returns the path in the "one" extra.
 */
package edu.ralriria.android.common.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import edu.ralriria.android.base.BaseActivity;
import edu.ralriria.android.common.R;
import edu.ralriria.android.rx.SimpleObserver;
import edu.ralriria.android.utils.ToastUtils;
import edu.ralriria.android.widget.VideoTrimView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import tech.ralvevan.log.android.LogUtil;
import tech.ralvevan.video.android.SmallVideoPlayerStandard;
import tech.ralvevan.video.android.VideoEditViewModel;

@Route(path = "/common/video/crop")
public class VideoCropActivity extends BaseActivity {
  /**
   * Thirty thousand, compared directly with videoLength and with the chosen span, so all three
   * share one unit.
   */
  public static final long MAX_DURATION = 30 * 1000L;

  @Autowired
  public String videoUrl;

  @Autowired
  public String coverUrl;

  @Autowired
  public long videoLength;

  @Autowired
  public int videoWidth;

  @Autowired
  public int videoHeight;

  private VideoEditViewModel viewModel;

  /**
   * Both stay null until the first scroll of the trim strip, and null means no crop is applied.
   */
  private Float startScale;
  private Float endScale;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ARouter.getInstance().inject(this);
    viewModel = ViewModelProviders.of(this).get(VideoEditViewModel.class);
    setContentView(R.layout.activity_common_video_crop);
    SmallVideoPlayerStandard standard = findViewById(R.id.standard);
    standard.setProgressVisible(false);
    standard.setVideoUrl(videoUrl);
    VideoTrimView trimView = findViewById(R.id.trim_view);
    // The strip spans at most the limit, so a length of 90000 gives 30000.
    trimView.init(videoLength <= MAX_DURATION ? videoLength : MAX_DURATION, new VideoTrimView.Callback() {
      @Override
      public void onReady(int w, int h) {
        // Frame extraction waits until the strip reports its size.
        viewModel.init(videoUrl, w, h, trimView.getCountFrame(), MAX_DURATION);
      }

      @Override
      public void onScroll(float percentStart, float percentEnd) {
        // [start, end]
        LogUtil.d(TAG, "updateCallback: percentStart=" + percentStart + ", percentEnd=" + percentEnd);
        VideoCropActivity.this.endScale = percentEnd;
        VideoCropActivity.this.startScale = percentStart;
        standard.playOnlyIn(percentStart, percentEnd);
      }
    });
    viewModel.videoFrameData.observe(this, bitmaps -> trimView.updateBitmaps(bitmaps));
    viewModel.showDialog.observe(this, show -> {
      if (show) {
        showLoading();
      } else {
        hideLoading();
      }
    });

    findViewById(R.id.edit_back).setOnClickListener(v -> onBackPressed());
    findViewById(R.id.next).setOnClickListener(v -> {
      // With no range chosen, the whole video is used only if it already fits within the limit.
      if(startScale == null || endScale == null) {
        if(videoLength > MAX_DURATION){
          ToastUtils.shortToast("请拖动滑条裁剪");
        } else {
          startEdit();
        }
      } else {
        // For example, fractions 0.2 to 0.6 of a 100000 length give 40000, which is over the
        // limit, so a toast is shown.
        if ((endScale - startScale) * videoLength > MAX_DURATION) {
          ToastUtils.shortToast("请拖动滑条裁剪");
        } else {
          startEdit();
        }
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases every player instance through a static call, not just this screen's player.
    SmallVideoPlayerStandard.releaseAllVideos();
  }

  @Override
  protected void onResume() {
    super.onResume();
    SmallVideoPlayerStandard.goOnPlayOnResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    SmallVideoPlayerStandard.goOnPlayOnPause();
  }

  private void startEdit() {
    Observable.just(startScale != null && endScale != null).flatMap(needCrop -> {
      LogUtil.d(TAG, "startEdit: needCrop=" + needCrop);
      if (needCrop) {
        // Fractions become absolute positions, truncated toward zero: 0.25 of 100000 gives 25000.
        long start = (long) (videoLength * startScale);
        long end = (long) (videoLength * endScale);
        return viewModel.cropVideo(start, end);
      } else {
        return Observable.just(videoUrl);
      }
    }).flatMap(path -> {
      // Both paths feed compression with the original width and height.
      return viewModel.compressVideo(path, videoWidth, videoHeight);
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<String>() {
      @Override
      protected void onSucceed(String s) {
        Intent intent = new Intent();
        // The caller reads the path from the "one" extra.
        intent.putExtra("one", s);
        setResult(RESULT_OK, intent);
        finish();
      }

      @Override
      protected void onFailure(Throwable e) {
        e.printStackTrace();
        // On failure the message is shown in a toast and the screen stays open so the user can
        // retry.
        ToastUtils.shortToast("不支持选择视频：" + e.getMessage());
      }
    });
  }
}
