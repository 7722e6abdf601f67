package edu.ralriria.android.widget.recyclerview.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when a downward scroll comes to rest with the last item in view. Works
 * with a LinearLayoutManager (GridLayoutManager included).
 */
public abstract class LoadMoreListener extends RecyclerView.OnScrollListener {
    /**
     * Direction of the last movement. A dy of 0 leaves it as it was.
     */
    private boolean scrolledDown;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy != 0) {
            scrolledDown = dy > 0;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Reacts only when a scroll comes to rest and the last movement was downward.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !scrolledDown) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int count = manager == null ? 0 : manager.getItemCount();
        // An empty list or a layout manager that is not linear never asks for more.
        if (count > 0 && manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() == count - 1) {
            // Cleared first, so that another idle state without a new downward scroll does not ask
            // again.
            scrolledDown = false;
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
