package edu.ralriria.android.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Black frame whose content the user can drag down: the content follows the finger and shrinks a
 * little while the black fades. Released past a quarter of the height it leaves the screen and
 * the exit listener runs; otherwise it springs back.
 */
public class DragFrameLayout extends FrameLayout {
    private static final long ANIM_DURATION = 200;

    public interface OnExitListener {
        void onExit();
    }

    private final int touchSlop;
    private OnExitListener onExitListener;
    private float downX, downY;
    /**
     * Current downward shift of the children in pixels, 0 at rest.
     */
    private float offset;

    public DragFrameLayout(Context context) {
        super(context);
        // Moves shorter than this count as taps and never start a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setBackgroundColor(Color.BLACK);
    }

    public void setOnExitListener(OnExitListener onExitListener) {
        this.onExitListener = onExitListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // The children take no more events once this returns true, and no new DOWN reaches
            // onTouchEvent, so downX and downY from here stay the drag origin.
            float dy = ev.getY() - downY;
            // Only a mainly downward move starts a drag; taps and sideways moves stay with the content.
            return dy > touchSlop && dy > Math.abs(ev.getX() - downX);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // A DOWN arrives here only when no child took it; returning true keeps the rest of the
            // gesture.
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Clamped at 0, so dragging above the start leaves the content at rest.
                setOffset(Math.max(0, ev.getY() - downY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Example: height 2000 exits beyond 500 px; CANCEL is decided like UP.
                if (offset > getHeight() / 4f) {
                    performExitAnim();
                } else {
                    animateOffset(0, null);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Slides the content out at the bottom while the black fades, then calls the exit listener.
     */
    public void performExitAnim() {
        // The target is at least 1 even before layout.
        animateOffset(Math.max(getHeight(), 1), new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onExitListener != null) {
                    onExitListener.onExit();
                }
            }
        });
    }

    private void animateOffset(float to, AnimatorListenerAdapter listener) {
        // Starts from the current offset, so the content moves on from where the finger left it.
        ValueAnimator animator = ValueAnimator.ofFloat(offset, to);
        animator.addUpdateListener(animation -> setOffset((float) animation.getAnimatedValue()));
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.setDuration(ANIM_DURATION);
        animator.start();
    }

    private void setOffset(float offset) {
        this.offset = offset;
        // Example: height 2000, offset 500 gives progress 0.25, scale 0.875, alpha 191; at full
        // height the content is half size and the black gone.
        float progress = getHeight() > 0 ? Math.min(1, offset / getHeight()) : 0;
        float scale = 1 - progress / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationY(offset);
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
        // Works on the black ColorDrawable set in the constructor.
        getBackground().setAlpha((int) (255 * (1 - progress)));
    }
}
