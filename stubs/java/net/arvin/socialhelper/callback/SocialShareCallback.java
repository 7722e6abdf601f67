/*
 * Replacement for SocialHelper's SocialShareCallback (com.github.arvinljw:SocialHelper, not served).
 */
package net.arvin.socialhelper.callback;

public interface SocialShareCallback {

    void shareSuccess();

    void socialError(String msg);
}
