/*
 * Pages through the user's orders. A refresh loads page 1, and load-more loads the page after the
 * last non-empty one. Each result or error is passed to listLiveData with its page number and the
 * loadMore flag.
 */
package edu.ralriria.android.order.viewmodel;

import edu.ralriria.android.entity.Order;
import edu.ralriria.android.mvvm.AbsViewModel;
import edu.ralriria.android.mvvm.ComplexLiveData;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.rx.SimpleObserver;
import edu.ralriria.android.utils.ListUtils;

import java.util.List;

public class OrderListViewModel extends AbsViewModel {
    private int pageIndex;
    public final ComplexLiveData<List<Order>> listLiveData = new ComplexLiveData<>();

    public void getData(final boolean loadMore) {
        // Example: with pageIndex 4, load-more asks for page 5 and a refresh asks for page 1.
        final int index = 1 + (loadMore ? pageIndex : 0);
        doTask(ApiClient.getCommonApi().getOrderList(index), new SimpleObserver<List<Order>>() {
            @Override
            protected void onSucceed(List<Order> orders) {
                // Only a non-empty page moves pageIndex, so after the last page each load-more
                // asks for the same next page again.
                if (ListUtils.isNotEmpty(orders)) {
                    pageIndex = index;
                }
                listLiveData.setData(orders, index, loadMore);
            }

            @Override
            protected void onFailure(Throwable e) {
                listLiveData.setError(e, index, loadMore);
            }
        });
    }
}
