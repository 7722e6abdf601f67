/*
 * Registers an ARouter service at RouterConst.PROVIDER_SCHOOL, which other modules reach through
 * the ISchoolProvider interface. Here login and logout do nothing, and init delegates to the
 * interface.
 */
package edu.ralriria.android.school;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import edu.ralriria.android.arouter.provider.ISchoolProvider;
import edu.ralriria.android.constant.RouterConst;

@Route(path = RouterConst.PROVIDER_SCHOOL)
public class SchoolProvider implements ISchoolProvider {

    /**
     * 注销登录
     */
    @Override
    public void logout(String msg) {
    }

    /**
     * 登录
     */
    @Override
    public void login(String msg) {
    }

    /**
     * Initialization is handed to the shared default of CommonProvider.
     */
    @Override
    public void init(Context context) {
        // The Interface.super form is the only way to call the interface's default method from
        // inside an override.
        ISchoolProvider.super.init(context);
    }
}
