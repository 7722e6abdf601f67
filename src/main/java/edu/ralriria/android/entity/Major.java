/*
 * Major category with a name, a description and an icon string.
 */
package edu.ralriria.android.entity;

public class Major {
    /*专业分类*/
    public String name;
    public String description;
    public String icon;
}
