/*
 * Replacement for TwinklingRefreshLayout's OnAnimEndListener (com.lcodecorex:tkrefreshlayout, not served).
 */
package com.lcodecore.tkrefreshlayout;

public interface OnAnimEndListener {
    void onAnimEnd();
}
