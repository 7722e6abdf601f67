/*
 * Initializes the app's libraries in order at start-up and installs the handler for an invalid
 * log-in. When AuthInvalidEvent fires, the posted task clears the stored token and user, tells
 * each module's provider that the user logged out, and opens the login page.
 */
package edu.ralriria.android;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.backends.pipeline.Fresco;

import edu.ralriria.android.arouter.provider.ProviderManager;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.entity.table.User;
import edu.ralriria.android.fresco.ImagePipelineConfigFactory;
import edu.ralriria.android.manager.TokenManager;
import edu.ralriria.android.manager.UserManager;
import edu.ralriria.android.network.helper.AuthInvalidEvent;
import edu.ralriria.android.utils.CrashHandler;
import edu.ralriria.android.utils.MainHandler;

import tech.ralvevan.log.android.Utils;

/**
 * 应用入口：初始化各组件。Utils 必须最先初始化，NetConst、PathConst、MainDB 的静态初始化会读取它的 Context
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        CrashHandler.init(this);
        Fresco.initialize(this, ImagePipelineConfigFactory.getConfig(this));
        ARouter.init(this);
        // 登录失效：清除本地会话，通知各模块（关闭消息推送），打开登录页
        AuthInvalidEvent.register(() -> MainHandler.get().post(() -> {
            // The user is read before UserManager is cleared, because its userId is still needed
            // for the module logout below.
            User user = UserManager.get().getUser();
            TokenManager.get().clear();
            UserManager.get().clear();
            // With no user signed in, the modules are not told of a logout.
            if (user != null) {
                ProviderManager.handleLogout(user.userId);
            }
            // FLAG_ACTIVITY_NEW_TASK is needed because this navigation passes no activity context,
            // and Android requires a new task when an activity is started from outside an
            // activity.
            ARouter.getInstance().build(RouterConst.PUBLIC_LOGIN)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
        }));
    }
}
