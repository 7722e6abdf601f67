/*
 * Registration runs in two steps through LoginViewModel. registerByPhone answers with
 * registerAction, whose success calls getUserInfo, and the resulting loginAction closes the screen
 * with RESULT_OK. VerifyViewModel and SmsCode handle the SMS-code request and its countdown. Both
 * view models' dialog states drive the one loading indicator.
 */
package edu.ralriria.android.app.ui;

import android.databinding.ObservableBoolean;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import edu.ralriria.android.R;
import edu.ralriria.android.app.util.EditPwdUtil;
import edu.ralriria.android.app.viewmodel.LoginViewModel;
import edu.ralriria.android.app.viewmodel.VerifyViewModel;
import edu.ralriria.android.base.BaseTitleActivity;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.databinding.ActivityRegisterBinding;
import edu.ralriria.android.listener.SimpleTextWatcher;
import edu.ralriria.android.utils.StringUtils;
import edu.ralriria.android.utils.ToastUtils;

/**
 * Registers a phone with an SMS code and a password, then loads the user as a log-in does
 * (registerByPhone only stores the token) and closes with RESULT_OK.
 */
@Route(path = RouterConst.PUBLIC_REGISTER)
public class RegisterActivity extends BaseTitleActivity {

    private ActivityRegisterBinding binding;
    private LoginViewModel loginViewModel;
    private VerifyViewModel verifyViewModel;
    /**
     * Toggled together with the password field's visibility by EditPwdUtil.changeEyeMode, and read
     * by the layout.
     */
    private final ObservableBoolean pwdMode = new ObservableBoolean();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityRegisterBinding) setDataBindingLayout(R.layout.activity_register);
        binding.setPwdMode(pwdMode);

        loginViewModel = bindViewModel(LoginViewModel.class);
        verifyViewModel = bindViewModel(VerifyViewModel.class);
        // Whichever view model posts last decides whether the indicator shows.
        loginViewModel.dialogState.observe(this, this::showLoading);
        verifyViewModel.dialogState.observe(this, this::showLoading);
        SmsCode.observe(this, verifyViewModel, binding.reqCode);
        // The user is loaded only after registration succeeds; a failure leaves the screen open.
        loginViewModel.registerAction.observe(this, data -> {
            if (data.isSucceed()) {
                loginViewModel.getUserInfo();
            }
        });
        // The same loginAction a phone login uses, here reached through getUserInfo after
        // registering.
        loginViewModel.loginAction.observe(this, data -> {
            if (data.isSucceed()) {
                ToastUtils.shortToast("注册成功");
                setResult(RESULT_OK);
                finish();
            }
        });

        binding.reqCode.setOnClickListener(v -> {
            String phone = binding.phone.getText().toString();
            if (StringUtils.isMobile(phone)) {
                verifyViewModel.setPhone(phone);
                verifyViewModel.checkIfReqOverLimit();
            } else {
                ToastUtils.shortToast(R.string.phone_warn);
            }
        });
        // All three fields must be non-empty to enable the next button, and each field re-runs the
        // check when it changes.
        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.next.setEnabled(!TextUtils.isEmpty(binding.phone.getText())
                        && !TextUtils.isEmpty(binding.code.getText())
                        && !TextUtils.isEmpty(binding.password.getText()));
            }
        };
        binding.phone.addTextChangedListener(watcher);
        binding.code.addTextChangedListener(watcher);
        binding.password.addTextChangedListener(watcher);
        binding.passwordEye.setOnClickListener(v -> EditPwdUtil.changeEyeMode(pwdMode, binding.password));
        // The checks run in order: phone format, then password length, then password rules. Only
        // the first failure is shown, and no request is sent.
        binding.next.setOnClickListener(v -> {
            String phone = binding.phone.getText().toString();
            String password = binding.password.getText().toString();
            if (!StringUtils.isMobile(phone)) {
                ToastUtils.shortToast(R.string.phone_warn);
            } else if (!EditPwdUtil.verifyLength(password)) {
                ToastUtils.shortToast(R.string.password_warn_length);
            } else if (!EditPwdUtil.verifyRules(password)) {
                ToastUtils.shortToast(R.string.password_warn_rules);
            } else {
                loginViewModel.registerByPhone(phone, binding.code.getText().toString(), password);
            }
        });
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
