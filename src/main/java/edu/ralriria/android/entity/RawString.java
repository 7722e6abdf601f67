/*
 * Wraps one string that can be read after construction but has no setter.
 */
package edu.ralriria.android.entity;

public class RawString {
    private   String raw;

    public RawString(String raw) {
        this.raw = raw;
    }

    public String getRaw() {
        return raw;
    }

}
