/*
 * Shows one bill, looked up by the "one" string extra, and links to the order it belongs to.
 * Loading is shown through startLayout. The first load and the retry callback both switch it to
 * loading and call getBill with the same billId. billLiveData then switches it to normal with the
 * data or to the error message. The title is picked from the loaded bill.
 */
package edu.ralriria.android.order.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import edu.ralriria.android.base.BaseTitleActivity;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.order.R;
import edu.ralriria.android.order.databinding.ActivityPayDetailBinding;
import edu.ralriria.android.order.viewmodel.BillViewModel;

/**
 * 账单详情（"one" 为账单编号），可查看所属订单
 */
@Route(path = RouterConst.ORDER_PAY_DETAIL)
public class PayDetailActivity extends BaseTitleActivity {
    private ActivityPayDetailBinding binding;
    private BillViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String billId = getIntent().getStringExtra("one");
        viewModel = bindViewModel(BillViewModel.class);
        binding = (ActivityPayDetailBinding) setDataBindingLayout(R.layout.activity_pay_detail);

        // The retry callback repeats exactly the initial request at the end of onCreate.
        binding.startLayout.setCallback(() -> {
            binding.startLayout.toLoading();
            viewModel.getBill(billId);
        });
        // getOrderId is read when tapped rather than at creation, and it is sent as a long,
        // matching OrderActivity's getLongExtra("one", 0).
        binding.seeDetail.setOnClickListener(view -> ARouter.getInstance().build(RouterConst.ORDER_DETAIL)
                .withLong("one", viewModel.getOrderId())
                .navigation());

        viewModel.billLiveData.observe(this, r -> {
            if (r.isSucceed()) {
                binding.startLayout.toNormal();
                binding.setData(r.data());
                // Example: a bill whose isRefund is true gets the refund title; every other bill
                // gets the payment title.
                setTitle(r.data().isRefund() ? "退款详情" : "支付详情");
            } else {
                binding.startLayout.toError(r.getThrowableMsg());
            }
        });
        // Loading is shown before the request is made, so a quick reply cannot be overwritten by
        // the loading state.
        binding.startLayout.toLoading();
        viewModel.getBill(billId);
    }
}
