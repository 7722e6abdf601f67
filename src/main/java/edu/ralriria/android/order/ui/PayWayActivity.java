/*
 * Takes an order through payment by channel choice, a server-made payment order and the Alipay
 * SDK. selectMode is shared by the click listeners, the channel observer and the layout, with true
 * meaning Alipay and false WeChat. Tapping pay calls getPayUrl, and startPayAction either starts
 * Alipay or reports that WeChat is unsupported. The Alipay result then starts server polling,
 * whose success on payResultAction closes the screen.
 */
package edu.ralriria.android.order.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;

import edu.ralriria.android.base.BaseTitleActivity;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.entity.PayChannel;
import edu.ralriria.android.order.R;
import edu.ralriria.android.order.databinding.ActivityPayWayBinding;
import edu.ralriria.android.order.ui.dialog.PayResultQueryDialog;
import edu.ralriria.android.order.util.PayUtil;
import edu.ralriria.android.order.viewmodel.PayViewModel;
import edu.ralriria.android.rx.RxAsyncCreator;
import edu.ralriria.android.rx.RxAutoDispose;
import edu.ralriria.android.rx.SimpleObserver;
import edu.ralriria.android.utils.ToastUtils;

/**
 * 支付：选择支付渠道，创建支付单后调起支付宝；支付结果以服务端为准，支付宝返回后轮询查询。
 * 打开时带订单编号（"one"），支付成功后以 RESULT_OK 结束。
 */
@Route(path = RouterConst.ORDER_PAY)
public class PayWayActivity extends BaseTitleActivity {
    private ActivityPayWayBinding binding;
    private PayViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order id stays a String here, as sent with withString by OrderActivity, and is null
        // if the extra is missing.
        String orderId = getIntent().getStringExtra("one");
        viewModel = bindViewModel(PayViewModel.class);
        binding = (ActivityPayWayBinding) setDataBindingLayout(R.layout.activity_pay_way);
        // The layout gets the view model's selectMode object itself, so the set calls below are
        // reflected in the layout.
        binding.setMode(viewModel.selectMode);
        binding.orderNo.setText(String.format("订单号  %s", orderId));

        binding.aliPay.setOnClickListener(view -> viewModel.selectMode.set(true));
        binding.weChat.setOnClickListener(view -> viewModel.selectMode.set(false));
        // This screen only starts the request; its outcome arrives on startPayAction.
        binding.toPay.setOnClickListener(view -> viewModel.getPayUrl(orderId, null));

        viewModel.dialogState.observe(this, flag -> {
            if (flag) {
                showLoading();
            } else {
                hideLoading();
            }
        });
        viewModel.channelLiveData.observe(this, list -> {
            // Buttons are only ever made visible here, never hidden. A channel missing from the
            // list keeps whatever visibility the layout gave it.
            for (PayChannel channel : list) {
                if (channel.isAliPay()) {
                    binding.aliPay.setVisibility(View.VISIBLE);
                } else if (channel.isWeChat()) {
                    binding.weChat.setVisibility(View.VISIBLE);
                }
            }
            // 默认的支付宝不可用时改选微信
            if (binding.aliPay.getVisibility() != View.VISIBLE) {
                // Example: a list holding only WeChat (or an empty list) switches the selection to
                // false, unless the layout already shows the Alipay button.
                viewModel.selectMode.set(false);
            }
        });
        viewModel.startPayAction.observe(this, data -> {
            // 失败时 PayViewModel 已提示
            if (!data.isSucceed()) {
                return;
            }
            // Only channel value 1 reaches Alipay; any other value, WeChat's included, just shows
            // the toast.
            if (data.data().channel == 1) {
                aliPay(data.data().aliPayData);
            } else {
                ToastUtils.shortToast("暂不支持微信支付");
            }
        });
        viewModel.payResultAction.observe(this, data -> {
            // A failed result is ignored here, so the screen stays open and the user can try
            // again.
            if (data.isSucceed()) {
                ToastUtils.shortToast("支付成功");
                // OrderActivity refetches the order when it receives this RESULT_OK.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    private void aliPay(String payInfo) {
        // PayUtil.aliPay runs inside RxAsyncCreator.fromAny, and the subscription is tied to this
        // activity through RxAutoDispose.byDestroy.
        RxAsyncCreator.fromAny(() -> PayUtil.aliPay(this, payInfo))
                .as(RxAutoDispose.byDestroy(this))
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    protected void onSucceed(Boolean paid) {
                        // 支付宝的返回只作参考（处理中也算成功），等服务端确认支付结果
                        PayResultQueryDialog.show(getSupportFragmentManager());
                        // The paid value is never read; polling starts whatever Alipay returned,
                        // and its result comes back on payResultAction.
                        viewModel.startPollPayResult();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // An error from the Alipay call only shows its message. No dialog or
                        // polling starts, so pay can be tapped again.
                        ToastUtils.shortToast(e.getMessage());
                    }
                });
    }
}
