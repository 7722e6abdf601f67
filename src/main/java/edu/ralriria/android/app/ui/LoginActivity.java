/*
 * The activity holds one LoginViewModel whose actions drive the flow. A successful loginAction
 * closes it, and toBindAction opens the phone-input page for a third-party account not yet bound.
 * The register and forgotten-password screens are started for a result. onActivityResult either
 * closes this screen after a registration, or opens the password-set page with the verified phone
 * and code.
 */
package edu.ralriria.android.app.ui;

import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import edu.ralriria.android.R;
import edu.ralriria.android.app.util.EditPwdUtil;
import edu.ralriria.android.app.viewmodel.LoginViewModel;
import edu.ralriria.android.base.BaseTitleActivity;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.databinding.ActivityLoginBinding;
import edu.ralriria.android.listener.SimpleTextWatcher;
import edu.ralriria.android.utils.StringUtils;
import edu.ralriria.android.utils.ToastUtils;

import net.arvin.socialhelper.SocialHelper;
import net.arvin.socialhelper.callback.SocialLoginCallback;
import net.arvin.socialhelper.entities.ThirdInfoEntity;

/**
 * Log in with phone and password, or with WeChat/QQ (an account not bound yet goes through the
 * bind pages, which share this activity's LoginViewModel); also the entry to register and to reset
 * a forgotten password. Closes with RESULT_OK once the user is loaded.
 */
@Route(path = RouterConst.PUBLIC_LOGIN)
public class LoginActivity extends BaseTitleActivity {

    /**
     * Request codes that tell onActivityResult which started screen has returned.
     */
    private static final int REQ_REGISTER = 1;
    private static final int REQ_RESET = 2;

    private ActivityLoginBinding binding;
    private LoginViewModel loginViewModel;
    /**
     * Shared by the layout and EditPwdUtil.changeEyeMode, which toggles it together with the
     * password field's visibility.
     */
    private final ObservableBoolean pwdMode = new ObservableBoolean();
    private final SocialHelper socialHelper = new SocialHelper.Builder().build();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityLoginBinding) setDataBindingLayout(R.layout.activity_login);
        binding.setPwdMode(pwdMode);

        loginViewModel = bindViewModel(LoginViewModel.class);
        loginViewModel.dialogState.observe(this, show -> {
            if (show) {
                showLoading();
            } else {
                hideLoading();
            }
        });
        // A failed login does nothing here, so the screen stays open for another try.
        loginViewModel.loginAction.observe(this, data -> {
            if (data.isSucceed()) {
                setResult(RESULT_OK);
                finish();
            }
        });
        // The bind page opens as a full-screen fragment over this activity, so it can reach this
        // activity's LoginViewModel.
        loginViewModel.toBindAction.observe(this, data ->
                openFragment((Fragment) ARouter.getInstance().build(RouterConst.PUBLIC_PHONE_INPUT).navigation()));

        // One watcher serves both fields, so a change to either re-checks both. For example, a
        // phone with an empty password leaves the button disabled.
        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.next.setEnabled(!TextUtils.isEmpty(binding.phone.getText())
                        && !TextUtils.isEmpty(binding.password.getText()));
            }
        };
        binding.phone.addTextChangedListener(watcher);
        binding.password.addTextChangedListener(watcher);
        binding.passwordEye.setOnClickListener(v -> EditPwdUtil.changeEyeMode(pwdMode, binding.password));
        binding.next.setOnClickListener(v -> {
            String phone = binding.phone.getText().toString();
            // The mobile format is checked only on click; a bad number shows a warning and sends
            // no request.
            if (StringUtils.isMobile(phone)) {
                loginViewModel.loginByPhone(phone, binding.password.getText().toString());
            } else {
                ToastUtils.shortToast(R.string.phone_warn);
            }
        });
        // Started for a result with REQ_REGISTER, so a successful registration is seen in
        // onActivityResult.
        binding.register.setOnClickListener(v ->
                ARouter.getInstance().build(RouterConst.PUBLIC_REGISTER).navigation(mThis, REQ_REGISTER));
        binding.forgetPwd.setOnClickListener(v ->
                ARouter.getInstance().build(RouterConst.PUBLIC_PHONE_VERIFY).navigation(mThis, REQ_RESET));
        // The backend names the platforms "WeChat" and "Qq".
        binding.loginWx.setOnClickListener(v -> socialHelper.loginWX(mThis, socialCallback("WeChat")));
        binding.loginQq.setOnClickListener(v -> socialHelper.loginQQ(mThis, socialCallback("Qq")));
    }

    private SocialLoginCallback socialCallback(final String source) {
        return new SocialLoginCallback() {
            @Override
            public void loginSuccess(ThirdInfoEntity info) {
                // The whole platform profile goes along with the openId, so the view model has it
                // if the account must still be bound.
                loginViewModel.checkIfBound(source, info.getOpenId(), info);
            }

            @Override
            public void socialError(String msg) {
                ToastUtils.shortToast(msg);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result from either screen is ignored, and the login page stays as
        // it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQ_REGISTER) {
            // Registering signed the user in.
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == REQ_RESET) {
            // The password-set page receives mode 1 and the phone and code that
            // PhoneVerifyActivity returned in its result extras.
            openFragment((Fragment) ARouter.getInstance()
                    .build(RouterConst.PUBLIC_PWD_SET)
                    .withInt("mode", 1)
                    .withString("phone", data.getStringExtra(PhoneVerifyActivity.RESULT_PHONE))
                    .withString("code", data.getStringExtra(PhoneVerifyActivity.RESULT_CODE))
                    .navigation());
        }
    }
}
