/*
 * Changes the password using old, new and repeat fields. The LoginViewModel comes from
 * bindViewModel, not the activity scope that the other login screens use. One shared watcher
 * enables next only when all three fields have text. Clicking checks that new equals repeat, then
 * the length, then the rules, and only then calls modifyPassword(old, new). A succeeded, true
 * result shows a toast and goes back. dialogState drives the loading indicator.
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
import edu.ralriria.android.databinding.FragmentModifyPwdBinding;
import edu.ralriria.android.listener.SimpleTextWatcher;
import edu.ralriria.android.utils.ToastUtils;

@Route(path = RouterConst.PUBLIC_PWD_MODIFY)
public class PwdModifyFragment extends BaseTitleFragment {

    private FragmentModifyPwdBinding binding;
    private LoginViewModel loginViewModel;

    /**
     * One visibility flag per field, each bound into the layout and toggled by its own eye button.
     */
    private final ObservableBoolean pwdModeOld = new ObservableBoolean();
    private final ObservableBoolean pwdModeNew = new ObservableBoolean();
    private final ObservableBoolean pwdModeAgain = new ObservableBoolean();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginViewModel = bindViewModel(LoginViewModel.class);
        loginViewModel.modifyPwdAction.observe(this, data -> {
            // A failure or a false payload shows nothing here.
            if(data.isSucceed() && data.data()) {
                ToastUtils.shortToast("修改密码成功");
                performBackPressed();
            }
        });
        loginViewModel.dialogState.observe(this, data -> {
            if(data) {
                showLoading();
            } else {
                hideLoading();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        //执行加载布局
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_modify_pwd, container, false);
        binding.setPwdModeOld(pwdModeOld);
        binding.setPwdModeNew(pwdModeNew);
        binding.setPwdModeAgain(pwdModeAgain);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("修改密码");

        // The same watcher checks all three fields on every change, so an edit in any field
        // updates the button.
        binding.passwordOld.addTextChangedListener(textWatcher);
        binding.passwordNew.addTextChangedListener(textWatcher);
        binding.passwordAgain.addTextChangedListener(textWatcher);

        binding.next.setOnClickListener(v -> {
            String password1 = binding.passwordOld.getText().toString();
            String password2 = binding.passwordNew.getText().toString();
            String password3 = binding.passwordAgain.getText().toString();

            // Equality is checked first, so "abc" against "abd" shows the mismatch warning even if
            // the length would also fail.
            if (TextUtils.equals(password2, password3)) {
                // The length is checked before the rules; each failure shows its own message and
                // stops the submit.
                if (!EditPwdUtil.verifyLength(password2)) {
                    ToastUtils.shortToast(R.string.password_warn_length);
                    return;
                }
                if (!EditPwdUtil.verifyRules(password2)) {
                    ToastUtils.shortToast(R.string.password_warn_rules);
                    return;
                }
                // The old password is not checked locally beyond being non-empty.
                loginViewModel.modifyPassword(password1, password2);
            } else {
                ToastUtils.shortToast(R.string.password_warn_same);
            }
        });

        binding.passwordEyeOld.setOnClickListener(v -> EditPwdUtil.changeEyeMode(pwdModeOld, binding.passwordOld));
        binding.passwordEyeNew.setOnClickListener(v -> EditPwdUtil.changeEyeMode(pwdModeNew, binding.passwordNew));
        binding.passwordEyeAgain.setOnClickListener(v -> EditPwdUtil.changeEyeMode(pwdModeAgain, binding.passwordAgain));

    }

    /**
     * Created with the fragment, before the binding exists; it reads the binding only on text
     * changes, which come after onViewCreated has attached it.
     */
    private SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(binding.passwordAgain.getText())
                    && !TextUtils.isEmpty(binding.passwordNew.getText())
                    && !TextUtils.isEmpty(binding.passwordOld.getText())) {
                binding.next.setEnabled(true);
            } else {
                binding.next.setEnabled(false);
            }
        }
    };

}
