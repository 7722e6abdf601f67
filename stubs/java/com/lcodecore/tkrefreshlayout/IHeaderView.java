/*
 * Replacement for TwinklingRefreshLayout's IHeaderView (com.lcodecorex:tkrefreshlayout, not served):
 * the header a TwinklingRefreshLayout shows while it is pulled down and while it refreshes.
 */
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {

    View getView();

    /** fraction = pulled distance / header height (may pass 1), heights in px */
    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    void onPullReleasing(float fraction, float maxHeadHeight, float headHeight);

    void startAnim(float maxHeadHeight, float headHeight);

    /** called by finishRefreshing; the header calls animEndListener.onAnimEnd() once it is done */
    void onFinish(OnAnimEndListener animEndListener);

    void reset();
}
