package edu.ralriria.android.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import edu.ralriria.android.arouter.provider.ProviderManager;
import edu.ralriria.android.base.BaseTitleActivity;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.entity.table.User;
import edu.ralriria.android.manager.TokenManager;
import edu.ralriria.android.manager.UserManager;
import edu.ralriria.android.user.R;
import edu.ralriria.android.user.databinding.ActivitySetBinding;
import edu.ralriria.android.user.viewmodel.MoreViewModel;
import edu.ralriria.android.utils.ToastUtils;
import edu.ralriria.android.utils.Tools;

/**
 * Settings: password, phone and third-party bindings (the sign-in module's screens), cache size
 * and clearing, the update check, about, and log out.
 */
@Route(path = RouterConst.USER_SET)
public class SetActivity extends BaseTitleActivity {

    private ActivitySetBinding binding;
    private MoreViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = bindViewModel(MoreViewModel.class);
        binding = (ActivitySetBinding) setDataBindingLayout(R.layout.activity_set);
        binding.setVersion(Tools.getVersionName());

        binding.modifyPwd.setOnClickListener(v -> openFragment(
                (Fragment) ARouter.getInstance().build(RouterConst.PUBLIC_PWD_MODIFY).navigation()));
        binding.rebind.setOnClickListener(v -> ARouter.getInstance().build(RouterConst.PUBLIC_REBIND).navigation());
        binding.bind.setOnClickListener(v -> ARouter.getInstance().build(RouterConst.PUBLIC_BIND).navigation());
        binding.about.setOnClickListener(v -> ARouter.getInstance().build(RouterConst.USER_ABOUT).navigation());
        binding.clearCache.setOnClickListener(v -> viewModel.clearCache());
        binding.checkVersion.setOnClickListener(v -> viewModel.checkVersion(true));
        binding.logout.setOnClickListener(v -> logout());

        initViewModel();
    }

    private void initViewModel() {
        viewModel.dialogState.observe(this, loading -> {
            if (loading) {
                showLoading();
            } else {
                hideLoading();
            }
        });
        viewModel.cacheSizeLiveData.observe(this, binding.cacheSize::setText);
        viewModel.clearCacheResult.observe(this, result ->
                ToastUtils.shortToast(result.isSucceed() ? "缓存已清除" : "清除失败：" + result.getThrowableMsg()));
        // An error result means no newer version.
        viewModel.versionResult.observe(this, result -> {
            if (result.isSucceed()) {
                ARouter.getInstance().build(RouterConst.LAUNCH_UPDATE)
                        .withObject("one", result.data())
                        .withBoolean("two", false)
                        .navigation();
            } else {
                ToastUtils.shortToast("已是最新版本");
            }
        });
    }

    /**
     * The session is cleared first, then every module is told (push closes), then the login
     * screen starts over the cleared task.
     */
    private void logout() {
        User user = UserManager.get().getUser();
        TokenManager.get().clear();
        UserManager.get().clear();
        ProviderManager.handleLogout(user != null ? user.userId : null);
        ARouter.getInstance().build(RouterConst.PUBLIC_LOGIN)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation();
        finish();
    }
}
