package edu.ralriria.android.app.ui;

import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import edu.ralriria.android.app.ui.dialog.GraphCodeDialog;
import edu.ralriria.android.app.viewmodel.VerifyViewModel;
import edu.ralriria.android.utils.ToastUtils;

/**
 * The SMS-code part the register, verify and rebind screens share, as CodeInputFragment does it for
 * a fragment: over the request limit the picture-code dialog is shown (from 0, so it binds the
 * activity's VerifyViewModel), and the request button counts down and is enabled again at zero.
 */
final class SmsCode {

    private SmsCode() {
    }

    /**
     * Call once per activity, in onCreate. The observers live as long as the activity.
     */
    static void observe(AppCompatActivity activity, VerifyViewModel verifyViewModel, TextView reqCode) {
        verifyViewModel.limitAction.observe(activity, data -> {
            // data() true means the SMS request limit is reached.
            if (data.isSucceed() && data.data()) {
                ToastUtils.shortToast("请输入图片中的内容以获取短信验证码");
                GraphCodeDialog.show(activity.getSupportFragmentManager(), 0);
            }
        });
        verifyViewModel.countdownState.observe(activity, times -> {
            // Below 1 the button is enabled: 60 shows "60s" and stays disabled, 0 shows "获取"
            // again.
            reqCode.setEnabled(times < 1);
            reqCode.setText(times > 0 ? times + "s" : "获取");
        });
    }
}
