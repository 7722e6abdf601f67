/*
 * Sets or resets a password. The arguments carry "mode" (1 means reset), "phone" and "code".
 * CodeInputFragment passes mode 0, so that path sets a password. Both fields must be non-empty to
 * enable next. A click checks that the two entries match, then the length, then the rules. Reset
 * calls resetPassword(phone, code, password); set calls openIdBindNewPhone(password, code). Only
 * the reset result is observed.
 */
package edu.ralriria.android.app.ui.fragment;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;

import edu.ralriria.android.R;
import edu.ralriria.android.app.util.EditPwdUtil;
import edu.ralriria.android.app.viewmodel.LoginViewModel;
import edu.ralriria.android.base.BaseTitleFragment;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.databinding.FragmentSetPwdBinding;
import edu.ralriria.android.listener.SimpleTextWatcher;
import edu.ralriria.android.utils.ToastUtils;

@Route(path = RouterConst.PUBLIC_PWD_SET)
public class PwdSetFragment extends BaseTitleFragment {

    private FragmentSetPwdBinding binding;
    private LoginViewModel loginViewModel;

    private boolean mode; //false=设置密码, true=重置密码
    private String phone, code;

    private final ObservableBoolean pwdModeNew = new ObservableBoolean();
    private final ObservableBoolean pwdModeAgain = new ObservableBoolean();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mode stays false and phone and code stay null.
        if (getArguments() != null) {
            int arg = getArguments().getInt("mode", 0);
            // Only exactly 1 selects reset; 0, a missing value or anything else means set.
            mode = arg == 1;
            phone = getArguments().getString("phone");
            code = getArguments().getString("code");
        }

        loginViewModel = bindActivityViewModel(LoginViewModel.class);
        // Observes only the reset outcome; the result of openIdBindNewPhone is not observed here.
        loginViewModel.resetPwdAction.observe(this, data -> {
            if (data.isSucceed() && data.data()) {
                ToastUtils.shortToast("重置密码成功");
                performBackPressed();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        //执行加载布局
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_set_pwd, null, false);
        binding.setPwdModeNew(pwdModeNew);
        binding.setPwdModeAgain(pwdModeAgain);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is chosen from mode once, when the view is created.
        setTitle(mode ? "重置密码" : "设置密码");

        binding.password.addTextChangedListener(textWatcher);
        binding.passwordAgain.addTextChangedListener(textWatcher);
        binding.next.setOnClickListener(v -> {
            String password1 = binding.password.getText().toString();
            String password2 = binding.passwordAgain.getText().toString();
            // Same order as the modify screen: match first, then length, then rules.
            if (TextUtils.equals(password1, password2)) {
                if (!EditPwdUtil.verifyLength(password1)) {
                    ToastUtils.shortToast(R.string.password_warn_length);
                    return;
                }
                if (!EditPwdUtil.verifyRules(password1)) {
                    ToastUtils.shortToast(R.string.password_warn_rules);
                    return;
                }
                if (mode) { //重置密码
                    loginViewModel.resetPassword(phone, code, password1);
                } else { //设置密码
                    // The set path does not pass the phone, and its arguments put the password
                    // before the code.
                    loginViewModel.openIdBindNewPhone(password1, code);
                }
            } else {
                ToastUtils.shortToast(R.string.password_warn_same);
            }
        });

        binding.passwordEyeNew.setOnClickListener(v -> EditPwdUtil.changeEyeMode(pwdModeNew, binding.password));
        binding.passwordEyeAgain.setOnClickListener(v -> EditPwdUtil.changeEyeMode(pwdModeAgain, binding.passwordAgain));
    }

    private SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Next is disabled while either field is empty.
            if (TextUtils.isEmpty(binding.passwordAgain.getText())
                    || TextUtils.isEmpty(binding.password.getText())) {
                binding.next.setEnabled(false);
            } else {
                binding.next.setEnabled(true);
            }
        }
    };

}
