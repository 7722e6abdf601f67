/*
 * Serves as the footer shown while pulling up to load more: a 50dp square image centered in the
 * frame plays a frame animation. The refresh layout drives it through the callbacks: pulling up
 * makes the image visible with the animation stopped, startAnim runs it, and onFinish hides it
 * again. Each callback casts the image's drawable to AnimationDrawable, so the resource set in
 * init must stay a frame animation.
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

import com.lcodecore.tkrefreshlayout.IBottomView;

import edu.ralriria.android.common.R;
import edu.ralriria.android.utils.ViewKnife;

public class CommonLoadMoreView extends FrameLayout implements IBottomView {

    private ImageView animateView;

    public CommonLoadMoreView(@NonNull Context context) {
        this(context, null);
    }

    public CommonLoadMoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonLoadMoreView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        animateView = new ImageView(getContext());
        LayoutParams params = new LayoutParams(ViewKnife.dip2px(50f), ViewKnife.dip2px(50f));
        params.gravity = Gravity.CENTER;
        // Sets the drawable once at construction, so every later callback can assume getDrawable
        // is non-null.
        animateView.setImageResource(R.drawable.anim_loadmore_view);
        addView(animateView, params);
    }


    @Override
    public void onPullingUp(float fraction, float maxHeadHeight, float headHeight) {
        // The image is made visible again here because onFinish leaves it invisible after the
        // previous load.
        animateView.setVisibility(VISIBLE);
        ((AnimationDrawable) animateView.getDrawable()).stop();
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {

    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        ((AnimationDrawable) animateView.getDrawable()).start();
    }

    @Override
    public void onFinish() {
        animateView.setVisibility(INVISIBLE);
    }

    @Override
    public void reset() {

    }

    @Override
    public View getView() {
        return this;
    }
}
