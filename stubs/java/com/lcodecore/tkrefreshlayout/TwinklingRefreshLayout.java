/*
 * Replacement for TwinklingRefreshLayout (com.lcodecorex:tkrefreshlayout, not served), written from the project's
 * callers: a RelativeLayout around one content view (added by the user). Pulling the content down past the header
 * height, while it is at its top, refreshes; pulling it up past the footer height, while it is at its bottom, loads
 * more. The header and footer are instances of the classes named by setDefaultHeader/setDefaultFooter.
 */
package com.lcodecore.tkrefreshlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class TwinklingRefreshLayout extends RelativeLayout {

    private static String sHeaderClassName;
    private static String sFooterClassName;

    private final FrameLayout headContainer;
    private final FrameLayout bottomContainer;
    private final IHeaderView headerView;
    private final IBottomView bottomView;
    private final int touchSlop;
    private final float density;

    private float headHeight, maxHeadHeight, bottomHeight, maxBottomHeight;
    private boolean enableRefresh = true, enableLoadmore = true, enableOverScroll = true, overScrollBottomShow = true;
    private boolean refreshing, loadingMore;
    private RefreshListenerAdapter listener;

    private float downY;
    /** 1 while the content is dragged down, -1 while dragged up, 0 otherwise */
    private int dragDir;
    /** > 0: the header shows this many px; < 0: the footer does */
    private float offset;
    private ValueAnimator animator;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        headHeight = bottomHeight = 60 * density;
        maxHeadHeight = maxBottomHeight = 120 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headContainer = new FrameLayout(context);
        bottomContainer = new FrameLayout(context);
        LayoutParams head = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        head.addRule(ALIGN_PARENT_TOP);
        LayoutParams bottom = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        bottom.addRule(ALIGN_PARENT_BOTTOM);
        addView(headContainer, head);
        addView(bottomContainer, bottom);
        // With no class name set, the header or footer stays null and is simply not shown, whereas
        // the library falls back to default header and footer views of its own.
        headerView = (IHeaderView) newView(sHeaderClassName);
        bottomView = (IBottomView) newView(sFooterClassName);
        if (headerView != null) {
            headContainer.addView(headerView.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (bottomView != null) {
            bottomContainer.addView(bottomView.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /** class name of an IHeaderView with a (Context) constructor, used by the layouts created after this call */
    public static void setDefaultHeader(String className) {
        sHeaderClassName = className;
    }

    /** class name of an IBottomView with a (Context) constructor, used by the layouts created after this call */
    public static void setDefaultFooter(String className) {
        sFooterClassName = className;
    }

    private Object newView(String className) {
        if (className == null) {
            return null;
        }
        try {
            return Class.forName(className).getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + className, e);
        }
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    /** whether the content may still be pulled (and springs back) at an edge where refresh/load-more is off */
    public void setEnableOverScroll(boolean enableOverScroll) {
        this.enableOverScroll = enableOverScroll;
    }

    /** whether the footer shows while the content is over-scrolled up with load-more off */
    public void setOverScrollBottomShow(boolean overScrollBottomShow) {
        this.overScrollBottomShow = overScrollBottomShow;
    }

    /** in dp */
    public void setMaxHeadHeight(float maxHeadHeightDp) {
        maxHeadHeight = maxHeadHeightDp * density;
        headHeight = Math.min(headHeight, maxHeadHeight);
    }

    /** shows the header and calls onRefresh, whether or not pull-to-refresh is enabled */
    public void startRefresh() {
        refreshing = true;
        animateOffsetTo(headHeight);
        if (headerView != null) {
            headerView.startAnim(maxHeadHeight, headHeight);
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        loadingMore = true;
        animateOffsetTo(-bottomHeight);
        if (bottomView != null) {
            bottomView.startAnim(maxBottomHeight, bottomHeight);
        }
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    public void finishRefreshing() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        if (headerView == null) {
            animateOffsetTo(0);
            return;
        }
        headerView.onFinish(new OnAnimEndListener() {
            @Override
            public void onAnimEnd() {
                animateOffsetTo(0);
            }
        });
    }

    public void finishLoadmore() {
        if (!loadingMore) {
            return;
        }
        loadingMore = false;
        if (bottomView != null) {
            bottomView.onFinish();
        }
        animateOffsetTo(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDir = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                return startDragIfPulled(ev.getY());
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing || loadingMore) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDir = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDir == 0 && !startDragIfPulled(ev.getY())) {
                    return true;
                }
                onDrag(ev.getY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onRelease();
                dragDir = 0;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean startDragIfPulled(float y) {
        float dy = y - downY;
        if (dy > touchSlop && !contentCanScroll(-1) && (enableRefresh || enableOverScroll)) {
            dragDir = 1;
        } else if (dy < -touchSlop && !contentCanScroll(1) && (enableLoadmore || enableOverScroll)) {
            dragDir = -1;
        } else {
            return false;
        }
        downY = y;
        if (animator != null) {
            animator.cancel();
        }
        return true;
    }

    private void onDrag(float dy) {
        if (dragDir > 0) {
            // The offset follows the finger one to one up to the maximum height, whereas the
            // library damps the pull so the header grows more slowly than the drag.
            setOffset(Math.min(Math.max(dy, 0), maxHeadHeight));
            if (enableRefresh && headerView != null) {
                headerView.onPullingDown(offset / headHeight, maxHeadHeight, headHeight);
            }
        } else if (dragDir < 0) {
            setOffset(-Math.min(Math.max(-dy, 0), maxBottomHeight));
            if (enableLoadmore && bottomView != null) {
                bottomView.onPullingUp(-offset / bottomHeight, maxBottomHeight, bottomHeight);
            }
        }
    }

    private void onRelease() {
        if (dragDir > 0 && enableRefresh && offset >= headHeight) {
            startRefresh();
        } else if (dragDir < 0 && enableLoadmore && -offset >= bottomHeight) {
            startLoadMore();
        } else {
            if (dragDir > 0 && enableRefresh && headerView != null) {
                headerView.onPullReleasing(offset / headHeight, maxHeadHeight, headHeight);
            } else if (dragDir < 0 && enableLoadmore && bottomView != null) {
                bottomView.onPullReleasing(-offset / bottomHeight, maxBottomHeight, bottomHeight);
            }
            animateOffsetTo(0);
        }
    }

    private boolean contentCanScroll(int direction) {
        View content = getContent();
        return content != null && content.canScrollVertically(direction);
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headContainer && child != bottomContainer) {
                return child;
            }
        }
        return null;
    }

    private void animateOffsetTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        if (target == 0) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (headerView != null) {
                        headerView.reset();
                    }
                    if (bottomView != null) {
                        bottomView.reset();
                    }
                }
            });
        }
        animator.start();
    }

    private void setOffset(float value) {
        offset = value;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(value);
        }
        boolean showBottom = enableLoadmore || overScrollBottomShow;
        setHeight(headContainer, value > 0 && enableRefresh ? value : 0);
        setHeight(bottomContainer, value < 0 && showBottom ? -value : 0);
    }

    private static void setHeight(View view, float height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params.height != (int) height) {
            params.height = (int) height;
            view.setLayoutParams(params);
        }
    }
}
