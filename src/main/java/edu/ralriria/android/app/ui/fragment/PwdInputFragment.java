/*
 * Password entry for a phone that is already registered: the typed password goes to the
 * activity-scoped LoginViewModel's openIdBindExistPhone. No result is observed here. An eye button
 * toggles the visibility flag that is bound into the layout.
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
import edu.ralriria.android.databinding.FragmentInputPwdBinding;
import edu.ralriria.android.listener.SimpleTextWatcher;

@Route(path = RouterConst.PUBLIC_PWD_INPUT)
public class PwdInputFragment extends BaseTitleFragment {

    private FragmentInputPwdBinding binding;
    private LoginViewModel loginViewModel;

    /**
     * Final and created with the fragment, so the visibility state survives when the view is
     * recreated and is bound again in onCreateView.
     */
    private final ObservableBoolean pwdMode = new ObservableBoolean();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginViewModel = bindActivityViewModel(LoginViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        //执行加载布局
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_input_pwd, null, false);
        // Set before the root is returned so the layout's bindings have the flag from the start.
        binding.setPwdMode(pwdMode);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("输入密码");

        binding.password.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Next is enabled only while the field is non-empty, which is the only local check
                // before submitting.
                binding.next.setEnabled(!TextUtils.isEmpty(binding.password.getText()));
            }
        });
        // Each tap hands the flag and the password field to EditPwdUtil.changeEyeMode.
        binding.passwordEye.setOnClickListener(v -> EditPwdUtil.changeEyeMode(pwdMode, binding.password));
        binding.next.setOnClickListener(v -> {
            String password = binding.password.getText().toString();
            // No length or rule check is made here, unlike the set and modify screens.
            loginViewModel.openIdBindExistPhone(password);
        });

    }

}
