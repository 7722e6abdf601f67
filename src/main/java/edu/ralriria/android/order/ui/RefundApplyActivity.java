/*
 * Collects a refund request for the injected order and submits it. The cause picker turns a tapped
 * index into a CAUSES code in causeLiveData, and the remark is copied from its text field at
 * submit time. Images flow through imageLiveData, which is rebuilt into a four-column grid of
 * image tiles and an add tile. The add tile starts a permission check with request code 1.
 * onPermissionNext opens the image picker with that code, and onActivityResult hands the picked
 * paths back to the view model.
 */
package edu.ralriria.android.order.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.imnjh.imagepicker.SImagePicker;
import com.imnjh.imagepicker.activity.PhotoPickerActivity;

import edu.ralriria.android.base.BaseTitleActivity;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.entity.OrderDetail;
import edu.ralriria.android.items.AttachUploadItem;
import edu.ralriria.android.items.ImageAttachItem;
import edu.ralriria.android.order.R;
import edu.ralriria.android.order.constant.RefundCause;
import edu.ralriria.android.order.databinding.ActivityRefundApplyBinding;
import edu.ralriria.android.order.util.OrderUtil;
import edu.ralriria.android.order.viewmodel.RefundViewModel;
import edu.ralriria.android.permission.PermResult;
import edu.ralriria.android.permission.PermissionChecker;
import edu.ralriria.android.utils.ToastUtils;
import edu.ralriria.android.utils.ViewKnife;
import edu.ralriria.android.widget.recyclerview.BaseAdapter;
import edu.ralriria.android.widget.recyclerview.divider.GridDividerDecoration;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请退款（"data" 为订单）：选择原因、填写说明、附上凭证图片后提交，成功后以 RESULT_OK 结束。
 */
@Route(path = RouterConst.ORDER_REFUND)
public class RefundApplyActivity extends BaseTitleActivity implements PermResult {
    /**
     * 与 OrderUtil.causeListString 同序的服务端原因代码
     */
    private static final String[] CAUSES = {RefundCause.UNSIGNED, RefundCause.UNABLE_TO_LEARN,
            RefundCause.SCHOOL_UNUSUAL, RefundCause.UNDERLINE};

    @Autowired
    public OrderDetail data;

    private ActivityRefundApplyBinding binding;
    private RefundViewModel viewModel;
    /**
     * A single adapter lives for the whole activity; each imageLiveData update replaces its items
     * rather than creating a new adapter.
     */
    private final BaseAdapter attachAdapter = new BaseAdapter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setData and the listeners below, all of which read data.
        ARouter.getInstance().inject(this);
        viewModel = bindViewModel(RefundViewModel.class);
        binding = (ActivityRefundApplyBinding) setDataBindingLayout(R.layout.activity_refund_apply);
        binding.setData(data);

        binding.toAgency.setOnClickListener(view -> ARouter.getInstance().build(RouterConst.SCHOOL_AGENCY_DETAIL)
                .withString("one", data.orgId)
                .navigation());
        binding.causeSelect.setOnClickListener(view -> new AlertDialog.Builder(this)
                .setItems(OrderUtil.causeListString.toArray(new String[0]),
                        (dialog, which) -> viewModel.causeLiveData.setValue(CAUSES[which]))
                .show());
        // With nested scrolling off, the grid does not scroll by itself and moves with the rest of
        // the page.
        binding.attach.setNestedScrollingEnabled(false);
        binding.attach.setLayoutManager(new GridLayoutManager(this, 4));
        // A 12dp gap, converted to pixels, between grid tiles.
        binding.attach.addItemDecoration(new GridDividerDecoration.Builder()
                .setThickness(ViewKnife.dip2px(12))
                .build());
        binding.attach.setAdapter(attachAdapter);
        attachAdapter.setOnItemClickListener(position -> {
            // Only the add tile reacts to taps here; image tiles carry their own delete callback.
            if (attachAdapter.getItem(position) instanceof AttachUploadItem) {
                // Request code 1 reaches onPermissionNext, which gives it to the picker, and
                // onActivityResult only accepts that code.
                PermissionChecker
                        .create(1)
                        .with(Manifest.permission.WRITE_EXTERNAL_STORAGE, true)
                        .with(Manifest.permission.READ_EXTERNAL_STORAGE, true)
                        .rationale(getString(R.string.order_rationale_picture))
                        .check(this);
            }
        });
        binding.submit.setOnClickListener(view -> {
            // The remark is pushed only when submit is tapped, so the view model sees the text as
            // it is at that moment.
            viewModel.markLiveData.setValue(binding.refundMark.getText().toString());
            // orderNo is passed as a String here, while OrderActivity parses the same field into a
            // long.
            viewModel.submit(data.orderNo);
        });

        // This maps the stored server code back to its display text for the selector.
        viewModel.causeLiveData.observe(this, cause -> binding.causeSelect.setText(OrderUtil.causeType2Plain(cause)));
        viewModel.imageLiveData.observe(this, paths -> {
            List<BaseItem> items = new ArrayList<>();
            for (String path : paths) {
                // Each tile deletes by its own path through the view model.
                items.add(new ImageAttachItem(path, item -> viewModel.deleteImage(item.path)));
            }
            // Example: 8 images give 9 tiles including the add tile, while 9 images give 9 tiles
            // with no add tile, matching the picker's maxCount(9).
            if (paths.size() < 9) {
                items.add(new AttachUploadItem(false));
            }
            attachAdapter.setItems(items);
            // A full refresh is needed because the item list is rebuilt from scratch on every
            // update.
            attachAdapter.notifyDataSetChanged();
        });
        viewModel.dialogState.observe(this, flag -> {
            if (flag) {
                showLoading();
            } else {
                hideLoading();
            }
        });
        viewModel.submitResultEvent.observe(this, r -> {
            if (r.isSucceed()) {
                ToastUtils.shortToast("退款申请已提交");
                // OrderActivity refetches the order when it gets this RESULT_OK.
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                // On failure the screen stays open with everything entered, so the user can submit
                // again.
                ToastUtils.shortToast("提交失败：" + r.getThrowableMsg());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 1 is the picker's result. A cancelled pick leaves the current images as they are.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The original-quality flag defaults to false if the picker leaves it out.
            viewModel.syncImage(intent.getStringArrayListExtra(PhotoPickerActivity.EXTRA_RESULT_SELECTION),
                    intent.getBooleanExtra(PhotoPickerActivity.EXTRA_RESULT_ORIGINAL, false));
        }
    }

    @Override
    public void onPermissionNext(int requestCode) {
        // The current images are passed as already selected, and the picker's whole returned
        // selection goes to syncImage.
        SImagePicker
                .from(this)
                .pickMode(1)
                .setSelected(viewModel.getSelectedImages())
                .maxCount(9)
                .showCamera(true, false)
                .forResult(requestCode);
    }
}
