/*
 * Serves as the refresh header. While the user pulls down, it scrubs a frame animation to the
 * frame matching the pull fraction, then plays it once the refresh starts. The drawable is loaded
 * lazily by makeSureInflate on the first pull or start. Each of those calls stops any running
 * animation and shows the image, which onFinish hides again.
 */
package edu.ralriria.android.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;

import edu.ralriria.android.common.R;
import edu.ralriria.android.utils.ViewKnife;

public class CommonRefreshView extends FrameLayout implements IHeaderView {

    private ImageView animateView;


    public CommonRefreshView(@NonNull Context context) {
        this(context, null);
    }

    public CommonRefreshView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonRefreshView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        animateView = new ImageView(getContext());
        LayoutParams params = new LayoutParams(ViewKnife.dip2px(40f), ViewKnife.dip2px(40f));
        params.gravity = Gravity.CENTER;
        addView(animateView, params);
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        makeSureInflate();
        if (fraction <= 1f) {
            // Maps the pull fraction onto a frame: with 20 frames, fraction 0.5 picks frame 10,
            // and fraction 1.0 gives 20, which the min clamps to the last frame, 19. Beyond 1 the
            // frame stays where it was.
            int index = (int) (getAnim().getNumberOfFrames() * fraction);
            getAnim().selectDrawable(Math.min(index, getAnim().getNumberOfFrames() - 1));
        }

    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {

    }


    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        makeSureInflate();
        getAnim().start();
    }


    @Override
    public void onFinish(OnAnimEndListener animEndListener) {
        // The layout is told the animation has ended at once, before the image is hidden.
        animEndListener.onAnimEnd();
        animateView.setVisibility(INVISIBLE);
        animateView.clearAnimation();
    }


    @Override
    public void reset() {

    }

    @Override
    public View getView() {
        return this;
    }

    private void makeSureInflate() {
        // Loads the animation only the first time, so later calls reuse the same drawable and its
        // current frame.
        if (animateView.getDrawable() == null) {
            animateView.setImageResource(R.drawable.anim_refresh_view);
        }
        getAnim().stop();
        if (animateView.getVisibility() != VISIBLE) {
            animateView.setVisibility(VISIBLE);
        }
    }

    private AnimationDrawable getAnim() {
        return ((AnimationDrawable) animateView.getDrawable());
    }
}
