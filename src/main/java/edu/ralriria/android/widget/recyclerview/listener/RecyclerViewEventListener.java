package edu.ralriria.android.widget.recyclerview.listener;

import edu.ralriria.android.widget.recyclerview.BaseAdapter;

/**
 * Events of CommonRecyclerView. A click on the error/empty row goes only to onErrorClick; other
 * clicks and long presses are reported through both overloads.
 */
public interface RecyclerViewEventListener {
    void onLoadMoreData();

    void onRefreshData();

    /**
     * True for the empty row, false for the failed one, as ErrorItem.isEmpty gives it.
     */
    void onErrorClick(boolean isEmpty);

    void onItemClick(int position);

    /**
     * The same click as onItemClick(int), reported with the adapter as well.
     */
    void onItemClick(BaseAdapter adapter, int position);

    void onItemLongClick(int position);

    void onItemLongClick(BaseAdapter adapter, int position);
}
