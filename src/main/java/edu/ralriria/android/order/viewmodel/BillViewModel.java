/*
 * Holds one bill's detail for a screen. getBill fetches only while billLiveData has no data, so
 * repeat calls after a success do nothing. getOrderId reads the order id from the loaded bill.
 */
package edu.ralriria.android.order.viewmodel;

import edu.ralriria.android.entity.BillDetail;
import edu.ralriria.android.mvvm.AbsViewModel;
import edu.ralriria.android.mvvm.SimpleLiveData;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.rx.SimpleObserver;

public class BillViewModel extends AbsViewModel {
    public final SimpleLiveData<BillDetail> billLiveData = new SimpleLiveData<>();

    public void getBill(String billId) {
        if (billLiveData.getData() != null) {
            return;
        }
        doTask(ApiClient.getCommonApi().getBill(billId), new SimpleObserver<BillDetail>() {
            @Override
            protected void onSucceed(BillDetail data) {
                billLiveData.setData(data);
            }

            @Override
            protected void onFailure(Throwable e) {
                billLiveData.setError(e);
            }
        });
    }

    public long getOrderId() {
        // Requires a loaded bill: with no data, getData() is null and this throws, and a
        // non-numeric orderId throws NumberFormatException.
        return Long.parseLong(billLiveData.getData().orderId);
    }
}
