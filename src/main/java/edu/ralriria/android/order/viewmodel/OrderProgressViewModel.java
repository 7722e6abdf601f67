/*
 * Fills one progressLiveData from either of two requests: getDataList loads the list from
 * orderProgressList, and getData loads the progress of one order id. Both publish a List, so
 * observers handle a single type whichever was called. Whichever response arrives last overwrites
 * the value.
 */
package edu.ralriria.android.order.viewmodel;

import edu.ralriria.android.entity.OrderProgress;
import edu.ralriria.android.mvvm.AbsViewModel;
import edu.ralriria.android.mvvm.SimpleLiveData;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.rx.SimpleObserver;

import java.util.Arrays;
import java.util.List;

public class OrderProgressViewModel extends AbsViewModel {
    public final SimpleLiveData<List<OrderProgress>> progressLiveData = new SimpleLiveData<>();

    public void getDataList() {
        doTask(ApiClient.getCommonApi().orderProgressList(), new SimpleObserver<List<OrderProgress>>() {
            @Override
            protected void onSucceed(List<OrderProgress> orderProgresses) {
                progressLiveData.setData(orderProgresses);
            }

            @Override
            protected void onFailure(Throwable e) {
                progressLiveData.setError(e);
            }
        });
    }

    public void getData(long orderId) {
        doTask(ApiClient.getCommonApi().orderProgress(String.valueOf(orderId))
                .map(Arrays::asList), new SimpleObserver<List<OrderProgress>>() {
            @Override
            protected void onSucceed(List<OrderProgress> orderProgresses) {
                progressLiveData.setData(orderProgresses);
            }

            @Override
            protected void onFailure(Throwable e) {
                progressLiveData.setError(e);
            }
        });
    }
}
