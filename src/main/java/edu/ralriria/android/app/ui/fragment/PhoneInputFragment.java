/*
 * First step of binding a phone: the user enters a number, and if StringUtils.isMobile accepts it,
 * the activity-scoped LoginViewModel checks whether that number is registered. The answer decides
 * the next screen, and the phone is passed on under "one". Because the view model is
 * activity-scoped, PwdInputFragment and PwdSetFragment use the same instance.
 */
package edu.ralriria.android.app.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import edu.ralriria.android.R;
import edu.ralriria.android.app.viewmodel.LoginViewModel;
import edu.ralriria.android.base.BaseTitleFragment;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.databinding.FragmentInputPhoneBinding;
import edu.ralriria.android.listener.SimpleTextWatcher;
import edu.ralriria.android.utils.StringUtils;
import edu.ralriria.android.utils.ToastUtils;

@Route(path = RouterConst.PUBLIC_PHONE_INPUT)
public class PhoneInputFragment extends BaseTitleFragment {

    private FragmentInputPhoneBinding binding;
    private LoginViewModel loginViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginViewModel = bindActivityViewModel(LoginViewModel.class);
        loginViewModel.phoneIfRegisterAction.observe(this, data -> {
            // Only a succeeded result with a true payload goes to password entry; a false payload
            // or a failed call, such as a network error, goes to code entry.
            String target = data.isSucceed() && data.data() ? RouterConst.PUBLIC_PWD_INPUT : RouterConst.PUBLIC_CODE_INPUT;
            openFragment((Fragment) ARouter.getInstance()
                    .build(target)
                    .withString("one", loginViewModel.getCurPhone())
                    .navigation());
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        //执行加载布局
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_input_phone, null, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("绑定手机号");

        binding.phone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Next is enabled for any non-empty text; the number format is checked only on
                // click.
                binding.next.setEnabled(!TextUtils.isEmpty(binding.phone.getText()));
            }
        });
        binding.next.setOnClickListener(v -> {
            String phone = binding.phone.getText().toString();
            // An invalid number shows a warning and sends no request.
            if (StringUtils.isMobile(phone)) {
                loginViewModel.checkIfRegister(phone);
            } else {
                ToastUtils.shortToast(R.string.phone_warn);
            }
        });

    }

}
