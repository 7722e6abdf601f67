/*
 * Two view models work in sequence. RebindViewModel first checks whether the typed phone is
 * registered. Only an unregistered phone is handed to VerifyViewModel to request an SMS code, and
 * RebindViewModel then rebinds with the phone and code. Both view models' dialog states drive the
 * one loading indicator.
 */
package edu.ralriria.android.app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import edu.ralriria.android.R;
import edu.ralriria.android.app.viewmodel.RebindViewModel;
import edu.ralriria.android.app.viewmodel.VerifyViewModel;
import edu.ralriria.android.base.BaseTitleActivity;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.databinding.ActivityRebindPhoneBinding;
import edu.ralriria.android.listener.SimpleTextWatcher;
import edu.ralriria.android.utils.StringUtils;
import edu.ralriria.android.utils.ToastUtils;

/**
 * Moves the account to a new phone: a number nobody has registered gets an SMS code, and the code
 * rebinds it; closes with RESULT_OK once the user is reloaded.
 */
@Route(path = RouterConst.PUBLIC_REBIND)
public class RebindPhoneActivity extends BaseTitleActivity {

    private ActivityRebindPhoneBinding binding;
    private RebindViewModel rebindViewModel;
    private VerifyViewModel verifyViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityRebindPhoneBinding) setDataBindingLayout(R.layout.activity_rebind_phone);

        rebindViewModel = bindViewModel(RebindViewModel.class);
        verifyViewModel = bindViewModel(VerifyViewModel.class);
        // Both view models feed the same indicator, so the most recent value from either one
        // decides whether it shows.
        rebindViewModel.dialogState.observe(this, this::showLoading);
        verifyViewModel.dialogState.observe(this, this::showLoading);
        SmsCode.observe(this, verifyViewModel, binding.reqCode);
        rebindViewModel.phoneIfRegisterAction.observe(this, data -> {
            // data() true means the number is already registered, so no code is requested. A
            // failed check does nothing here.
            if (data.isSucceed() && data.data()) {
                ToastUtils.shortToast("该手机号已注册");
            } else if (data.isSucceed()) {
                // The phone is read from the field again when the answer arrives, then goes
                // through the same limit check as the other code screens.
                verifyViewModel.setPhone(binding.phone.getText().toString());
                verifyViewModel.checkIfReqOverLimit();
            }
        });
        rebindViewModel.rebindResultAction.observe(this, data -> {
            if (data.isSucceed()) {
                // The success data holds the new phone, which the toast shows.
                ToastUtils.shortToast("手机号已更换为" + data.data());
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtils.shortToast(data.getThrowableMsg());
            }
        });

        binding.reqCode.setOnClickListener(v -> {
            String phone = binding.phone.getText().toString();
            if (StringUtils.isMobile(phone)) {
                // A valid number is first checked for registration; the SMS code is requested only
                // from the observer above.
                rebindViewModel.checkIfRegister(phone);
            } else {
                ToastUtils.shortToast(R.string.phone_warn);
            }
        });
        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The next button needs both the phone and the code to be non-empty.
                binding.next.setEnabled(!TextUtils.isEmpty(binding.phone.getText())
                        && !TextUtils.isEmpty(binding.code.getText()));
            }
        };
        binding.phone.addTextChangedListener(watcher);
        binding.code.addTextChangedListener(watcher);
        binding.next.setOnClickListener(v -> rebindViewModel.rebind(binding.phone.getText().toString(),
                binding.code.getText().toString()));
    }

    /**
     * Maps a dialog-state value onto BaseActivity's show or hide.
     */
    private void showLoading(boolean show) {
        if (show) {
            showLoading();
        } else {
            hideLoading();
        }
    }
}
