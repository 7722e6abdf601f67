package edu.ralriria.android.utils;

import android.text.TextUtils;

import edu.ralriria.android.widget.CommonRecyclerView;

/**
 * Shows a failed or empty page on a CommonRecyclerView. A first page is replaced by the error or
 * empty item; a failed load-more keeps the list, so its message goes to a toast instead.
 */
public class RvHelper {

    public static void handleError(CommonRecyclerView rv, boolean isLoadMore, String msg) {
        // The error item keeps the text of the last call when given none, which could be the
        // empty hint, so a missing message gets its own text.
        rv.setErrorItem(isLoadMore, TextUtils.isEmpty(msg) ? "加载失败，点击重试" : msg);
        if (isLoadMore && !TextUtils.isEmpty(msg)) {
            ToastUtils.shortToast(msg);
        }
    }

    public static void handleEmpty(CommonRecyclerView rv, boolean isLoadMore) {
        rv.setEmptyItem(isLoadMore, "暂无数据");
    }
}
