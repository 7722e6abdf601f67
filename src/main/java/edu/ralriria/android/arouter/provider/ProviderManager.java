/*
 * Looks up the user, order and school module providers through ARouter each time one is asked for.
 * It passes log-in and log-out notices to all three in the same order.
 */
package edu.ralriria.android.arouter.provider;

import com.alibaba.android.arouter.launcher.ARouter;

import edu.ralriria.android.constant.RouterConst;

/**
 * Finds each module's provider by its route.
 */
public class ProviderManager {

    /**
     * Each call does a fresh ARouter lookup, and the result is cast to the provider interface.
     */
    public static IUserProvider getUserProvider() {
        return (IUserProvider) ARouter.getInstance().build(RouterConst.PROVIDER_USER).navigation();
    }

    public static IOrderProvider getOrderProvider() {
        return (IOrderProvider) ARouter.getInstance().build(RouterConst.PROVIDER_ORDER).navigation();
    }

    public static ISchoolProvider getSchoolProvider() {
        return (ISchoolProvider) ARouter.getInstance().build(RouterConst.PROVIDER_SCHOOL).navigation();
    }

    /**
     * 登录后通知各模块
     */
    public static void handleLogin(String userId) {
        // The modules are told in a fixed order: user, then order, then school.
        getUserProvider().login(userId);
        getOrderProvider().login(userId);
        getSchoolProvider().login(userId);
    }

    /**
     * 注销后通知各模块
     */
    public static void handleLogout(String userId) {
        getUserProvider().logout(userId);
        getOrderProvider().logout(userId);
        getSchoolProvider().logout(userId);
    }
}
