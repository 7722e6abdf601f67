package edu.ralriria.android.pojo;

/**
 * StateData of a paged list: the page it belongs to and whether it was a load-more.
 */
public class ComplexData<T> extends StateData<T> {
    private int pageIndex;
    /**
     * True for a load-more result and false for a first-page refresh. The lists pass it on to
     * choose between appending and replacing.
     */
    private boolean loadMore;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }
}
