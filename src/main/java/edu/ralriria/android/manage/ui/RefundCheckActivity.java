/*
 * Shows one order's refund detail and lets the reviewer decide it. onCreate wires the list, the
 * two dialog buttons and the retry callback, then initViewModel observes loading, the detail and
 * both decision results. A successful detail fills the list through showDetail and shows the
 * decision bar only while refund details are pending. A successful decision returns RESULT_OK and
 * closes the screen. The SMS check result arrives in onActivityResult and is handed to
 * vCodeResultEvent.
 */
package edu.ralriria.android.manage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import edu.ralriria.android.base.BaseTitleActivity;
import edu.ralriria.android.entity.CheckRefundDetail;
import edu.ralriria.android.manage.R;
import edu.ralriria.android.manage.databinding.ActivityRefundCheckBinding;
import edu.ralriria.android.manage.item.InfoItem;
import edu.ralriria.android.manage.item.TitleItem;
import edu.ralriria.android.manage.ui.dialog.InputRefuseCauseDialog;
import edu.ralriria.android.manage.ui.dialog.RefundSureDialog;
import edu.ralriria.android.manage.util.OrderUtil;
import edu.ralriria.android.manage.viewmodel.RefundCheckViewModel;
import edu.ralriria.android.pojo.StateData;
import edu.ralriria.android.utils.ListUtils;
import edu.ralriria.android.utils.MoneyUtil;
import edu.ralriria.android.utils.ToastUtils;
import edu.ralriria.android.widget.recyclerview.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款审核：订单与退款详情，同意（短信验证后按勾选金额退款）或填写原因拒绝
 */
public class RefundCheckActivity extends BaseTitleActivity
{
    /**
     * Opened from the refund list with request code 1; RESULT_OK after a decision makes the list
     * reload.
     */
    public static void launch(Fragment fragment, String orderId)
    {
        // The order id travels under the extra key "one", which onCreate reads back.
        Intent intent = new Intent(fragment.getContext(), RefundCheckActivity.class);
        intent.putExtra("one", orderId);
        // Started from the fragment, so the result goes to that fragment's onActivityResult.
        fragment.startActivityForResult(intent, 1);
    }

    private ActivityRefundCheckBinding binding;
    private RefundCheckViewModel viewModel;
    private final BaseAdapter adapter = new BaseAdapter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The view model is obtained before the layout because the listeners and observers below
        // use it.
        viewModel = bindViewModel(RefundCheckViewModel.class);
        binding = (ActivityRefundCheckBinding) setDataBindingLayout(R.layout.activity_refund_check);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.agree.setOnClickListener(v -> RefundSureDialog.show(getSupportFragmentManager()));
        binding.refuse.setOnClickListener(v -> InputRefuseCauseDialog.show(getSupportFragmentManager()));
        String orderId = getIntent().getStringExtra("one");
        binding.stateLayout.setCallback(() -> {
            // Each retry shows the loading state, then reloads. The lambda captures orderId, so
            // every retry asks for the same order.
            binding.stateLayout.toLoading();
            viewModel.getData(orderId);
        });
        initViewModel();
        // After a restore the view model still holds the detail.
        if (savedInstanceState == null)
            binding.stateLayout.performClick();
    }

    private void initViewModel()
    {
        viewModel.showDialog.observe(this, loading -> {
            if (loading)
                showLoading();
            else
                hideLoading();
        });
        viewModel.detailLiveData.observe(this, data -> {
            if (data.isSucceed())
            {
                // The list is filled before the state layout switches to normal.
                showDetail(data.data());
                binding.stateLayout.toNormal();
            }
            else
                binding.stateLayout.toError(data.getThrowableMsg());
        });
        // Agree and refuse share one handler because both report a StateData<Boolean>.
        viewModel.agreeResultEvent.observe(this, this::onDecided);
        viewModel.disAgreeResultEvent.observe(this, this::onDecided);
    }

    private void onDecided(StateData<Boolean> data)
    {
        if (data.isSucceed())
        {
            // A success whose value is false leaves the screen open with no message; only true
            // closes it.
            if (data.data())
            {
                ToastUtils.shortToast("操作成功");
                setResult(RESULT_OK);
                finish();
            }
        }
        else
            ToastUtils.shortToast(data.getThrowableMsg());
    }

    private void showDetail(CheckRefundDetail detail)
    {
        // Builds three sections in a fixed order: student, order and refund request.
        List<BaseAdapter.IItem> items = new ArrayList<>();
        items.add(new TitleItem("学员信息"));
        items.add(new InfoItem("姓名", detail.userRealName));
        items.add(new InfoItem("性别", OrderUtil.formatGender(detail.gender)));
        items.add(new InfoItem("身份证号", detail.idNum));
        items.add(new InfoItem("电话", detail.phone));
        items.add(new InfoItem("学校", detail.school));
        // Both numbers are always joined; for example, grade 3 and class 2 give "3级2班".
        items.add(new InfoItem("年级班级", detail.grade + "级" + detail.clazz + "班"));
        items.add(new TitleItem("订单信息"));
        items.add(new InfoItem("订单号", detail.id));
        items.add(new InfoItem("机构", detail.orgName));
        items.add(new InfoItem("专业", detail.orgDirection));
        items.add(new InfoItem("报名类型", OrderUtil.formatApplyType(detail.applyType)));
        items.add(new InfoItem("付款方式", OrderUtil.formatPaymentType(detail.paymentType)));
        items.add(new InfoItem("实付金额", MoneyUtil.format(detail.realAmount)));
        // A missing order time shows as empty text.
        items.add(new InfoItem("下单时间", detail.createTime == null ? "" : OrderUtil.formatDate(detail.createTime)));
        items.add(new InfoItem("订单状态", OrderUtil.formatProgress(detail.orderState)));
        items.add(new TitleItem("退款申请"));
        // Each pending detail adds a row with its amount. When there are none, the section holds a
        // single handled row.
        if (ListUtils.isNotEmpty(detail.details))
        {
            for (CheckRefundDetail.Detail refund : detail.details)
                items.add(new InfoItem("申请金额", MoneyUtil.format(refund.amount)));
        }
        else
            items.add(new InfoItem("状态", "已处理"));
        // The whole list is replaced, so a reload keeps no rows from an earlier detail.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        // Only pending refunds can be decided.
        binding.bottom.setVisibility(ListUtils.isNotEmpty(detail.details) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the SMS check RefundSureDialog opens; /public/phone_verify returns the
        // checked code under "one", and the dialog sends the agree request when it arrives.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null)
            viewModel.vCodeResultEvent.setData(data.getStringExtra("one"));
    }
}
