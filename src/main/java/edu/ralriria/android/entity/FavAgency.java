/*
 * Favorited agency entry; favouriteTime is kept as a raw string.
 */
package edu.ralriria.android.entity;

public class FavAgency {
    public String id;
    public String logo;
    public String name;
    public String favouriteTime;
    public int studentCount;
}
