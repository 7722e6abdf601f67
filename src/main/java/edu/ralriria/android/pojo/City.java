/*
 * City record: its name, its own code and its parent province's code.
 */
package edu.ralriria.android.pojo;

public class City {
    public int provinceCode;
    public int code;
    public String name;
}
