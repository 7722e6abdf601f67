/*
 * Replacement for SocialHelper's ThirdInfoEntity (com.github.arvinljw:SocialHelper, not served): the account a
 * WeChat or QQ sign-in returned.
 */
package net.arvin.socialhelper.entities;

public class ThirdInfoEntity {

    public static final String PLATFORM_QQ = "QQ";
    public static final String PLATFORM_WX = "WECHAT";

    private final String platform;
    private final String openId;
    private final String nickname;
    /** "M", "F", or anything else when unknown */
    private final String sex;
    private final String avatar;

    public ThirdInfoEntity(String platform, String openId, String nickname, String sex, String avatar) {
        this.platform = platform;
        this.openId = openId;
        this.nickname = nickname;
        this.sex = sex;
        this.avatar = avatar;
    }

    public String getPlatform() {
        return platform;
    }

    public String getOpenId() {
        return openId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getAvatar() {
        return avatar;
    }
}
