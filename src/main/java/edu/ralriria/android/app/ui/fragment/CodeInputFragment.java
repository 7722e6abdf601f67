/*
 * Second step of the phone flow, used when the phone is not yet registered: it requests an SMS
 * code, verifies the typed code and then opens the password-set screen. The phone arrives under
 * argument key "one". The fragment owns its VerifyViewModel, and GraphCodeDialog reaches the same
 * instance by being shown with flag 1 on the child manager. A code request first runs
 * checkIfReqOverLimit; when limitAction reports true, the image-code dialog opens and sends the
 * SMS request itself. dialogState drives the loading indicator and countdownState drives the
 * request button.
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
import edu.ralriria.android.app.ui.dialog.GraphCodeDialog;
import edu.ralriria.android.app.viewmodel.VerifyViewModel;
import edu.ralriria.android.base.BaseTitleFragment;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.databinding.FragmentInputCodeBinding;
import edu.ralriria.android.listener.SimpleTextWatcher;
import edu.ralriria.android.utils.ToastUtils;

@Route(path = RouterConst.PUBLIC_CODE_INPUT)
public class CodeInputFragment extends BaseTitleFragment {

    private FragmentInputCodeBinding binding;
    private VerifyViewModel verifyViewModel;
    private String phone;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the phone under "one", the key PhoneInputFragment sets.
        phone = getArguments().getString("one");

        verifyViewModel = bindViewModel(VerifyViewModel.class);
        // The observers are registered in onCreate with the fragment as owner, so they can fire
        // before onCreateView has created the binding.
        verifyViewModel.dialogState.observe(this, data -> {
            if (data) {
                showLoading();
            } else {
                hideLoading();
            }
        });
        verifyViewModel.codeValidAction.observe(this, data -> {
            if (data.isSucceed()) {
                // The code is read from the field again when the result arrives, so the value
                // passed on is whatever the field holds at that moment.
                String code = binding.code.getText().toString();
                openFragment((Fragment) ARouter.getInstance()
                        .build(RouterConst.PUBLIC_PWD_SET)
                        .withInt("mode", 0)
                        .withString("phone", phone)
                        .withString("code", code)
                        .navigation());

            } else {
                ToastUtils.shortToast(data.getThrowableMsg());
                // Clearing the field also disables the next button through the text watcher.
                binding.code.setText("");
            }
        });
        verifyViewModel.limitAction.observe(this, data -> {
            // Only a succeeded result with a true payload opens the dialog; any other result does
            // nothing here.
            if (data.isSucceed() && data.data()) {
                ToastUtils.shortToast("请输入图片中的内容以获取短信验证码");
                // Flag 1 together with the child manager makes the dialog bind this fragment's
                // view model.
                GraphCodeDialog.show(getChildFragmentManager(), 1);
            }
        });
        verifyViewModel.countdownState.observe(this, times -> {
            // Guards against updates that arrive before onCreateView has inflated the binding.
            if (binding != null && binding.reqCode != null) {
                // With times 5 the button is disabled and reads "5s"; at 0 it is enabled and shows
                // the request label again.
                binding.reqCode.setEnabled(times < 1);
                binding.reqCode.setText(times > 0 ? times + "s" : "获取");
            }
        });

        // The phone is given to the view model before any limit check runs.
        verifyViewModel.setPhone(phone);
        // Runs only on first creation, so recreating the fragment does not start another check
        // automatically.
        if (savedInstanceState == null) {
            verifyViewModel.checkIfReqOverLimit();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        //执行加载布局
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_input_code, null, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("输入验证码");

        // Each tap goes through the limit check rather than asking for a code directly.
        binding.reqCode.setOnClickListener(v -> {
            verifyViewModel.checkIfReqOverLimit();
        });
        binding.code.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Next is enabled for any non-empty text; the code is not checked locally before
                // verifyCode.
                binding.next.setEnabled(!TextUtils.isEmpty(binding.code.getText()));
            }
        });
        binding.next.setOnClickListener(v -> {
            String code = binding.code.getText().toString();
            verifyViewModel.verifyCode(code);
        });
    }

}
