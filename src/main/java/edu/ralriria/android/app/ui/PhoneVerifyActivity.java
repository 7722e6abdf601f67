/*
 * The SMS-code screen wires VerifyViewModel into the views. The request button validates the phone
 * and asks for a code, with SmsCode handling the picture-code dialog and the countdown. The next
 * button sends the typed code for checking. A successful codeValidAction returns the code and
 * phone to the caller; a failed one shows the error and clears the code.
 */
package edu.ralriria.android.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import edu.ralriria.android.R;
import edu.ralriria.android.app.viewmodel.VerifyViewModel;
import edu.ralriria.android.base.BaseTitleActivity;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.databinding.ActivityVerifyBinding;
import edu.ralriria.android.entity.table.User;
import edu.ralriria.android.listener.SimpleTextWatcher;
import edu.ralriria.android.manager.UserManager;
import edu.ralriria.android.utils.StringUtils;
import edu.ralriria.android.utils.ToastUtils;

/**
 * Checks an SMS code and returns it with RESULT_OK: the code under {@link #RESULT_CODE}, the phone
 * under {@link #RESULT_PHONE}. With the boolean extra "one" true the phone is the signed-in user's
 * own and can't be changed; otherwise the user types it (the login screen's forgotten password).
 */
@Route(path = RouterConst.PUBLIC_PHONE_VERIFY)
public class PhoneVerifyActivity extends BaseTitleActivity {

    /**
     * Keys of the result intent's extras, which callers read back in onActivityResult.
     */
    public static final String RESULT_CODE = "one";
    public static final String RESULT_PHONE = "two";

    private ActivityVerifyBinding binding;
    private VerifyViewModel verifyViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityVerifyBinding) setDataBindingLayout(R.layout.activity_verify);
        // With no signed-in user the field is left empty, but it is still disabled.
        if (getIntent().getBooleanExtra("one", false)) {
            User user = UserManager.get().getUser();
            binding.phone.setText(user == null ? null : user.phone);
            binding.phone.setEnabled(false);
        }

        verifyViewModel = bindViewModel(VerifyViewModel.class);
        verifyViewModel.dialogState.observe(this, show -> {
            if (show) {
                showLoading();
            } else {
                hideLoading();
            }
        });
        // Shows the picture-code dialog over the request limit and counts down on the request
        // button.
        SmsCode.observe(this, verifyViewModel, binding.reqCode);
        verifyViewModel.codeValidAction.observe(this, data -> {
            if (data.isSucceed()) {
                // The returned values are the fields' texts at the moment the check succeeds.
                setResult(RESULT_OK, new Intent()
                        .putExtra(RESULT_CODE, binding.code.getText().toString())
                        .putExtra(RESULT_PHONE, binding.phone.getText().toString()));
                finish();
            } else {
                ToastUtils.shortToast(data.getThrowableMsg());
                // Clearing the code also disables the next button, through the code field's
                // watcher.
                binding.code.setText("");
            }
        });

        binding.reqCode.setOnClickListener(v -> {
            String phone = binding.phone.getText().toString();
            if (StringUtils.isMobile(phone)) {
                // The phone is stored on the view model before the limit check that leads to the
                // code request.
                verifyViewModel.setPhone(phone);
                verifyViewModel.checkIfReqOverLimit();
            } else {
                ToastUtils.shortToast(R.string.phone_warn);
            }
        });
        binding.code.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a non-empty code enables the next button; the phone is not re-checked here.
                binding.next.setEnabled(!TextUtils.isEmpty(binding.code.getText()));
            }
        });
        binding.next.setOnClickListener(v -> verifyViewModel.verifyCode(binding.code.getText().toString()));
    }
}
