/*
 * Area record: its name and code, plus the codes of its parent city and province.
 */
package edu.ralriria.android.pojo;

public class Area {
    public int cityCode;
    public int provinceCode;
    public int code;
    public String name;
}
