/*
 * Replacement for SocialHelper's SocialLoginCallback (com.github.arvinljw:SocialHelper, not served).
 */
package net.arvin.socialhelper.callback;

import net.arvin.socialhelper.entities.ThirdInfoEntity;

public interface SocialLoginCallback {

    void loginSuccess(ThirdInfoEntity info);

    void socialError(String msg);
}
