/*
 * Sign-in stand-in for SocialHelper (com.github.arvinljw:SocialHelper, not served; WeChat and QQ cannot be reached
 * here). It never signs anyone in by itself: a login reports that the sign-in was not completed, unless a test's own
 * call to completeNextLogin gave the account the next login of that platform returns. A share (QQ, WeChat, Weibo)
 * sends nothing: it is written to the log and reported as not completed, unless a test called completeNextShare.
 */
package net.arvin.socialhelper;

import android.app.Activity;
import android.util.Log;

import net.arvin.socialhelper.callback.SocialLoginCallback;
import net.arvin.socialhelper.callback.SocialShareCallback;
import net.arvin.socialhelper.entities.ShareEntity;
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

    /**
     * The callback runs at once on the caller's thread; the library instead opens the QQ or WeChat
     * app and answers later.
     */
    private static void login(String platform, SocialLoginCallback callback) {
        ThirdInfoEntity info = sNextLogin;
        if (info != null && platform.equals(info.getPlatform())) {
            sNextLogin = null;
            callback.loginSuccess(info);
        } else {
            callback.socialError("登录未完成");
        }
    }

    private static boolean sNextShare;

    /** for tests only: the next share reports success */
    public static void completeNextShare() {
        sNextShare = true;
    }

    public void shareQQ(Activity activity, SocialShareCallback callback, ShareEntity shareInfo) {
        share("QQ", callback, shareInfo);
    }

    public void shareWX(Activity activity, SocialShareCallback callback, ShareEntity shareInfo) {
        share("WECHAT", callback, shareInfo);
    }

    public void shareWB(Activity activity, SocialShareCallback callback, ShareEntity shareInfo) {
        share("WEIBO", callback, shareInfo);
    }

    private static void share(String platform, SocialShareCallback callback, ShareEntity shareInfo) {
        Log.i("SocialHelper", "share to " + platform + ": " + shareInfo);
        if (sNextShare) {
            sNextShare = false;
            callback.shareSuccess();
        } else {
            callback.socialError("分享未完成");
        }
    }

    public static class Builder {

        public SocialHelper build() {
            return new SocialHelper();
        }
    }
}
