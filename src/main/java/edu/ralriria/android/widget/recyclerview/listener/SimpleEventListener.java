/*
 * Gives every callback of RecyclerViewEventListener an empty body. Since item clicks and long
 * presses arrive through both overloads, a subclass can override just one overload of onItemClick
 * or onItemLongClick and ignore the other.
 */
package edu.ralriria.android.widget.recyclerview.listener;

import edu.ralriria.android.widget.recyclerview.BaseAdapter;

/**
 * RecyclerViewEventListener that ignores every event; override the ones needed.
 */
public class SimpleEventListener implements RecyclerViewEventListener {
    @Override
    public void onLoadMoreData() {
    }

    @Override
    public void onRefreshData() {
    }

    @Override
    public void onErrorClick(boolean isEmpty) {
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onItemClick(BaseAdapter adapter, int position) {
    }

    @Override
    public void onItemLongClick(int position) {
    }

    @Override
    public void onItemLongClick(BaseAdapter adapter, int position) {
    }
}
