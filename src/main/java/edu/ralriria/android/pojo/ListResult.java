/*
 * One list choice: a numeric code, its text value and its position index.
 */
package edu.ralriria.android.pojo;

public class ListResult {
    public int code;
    public String value;
    public int index;

    public ListResult() {
    }

    public ListResult(int code, String value, int index) {
        this.code = code;
        this.value = value;
        this.index = index;
    }
}
