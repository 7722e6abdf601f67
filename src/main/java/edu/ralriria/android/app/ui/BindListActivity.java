/*
 * Shows whether the account has a WeChat and a QQ account bound, with their nicknames, through
 * BindViewModel's observable fields bound into the layout. Each row's button sends its platform
 * name and current state to onAction. onAction either unbinds, reloads the list, or signs in
 * through SocialHelper, whose callback passes the third-party account to the view model to bind.
 */
package edu.ralriria.android.app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;

import edu.ralriria.android.R;
import edu.ralriria.android.app.viewmodel.BindViewModel;
import edu.ralriria.android.base.BaseTitleActivity;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.databinding.ActivityBindListBinding;
import edu.ralriria.android.utils.ToastUtils;

import net.arvin.socialhelper.SocialHelper;
import net.arvin.socialhelper.callback.SocialLoginCallback;
import net.arvin.socialhelper.entities.ThirdInfoEntity;

/**
 * The account's WeChat and QQ bindings: each row's button unbinds a bound account, binds one
 * signed in through SocialHelper, or reloads after a failed load.
 */
@Route(path = RouterConst.PUBLIC_BIND)
public class BindListActivity extends BaseTitleActivity {

    private BindViewModel viewModel;
    /**
     * One SocialHelper serves both platforms for the life of the activity.
     */
    private final SocialHelper socialHelper = new SocialHelper.Builder().build();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityBindListBinding binding = (ActivityBindListBinding) setDataBindingLayout(R.layout.activity_bind_list);

        // Loads the list on creation.
        viewModel = bindViewModel(BindViewModel.class);
        // The layout reads these observable fields directly, so any state or nickname the view
        // model sets shows without further code here.
        binding.setWxState(viewModel.wxState);
        binding.setQqState(viewModel.qqState);
        binding.setWxNick(viewModel.wxNick);
        binding.setQqNick(viewModel.qqNick);
        // The view model's request state drives the blocking loading indicator.
        viewModel.dialogState.observe(this, show -> {
            if (show) {
                showLoading();
            } else {
                hideLoading();
            }
        });

        // The backend names the platforms "WeChat" and "Qq".
        binding.wxAction.setOnClickListener(v -> onAction("WeChat", viewModel.wxState.get()));
        binding.qqAction.setOnClickListener(v -> onAction("Qq", viewModel.qqState.get()));
    }

    /**
     * 1 bound: unbind; 2 unbound: sign in to the platform and bind that account; 3 failed: load
     * again.
     */
    private void onAction(String source, int state) {
        // The state comes from the row's observable field at click time. A value other than 1, 2
        // or 3 does nothing.
        if (state == 1) {
            viewModel.phoneUnBindOpenId(source);
        } else if (state == 2 && source.equals("WeChat")) {
            // Binding needs the platform account first, so the WeChat sign-in runs and the
            // callback does the bind.
            socialHelper.loginWX(mThis, bindCallback(source));
        } else if (state == 2) {
            socialHelper.loginQQ(mThis, bindCallback(source));
        } else if (state == 3) {
            viewModel.getOpenList();
        }
    }

    private SocialLoginCallback bindCallback(final String source) {
        return new SocialLoginCallback() {
            @Override
            public void loginSuccess(ThirdInfoEntity info) {
                // The platform's openId, nickname and avatar are passed with the backend's
                // platform name to bind the account to the signed-in phone account.
                viewModel.phoneBindOpenId(source, info.getOpenId(), info.getNickname(), info.getAvatar());
            }

            @Override
            public void socialError(String msg) {
                // On a sign-in error the message is shown and nothing is bound.
                ToastUtils.shortToast(msg);
            }
        };
    }
}
