/*
 * Replacement for TwinklingRefreshLayout's IBottomView (com.lcodecorex:tkrefreshlayout, not served):
 * the footer a TwinklingRefreshLayout shows while it is pulled up and while it loads more.
 */
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IBottomView {

    View getView();

    /** fraction = pulled distance / footer height (may pass 1), heights in px */
    void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight);

    void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight);

    void startAnim(float maxBottomHeight, float bottomHeight);

    void onFinish();

    void reset();
}
