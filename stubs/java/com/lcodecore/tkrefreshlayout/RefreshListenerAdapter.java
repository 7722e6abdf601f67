/*
 * Replacement for TwinklingRefreshLayout's RefreshListenerAdapter (com.lcodecorex:tkrefreshlayout, not served):
 * the refresh and load-more callbacks of a TwinklingRefreshLayout.
 */
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
