/*
 * Full-screen video player opened through a router path, which zooms the video in from the
 * on-screen rectangle of the view that launched it. onCreate takes the window full screen, injects
 * the two URL fields, builds a DragFrameLayout holding a SmallVideoPlayerStandard, sets a
 * thumbnail, and then waits for the first layout to start the enter animation. Dragging or tapping
 * the surface exits through onBackPressed or the frame's exit animation. finish turns off the
 * system transition so those animations stand alone. The player is a static singleton that the
 * lifecycle callbacks pause, resume and release.
 */
package edu.ralriria.android.common.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import edu.ralriria.android.base.BaseActivity;
import edu.ralriria.android.common.R;
import edu.ralriria.android.common.dialog.GeneralDialog;
import edu.ralriria.android.widget.DragFrameLayout;

import tech.ralvevan.video.android.SmallVideoPlayerStandard;

/**
 * Callers pass "videoUrl" and optionally "coverUrl", plus "left", "top", "width" and "height" of
 * the source view in screen pixels for the zoom-in.
 */
@Route(path = "/common/video/play")
public class VideoPlayActivity extends BaseActivity implements GeneralDialog.DialogEvent {
    /**
     * Milliseconds shared by all five enter animators, so they start and end together.
     */
    private static final long duration = 300;
    /**
     * Source rectangle read from the intent in onGlobalLayout; the centers are left + width / 2
     * with integer division, so a width of 201 at left 0 gives a center of 100.
     */
    private int mOriginLeft;
    private int mOriginTop;
    private int mOriginHeight;
    private int mOriginWidth;
    private int mOriginCenterX;
    private int mOriginCenterY;
    @Autowired
    public String videoUrl;
    @Autowired
    public String coverUrl;
    private DragFrameLayout frameLayout;
    private SmallVideoPlayerStandard standard;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The flag is set before the content view is installed, so the first layout already
        // happens without a status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Must run before setThumbUrl and setVideoUrl, which read videoUrl and coverUrl.
        ARouter.getInstance().inject(this);
        initUI();
        // Needs the player that initUI creates, because it replaces that player's thumbnail view.
        setThumbUrl();
        standard.setVideoUrl(videoUrl);
        // Only registers a listener; the animation starts once the views have real sizes and
        // positions.
        readAnimIn();
    }

    private void initUI() {
        frameLayout = new DragFrameLayout(this);
        // A drag that finishes the exit gesture closes the activity the same way as the back key.
        frameLayout.setOnExitListener(this::onBackPressed);
        // Replaces the player's network warning with a GeneralDialog using code 1, which
        // onPositive and onNegative check for.
        standard = new SmallVideoPlayerStandard(this) {
            @Override
            public void showWifiDialog() {
                GeneralDialog.build(1)
                    .title("网络提示")
                    .message(getString(R.string.tips_not_wifi))
                    .positiveButton(getString(R.string.tips_not_wifi_confirm))
                    .negativeButton(getString(R.string.tips_not_wifi_cancel))
                    .cancelable(false)
                    .show(VideoPlayActivity.this);
            }
        };
        standard.setProgressVisible(false);
        standard.setListener(new SmallVideoPlayerStandard.Listener() {
            @Override
            public void onSurfaceContainerClick() {
                // Tapping the video closes through the frame's animated exit rather than finishing
                // at once.
                frameLayout.performExitAnim();
            }
        });
        frameLayout.addView(standard, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(frameLayout);
    }

    @Override
    public void onPositive(int code, DialogInterface dialog) {
        // Only the network dialog, code 1, is handled: confirming continues playback on the
        // current network.
        if (code == 1) {
            standard.goOnPlayWhenNetChanged();
        }
    }

    @Override
    public void onNegative(int code, DialogInterface dialog) {
        // Cancelling the network dialog calls clearFloatScreen on the player instead of playing.
        if (code == 1) {
            standard.clearFloatScreen();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Static call, so it releases every player, not only the one in this activity.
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

    @Override
    public void finish() {
        super.finish();
        // Zero animations remove the default close transition, leaving only the drag or exit
        // animation.
        overridePendingTransition(0, 0);
    }

    public void setThumbUrl() {
        String url = null;
        if (!TextUtils.isEmpty(coverUrl)) {
            url = coverUrl;
        } else if (!videoUrl.startsWith("http")) {
            if (videoUrl.startsWith("file")) {
                url = videoUrl;
            } else {
                url = "file://" + videoUrl;
            }
        }
        if (!TextUtils.isEmpty(url)) {
            SimpleDraweeView draweeView = new SimpleDraweeView(this);
            // The new view is put into the player first, then given FIT_CENTER scaling and its
            // image.
            standard.replaceThumb(draweeView);
            draweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            draweeView.setImageURI(url);
        }
    }

    private void readAnimIn() {
        // Waits for global layout, because before it surface_container has no size or screen
        // position.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the setup runs only on the first layout pass.
                VideoPlayActivity.this.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mOriginLeft = getIntent().getIntExtra("left", 0);
                mOriginTop = getIntent().getIntExtra("top", 0);
                mOriginHeight = getIntent().getIntExtra("height", 0);
                mOriginWidth = getIntent().getIntExtra("width", 0);
                // A missing or zero size skips the zoom, so the video simply appears at full size.
                if (mOriginWidth == 0 || mOriginHeight == 0) return;
                mOriginCenterX = mOriginLeft + mOriginWidth / 2;
                mOriginCenterY = mOriginTop + mOriginHeight / 2;

                int[] locations = new int[2];
                View v = standard.findViewById(R.id.surface_container);
                v.getLocationOnScreen(locations);
                float mViewHeight = v.getHeight();
                float mViewWidth = v.getWidth();

                // int divided by float gives a float ratio. Example: a 200x150 source at (100,300)
                // and a 1080x810 surface at (0,555) give scales of about 0.185, centers of
                // (200,375) and (540,960), and a translation of (-340,-585). With the default
                // center pivot, the scaled surface lands on the source.
                float mScaleXBase = mOriginWidth / mViewWidth;
                float mScaleYBase = mOriginHeight / mViewHeight;

                float centerViewX = locations[0] + (mViewWidth / 2);
                float centerViewY = locations[1] + (mViewHeight / 2);

                float mTransX = mOriginCenterX - centerViewX;
                float mTransY = mOriginCenterY - centerViewY;

                v.setTranslationX(mTransX);
                v.setTranslationY(mTransY);
                v.setScaleX(mScaleXBase);
                v.setScaleY(mScaleYBase);
                performEnterAnimation(mScaleXBase, mScaleYBase);
            }
        });
    }

    /**
     * Five animators run in parallel for the same duration. X and Y go from the current translated
     * position to 0 in the parent, scale goes from the base values back to 1, and the frame fades
     * in. The player's thumbnail, when present, follows the same position and scale so it stays
     * over the surface.
     */
    private void performEnterAnimation(float mScaleXBase, float mScaleYBase) {
        View v = standard.findViewById(R.id.surface_container);
        View thumb = standard.thumbImageView;

        ValueAnimator animatorX = ValueAnimator.ofFloat(v.getX(), 0);
        animatorX.addUpdateListener(animation -> {
            float x = (float) animation.getAnimatedValue();
            v.setX(x);
            if (thumb != null) {
                thumb.setX(x);
            }
        });
        animatorX.setDuration(duration);
        animatorX.start();

        ValueAnimator animatorY = ValueAnimator.ofFloat(v.getY(), 0);
        animatorY.addUpdateListener(animation -> {
            float y = (float) animation.getAnimatedValue();
            v.setY(y);
            if (thumb != null) {
                thumb.setY(y);
            }
        });
        animatorY.setDuration(duration);
        animatorY.start();


        ValueAnimator animatorScaleY = ValueAnimator.ofFloat(mScaleYBase, 1);
        animatorScaleY.addUpdateListener(animation -> {
            float scale = (float) animation.getAnimatedValue();
            v.setScaleY(scale);
            if (thumb != null) {
                thumb.setScaleY(scale);
            }
        });
        animatorScaleY.setDuration(duration);
        animatorScaleY.start();


        ValueAnimator animatorScaleX = ValueAnimator.ofFloat(mScaleXBase, 1);
        animatorScaleX.addUpdateListener(animation -> {
            float scale = (float) animation.getAnimatedValue();
            v.setScaleX(scale);
            if (thumb != null) {
                thumb.setScaleX(scale);
            }
        });
        animatorScaleX.setDuration(duration);
        animatorScaleX.start();

        ValueAnimator animatorAlpha = ValueAnimator.ofFloat(0, 1);
        animatorAlpha.addUpdateListener(animation -> {
            float alpha = (float) animation.getAnimatedValue();
            frameLayout.setAlpha(alpha);
        });
        animatorAlpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Pins alpha to exactly 1 once the fade ends.
                frameLayout.setAlpha(1f);
            }
        });
        animatorAlpha.setDuration(duration);
        animatorAlpha.start();
    }
}
