/*
 * Loads one refund's detail and sends the reviewer's approve or reject decision for it. Each
 * result reaches observers through live data or one-shot events. getData must succeed first,
 * because it stores the refund id that agree and disAgree send. showDialog is raised before each
 * decision request and lowered on both success and failure.
 */
package edu.ralriria.android.manage.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import edu.ralriria.android.entity.CheckRefundDetail;
import edu.ralriria.android.entity.RefundAgreeParam;
import edu.ralriria.android.mvvm.AbsViewModel;
import edu.ralriria.android.mvvm.ActionEvent;
import edu.ralriria.android.mvvm.SimpleLiveData;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.rx.SimpleObserver;

public class RefundCheckViewModel extends AbsViewModel {

    public final MutableLiveData<Boolean> showDialog = new MutableLiveData<>();
    public final SimpleLiveData<CheckRefundDetail> detailLiveData = new SimpleLiveData<>();
    public final ActionEvent<Boolean> agreeResultEvent = new ActionEvent<>();
    public final ActionEvent<Boolean> disAgreeResultEvent = new ActionEvent<>();
    public final ActionEvent<String> vCodeResultEvent = new ActionEvent<>();

    /**
     * Set from the loaded detail's id, not from the id passed to getData.
     */
    private String refundId;
    private CheckRefundDetail originData;

    /**
     * The last successfully loaded detail, or null before getData succeeds.
     */
    public CheckRefundDetail getOriginData() {
        return originData;
    }

    public void getData(String id) {
        doTask(ApiClient.getCheckApi().refundDetail(id), new SimpleObserver<CheckRefundDetail>() {
            @Override
            protected void onSucceed(CheckRefundDetail data) {
                detailLiveData.setData(data);
                refundId = data.id;
                originData = data;
            }

            @Override
            protected void onFailure(Throwable e) {
                detailLiveData.setError(e);
            }
        });
    }

    public void agree(RefundAgreeParam param) {
        // Writes the stored refund id into the caller's param object before sending it.
        param.orderId = refundId;
        showDialog.setValue(true);
        doTask(ApiClient.getCheckApi().agreeRefund(param), new SimpleObserver<Boolean>() {
            @Override
            protected void onSucceed(Boolean data) {
                showDialog.setValue(false);
                agreeResultEvent.setData(data);
            }

            @Override
            protected void onFailure(Throwable e) {
                showDialog.setValue(false);
                agreeResultEvent.setError(e);
            }
        });
    }

    /**
     * Sends the stored refund id with the reason text; the result goes to disAgreeResultEvent.
     */
    public void disAgree(String reason) {
        showDialog.setValue(true);
        doTask(ApiClient.getCheckApi().disAgreeRefund(refundId, reason), new SimpleObserver<Boolean>() {
            @Override
            protected void onSucceed(Boolean data) {
                showDialog.setValue(false);
                disAgreeResultEvent.setData(data);
            }

            @Override
            protected void onFailure(Throwable e) {
                showDialog.setValue(false);
                disAgreeResultEvent.setError(e);
            }
        });
    }
}
