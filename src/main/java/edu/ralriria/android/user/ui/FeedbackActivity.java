package edu.ralriria.android.user.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.imnjh.imagepicker.SImagePicker;
import com.imnjh.imagepicker.activity.PhotoPickerActivity;

import edu.ralriria.android.base.BaseTitleActivity;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.items.AttachUploadItem;
import edu.ralriria.android.items.ImageAttachItem;
import edu.ralriria.android.permission.PermResult;
import edu.ralriria.android.permission.PermissionChecker;
import edu.ralriria.android.user.R;
import edu.ralriria.android.user.databinding.ActivityFeedbackBinding;
import edu.ralriria.android.user.viewmodel.FeedbackViewModel;
import edu.ralriria.android.utils.ListUtils;
import edu.ralriria.android.utils.TextLimitWatcher;
import edu.ralriria.android.utils.ToastUtils;
import edu.ralriria.android.utils.ViewKnife;
import edu.ralriria.android.widget.recyclerview.BaseAdapter;
import edu.ralriria.android.widget.recyclerview.divider.GridDividerDecoration;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Feedback: a text of at most 200 characters and up to 9 pictures, which are compressed (unless
 * the picker returned originals) and uploaded before the feedback is sent.
 */
@Route(path = RouterConst.USER_FEEDBACK)
public class FeedbackActivity extends BaseTitleActivity implements PermResult {

    private static final int MAX_LENGTH = 200;

    private ActivityFeedbackBinding binding;
    private FeedbackViewModel viewModel;
    private final BaseAdapter adapter = new BaseAdapter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = bindViewModel(FeedbackViewModel.class);
        binding = (ActivityFeedbackBinding) setDataBindingLayout(R.layout.activity_feedback);

        binding.input.addTextChangedListener(new TextLimitWatcher(binding.input, MAX_LENGTH) {
            @SuppressLint("DefaultLocale")
            @Override
            protected void onTextLength(int length, int editLength) {
                binding.inputHint.setText(String.format("%d/%d", length, MAX_LENGTH));
            }
        });
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        binding.recyclerView.addItemDecoration(new GridDividerDecoration.Builder()
                .setThickness(ViewKnife.dip2px(8))
                .build());
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(position -> {
            if (adapter.getItem(position) instanceof AttachUploadItem) {
                PermissionChecker.create(1)
                        .with(Manifest.permission.READ_EXTERNAL_STORAGE, true)
                        .rationale(getString(R.string.user_rationale_picture))
                        .check(this);
            }
        });
        binding.submit.setOnClickListener(v -> {
            String content = binding.input.getText().toString();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.shortToast("请填写反馈内容");
                return;
            }
            viewModel.submit(content);
        });

        initViewModel();
    }

    private void initViewModel() {
        viewModel.dialogState.observe(this, loading -> {
            if (loading) {
                showLoading();
            } else {
                hideLoading();
            }
        });
        viewModel.imageLiveData.observe(this, images -> {
            // The pictures, then the tile that opens the picker.
            List<BaseItem> items = new ArrayList<>();
            if (ListUtils.isNotEmpty(images)) {
                for (String path : images) {
                    items.add(new ImageAttachItem(path, item -> viewModel.deleteImage(item.path)));
                }
            }
            items.add(new AttachUploadItem(false));
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        });
        viewModel.submitResultEvent.observe(this, result -> {
            if (result.isSucceed()) {
                ToastUtils.shortToast("提交成功，感谢你的反馈");
                finish();
            } else {
                ToastUtils.shortToast("提交失败：" + result.getThrowableMsg());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            viewModel.syncImage(data.getStringArrayListExtra(PhotoPickerActivity.EXTRA_RESULT_SELECTION),
                    data.getBooleanExtra(PhotoPickerActivity.EXTRA_RESULT_ORIGINAL, false));
        }
    }

    @Override
    public void onPermissionNext(int requestCode) {
        // The picker opens with the current pictures, and its result replaces them.
        SImagePicker.from(this)
                .pickMode(1)
                .setSelected(viewModel.getSelectedImages())
                .maxCount(9)
                .showCamera(true, false)
                .forResult(1);
    }
}
