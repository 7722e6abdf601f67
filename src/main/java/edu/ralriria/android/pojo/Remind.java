/*
 * Pairs a notRemind flag with a versionCode; the no-arg constructor gives false and 0.
 */
package edu.ralriria.android.pojo;

public class Remind {
    public boolean notRemind;
    public int versionCode;

    public Remind() {
    }

    public Remind(boolean notRemind, int versionCode) {
        this.notRemind = notRemind;
        this.versionCode = versionCode;
    }
}
