/*
 * Sign-in stand-in for SocialHelper (com.github.arvinljw:SocialHelper, not served; WeChat and QQ cannot be reached
 * here). It never signs anyone in by itself: a login reports that the sign-in was not completed, unless a test's own
 * call to completeNextLogin gave the account the next login of that platform returns.
 */
package net.arvin.socialhelper;

import android.app.Activity;

import net.arvin.socialhelper.callback.SocialLoginCallback;
import net.arvin.socialhelper.entities.ThirdInfoEntity;

public class SocialHelper {

    private static ThirdInfoEntity sNextLogin;

    private SocialHelper() {
    }

    /** for tests only: the account the next login of info's platform returns */
    public static void completeNextLogin(ThirdInfoEntity info) {
        sNextLogin = info;
    }

    public void loginQQ(Activity activity, SocialLoginCallback callback) {
        login(ThirdInfoEntity.PLATFORM_QQ, callback);
    }

    public void loginWX(Activity activity, SocialLoginCallback callback) {
        login(ThirdInfoEntity.PLATFORM_WX, callback);
    }

    private static void login(String platform, SocialLoginCallback callback) {
        ThirdInfoEntity info = sNextLogin;
        if (info != null && platform.equals(info.getPlatform())) {
            sNextLogin = null;
            callback.loginSuccess(info);
        } else {
            callback.socialError("登录未完成");
        }
    }

    /** the stand-in reaches no platform, so the app ids are accepted and not used */
    public static class Builder {

        public Builder setQqAppId(String qqAppId) {
            return this;
        }

        public Builder setWxAppId(String wxAppId) {
            return this;
        }

        public Builder setWxAppSecret(String wxAppSecret) {
            return this;
        }

        public SocialHelper build() {
            return new SocialHelper();
        }
    }
}
