package edu.ralriria.android.launch;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import edu.ralriria.android.R;
import edu.ralriria.android.base.BaseActivity;
import edu.ralriria.android.constant.RouterConst;

/**
 * 启动页：打开主页面
 */
@Route(path = RouterConst.LAUNCH_LAUNCH)
public class LaunchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_launch);
        ARouter.getInstance().build(RouterConst.LAUNCH_MAIN).navigation(this);
        finish();
    }
}
