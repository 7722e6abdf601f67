/*
 * Third-party login profile: the open id, nickname and avatar, plus a source string that names
 * where they came from.
 */
package edu.ralriria.android.entity;

public class OpenInfo {
    public String openId;
    public String nickName;
    public String avatar;
    public String source;

    public OpenInfo() {
    }

    public OpenInfo(String openId, String nickName, String avatar, String source) {
        this.openId = openId;
        this.nickName = nickName;
        this.avatar = avatar;
        this.source = source;
    }
}
