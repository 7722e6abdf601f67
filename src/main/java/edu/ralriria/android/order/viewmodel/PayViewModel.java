/*
 * Runs a payment for an order. The constructor loads the available pay channels. getPayUrl asks
 * the server to create a payment for the selected channel, then either finishes at once or hands
 * parameters to the screen to launch the payment. startPollPayResult then asks the server every
 * few seconds whether the payment went through. paymentId from the create step is the shared key:
 * markGotPayResult accepts only that id, fires payResultAction once and clears the running tasks.
 */
package edu.ralriria.android.order.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableBoolean;
import android.text.TextUtils;

import edu.ralriria.android.entity.PayChannel;
import edu.ralriria.android.entity.PayParam;
import edu.ralriria.android.entity.PayProvide;
import edu.ralriria.android.entity.PaySend;
import edu.ralriria.android.mvvm.AbsViewModel;
import edu.ralriria.android.mvvm.ActionEvent;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.rx.SimpleObserver;
import edu.ralriria.android.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PayViewModel extends AbsViewModel {
    private String paymentId;
    public final MutableLiveData<Boolean> dialogState = new MutableLiveData<>();
    /**
     * true sends "AlipayMobile" and false sends "WxPayMobile" to createPay, and formatParam
     * receives the inverse flag.
     */
    public final ObservableBoolean selectMode = new ObservableBoolean(true);
    public final ActionEvent<PayParam> startPayAction = new ActionEvent<>();
    public final ActionEvent<String> payResultAction = new ActionEvent<>();
    public final MutableLiveData<List<PayChannel>> channelLiveData = new MutableLiveData<>();

    public PayViewModel() {
        // Channels load as soon as the view model is built. The observer overrides only onSucceed,
        // so a failed load never sets channelLiveData here.
        payChannels();
    }

    private void payChannels() {
        doTask(ApiClient.getCommonApi().payChannel(), new SimpleObserver<List<PayChannel>>() {
            @Override
            protected void onSucceed(List<PayChannel> list) {
                channelLiveData.setValue(list);
            }
        });
    }

    public void getPayUrl(String orderId, String outPaymentId) {
        dialogState.setValue(true);
        doTask(ApiClient.getCommonApi().createPay(new PaySend(selectMode.get() ? "AlipayMobile" : "WxPayMobile", orderId, outPaymentId)),
                new SimpleObserver<PayProvide>() {
                    @Override
                    protected void onSucceed(PayProvide data) {
                        dialogState.setValue(false);
                        // startPollPayResult queries with this id and markGotPayResult matches
                        // against it, so both depend on this step having succeeded first.
                        paymentId = data.paymentId;
                        if (data.autoComplete) {
                            // When the server completes the payment by itself, this call passes
                            // the id check at once because paymentId was just set.
                            markGotPayResult(paymentId);
                        } else {
                            startPayAction.setData(data.formatParam(!selectMode.get()));
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        ToastUtils.shortToast(e.getMessage());
                        dialogState.setValue(false);
                        startPayAction.setError(e);
                    }
                });
    }


    public void startPollPayResult() {
        // Example: the first check runs 3 s after start, then at 7, 11, 15 s and so on until the
        // tasks are cleared; each check gives up after 3 s.
        Observable.interval(3, 4, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .flatMap(t -> ApiClient.getCommonApi().payResult(paymentId)
                        .timeout(3, TimeUnit.SECONDS)
                        .onErrorReturn(throwable -> {
                            // A failed or timed-out check becomes false, so one error never ends
                            // the stream and the next tick simply tries again.
                            throwable.printStackTrace();
                            return false;
                        }).toObservable()
                )
                .observeOn(AndroidSchedulers.mainThread())
                .compose(autoDisposable())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    protected void onSucceed(Boolean aBoolean) {
                        if (aBoolean) {
                            // Results are moved to the main thread above, so markGotPayResult runs
                            // there.
                            markGotPayResult(paymentId);
                        }
                    }
                });
    }

    public void markGotPayResult(String idInPageUrl) {
        // Ignores any id other than the current paymentId.
        if (!TextUtils.equals(idInPageUrl, paymentId)) {
            return;
        }
        // Once payResultAction holds data the result has already been reported, so repeated calls
        // from polling or elsewhere fire it only once.
        if (payResultAction.getData() != null) {
            return;
        }
        // 取消轮询的任务
        clearTask();
        // 支付成功
        payResultAction.setData(paymentId);
    }
}
