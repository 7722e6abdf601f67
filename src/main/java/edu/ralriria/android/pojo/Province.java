/*
 * Province record with only a numeric code and a name.
 */
package edu.ralriria.android.pojo;

public class Province {
    public int code;
    public String name;
}
