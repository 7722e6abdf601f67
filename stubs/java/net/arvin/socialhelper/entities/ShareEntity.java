/*
 * Replacement for SocialHelper's ShareEntity (com.github.arvinljw:SocialHelper, not served): the web page a share
 * sends, by its title and address.
 */
package net.arvin.socialhelper.entities;

public class ShareEntity {

    private final String title;
    private final String url;

    public ShareEntity(String title, String url) {
        this.title = title;
        this.url = url;
    }

    @Override
    public String toString() {
        return title + " " + url;
    }
}
