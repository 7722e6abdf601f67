package edu.ralriria.android.user.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;

import edu.ralriria.android.base.BaseTitleActivity;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.user.R;
import edu.ralriria.android.user.databinding.ActivityAboutBinding;
import edu.ralriria.android.utils.Tools;

/**
 * About: the app's name and installed version.
 */
@Route(path = RouterConst.USER_ABOUT)
public class AboutActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAboutBinding binding = (ActivityAboutBinding) setDataBindingLayout(R.layout.activity_about);
        binding.setVersion("版本 " + Tools.getVersionName());
    }
}
