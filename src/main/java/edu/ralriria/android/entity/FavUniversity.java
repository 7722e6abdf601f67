/*
 * Favorited university entry; tags is a single string, not a list.
 */
package edu.ralriria.android.entity;

public class FavUniversity {
    public long id;
    public String name;
    public String logo;
    public String tags;
}
