/*
 * Shows a single order and lets the user copy its number, pay for it or ask for a refund. onCreate
 * injects the passed-in order, binds the view model to that object or to an id, and observes
 * orderLiveData. That observer fills the layout and decides which of the pay and refund buttons
 * are visible. Both follow-up screens are opened for a result, and their RESULT_OK leads to a
 * refetch.
 */
package edu.ralriria.android.order.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import edu.ralriria.android.base.BaseTitleActivity;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.entity.OrderDetail;
import edu.ralriria.android.order.R;
import edu.ralriria.android.order.constant.OrderType;
import edu.ralriria.android.order.databinding.ActivityOrderBinding;
import edu.ralriria.android.order.util.OrderUtil;
import edu.ralriria.android.order.viewmodel.OrderViewModel;
import edu.ralriria.android.utils.ToastUtils;

/**
 * 订单详情：下单后带着订单对象（"data"）打开，或从列表带着订单编号（"one"）打开；可复制订单号、去支付、申请退款。
 */
@Route(path = RouterConst.ORDER_DETAIL)
public class OrderActivity extends BaseTitleActivity {
    @Autowired
    public OrderDetail data;

    private ActivityOrderBinding binding;
    private OrderViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before bind below, which reads data; without a "data" extra the field
        // stays null and the id path is used.
        ARouter.getInstance().inject(this);
        viewModel = bindViewModel(OrderViewModel.class);
        // 带来的订单对象的 id 即订单编号
        viewModel.bind(data, data != null ? Long.parseLong(data.orderNo) : getIntent().getLongExtra("one", 0));
        binding = (ActivityOrderBinding) setDataBindingLayout(R.layout.activity_order);

        binding.copy.setOnClickListener(view -> {
            viewModel.copyOrderNo();
            ToastUtils.shortToast("订单号已复制");
        });
        // Request code 1. PayWayActivity reads this id with getStringExtra("one") and ends with
        // RESULT_OK once payment is confirmed.
        binding.pay.setOnClickListener(view -> ARouter.getInstance().build(RouterConst.ORDER_PAY)
                .withString("one", viewModel.getOrderId())
                .navigation(this, 1));
        // Request code 2. The whole original order goes to RefundApplyActivity as its injected
        // "data" field.
        binding.refund.setOnClickListener(view -> ARouter.getInstance().build(RouterConst.ORDER_REFUND)
                .withObject("data", viewModel.getOriginData())
                .navigation(this, 2));

        viewModel.orderLiveData.observe(this, r -> {
            if (r.isSucceed()) {
                binding.setData(r.data());
                // 未付清的可以支付，已付过款的可以申请退款
                int type = OrderUtil.state2Type(r.data().paymentState);
                // Example: PAY_WAIT shows only pay, PAYED shows only refund, and PREPAID shows
                // both buttons; any other type hides both.
                binding.pay.setVisibility(type == OrderType.PAY_WAIT || type == OrderType.PREPAID ? View.VISIBLE : View.GONE);
                binding.refund.setVisibility(type == OrderType.PREPAID || type == OrderType.PAYED ? View.VISIBLE : View.GONE);
            } else {
                ToastUtils.shortToast(r.getThrowableMsg());
            }
        });
        // Only the id path fetches at creation. An order passed in as an object is bound directly
        // and is not requested here.
        if (data == null) {
            viewModel.getOrder();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 支付或申请退款之后订单状态已变，重新获取
        if (resultCode == Activity.RESULT_OK) {
            // The request code is not checked, so a RESULT_OK from either the pay screen (1) or
            // the refund screen (2) triggers the same refetch.
            viewModel.getOrder();
        }
    }
}
