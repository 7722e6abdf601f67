/*
 * Holds one order's detail. bind stores the id and, when the caller already has the detail,
 * publishes it so the screen can show it without waiting for a request. getOrder reloads by that
 * id, and the getters read whatever detail is loaded.
 */
package edu.ralriria.android.order.viewmodel;

import edu.ralriria.android.entity.OrderDetail;
import edu.ralriria.android.mvvm.AbsViewModel;
import edu.ralriria.android.mvvm.SimpleLiveData;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.rx.SimpleObserver;
import edu.ralriria.android.utils.Tools;

public class OrderViewModel extends AbsViewModel {
    private long orderId;
    public final SimpleLiveData<OrderDetail> orderLiveData = new SimpleLiveData<>();

    /**
     * bind must run before getOrder, because orderId is 0 until then and getOrder sends whatever
     * value it holds.
     */
    public void bind(OrderDetail data, long orderId) {
        this.orderId = orderId;
        if (data != null) {
            orderLiveData.setData(data);
        }
    }

    public void getOrder() {
        doTask(ApiClient.getCommonApi().getOrder(orderId), new SimpleObserver<OrderDetail>() {
            @Override
            protected void onSucceed(OrderDetail data) {
                orderLiveData.setData(data);
            }

            @Override
            protected void onFailure(Throwable e) {
                orderLiveData.setError(e);
            }
        });
    }

    public void copyOrderNo() {
        // Nothing is copied before the detail loads.
        if (orderLiveData.getData() != null) {
            Tools.copy2ClipBoard(orderLiveData.getData().orderNo);
        }
    }

    public String getAgencyId() {
        // getAgencyId and getOrderId throw if no detail is loaded yet, while getOriginData just
        // returns null.
        return orderLiveData.getData().orgId;
    }

    public String getOrderId() {
        // Returns orderNo, the order number string, not the numeric id passed to bind.
        return orderLiveData.getData().orderNo;
    }

    public OrderDetail getOriginData() {
        return orderLiveData.getData();
    }
}
