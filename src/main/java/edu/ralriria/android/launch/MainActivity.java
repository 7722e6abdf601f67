package edu.ralriria.android.launch;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import edu.ralriria.android.R;
import edu.ralriria.android.base.BaseActivity;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.launch.databinding.ActivityMainBinding;
import edu.ralriria.android.user.viewmodel.MoreViewModel;

/**
 * 主页面：首页、查机构、我的三个模块入口，切换时显示/隐藏对应的 Fragment
 */
@Route(path = RouterConst.LAUNCH_MAIN)
public class MainActivity extends BaseActivity {

    private static final String KEY_TAB = "tab";
    private static final String[] TABS = {RouterConst.HOME_MAIN, RouterConst.SCHOOL_MAIN, RouterConst.USER_MAIN};

    private TextView[] tabViews;
    private int current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMainBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        tabViews = new TextView[]{binding.tabHome, binding.tabSchool, binding.tabUser};
        for (int i = 0; i < tabViews.length; i++) {
            final int index = i;
            tabViews[i].setOnClickListener(v -> select(index));
        }
        select(savedInstanceState == null ? 0 : savedInstanceState.getInt(KEY_TAB));

        // 打开时静默检查一次新版本，有则以提醒模式打开更新页
        MoreViewModel viewModel = bindViewModel(MoreViewModel.class);
        viewModel.versionResult.observe(this, result -> {
            if (result.isSucceed()) {
                ARouter.getInstance().build(RouterConst.LAUNCH_UPDATE)
                        .withObject("one", result.data())
                        .withBoolean("two", true)
                        .navigation();
            }
        });
        if (savedInstanceState == null) {
            viewModel.checkVersion(false);
        }
    }

    private void select(int index) {
        current = index;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            Fragment fragment = fm.findFragmentByTag(TABS[i]);
            if (i == index) {
                if (fragment == null) {
                    fragment = (Fragment) ARouter.getInstance().build(TABS[i]).navigation();
                    transaction.add(R.id.container, fragment, TABS[i]);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
            tabViews[i].setSelected(i == index);
        }
        transaction.commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_TAB, current);
    }
}
