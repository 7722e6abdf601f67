package edu.ralriria.android.utils;

import android.text.TextUtils;

import edu.ralriria.android.R;
import edu.ralriria.android.widget.CommonRecyclerView;

/**
 * Shows a failed or empty page on a CommonRecyclerView. A first page is replaced by the error or
 * empty item; a failed load-more keeps the list, so its message goes to a toast instead.
 */
public class RvHelper {

    public static void handleError(CommonRecyclerView rv, boolean isLoadMore, String msg) {
        // The shared error item keeps its last text when given none, which could be the empty
        // hint, so each call passes a text of its own.
        rv.setErrorItem(isLoadMore, TextUtils.isEmpty(msg) ? rv.getContext().getString(R.string.state_error) : msg);
        // A failed load-more with no message shows only the error item with the default text and
        // gives no toast.
        if (isLoadMore && !TextUtils.isEmpty(msg)) {
            ToastUtils.shortToast(msg);
        }
    }

    /**
     * The empty hint is passed on every call, so the shared item never keeps an error text.
     */
    public static void handleEmpty(CommonRecyclerView rv, boolean isLoadMore) {
        rv.setEmptyItem(isLoadMore, rv.getContext().getString(R.string.state_empty));
    }
}
