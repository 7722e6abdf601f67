/*
 * Favorited article entry with an int id and a raw string favouriteTime.
 */
package edu.ralriria.android.entity;

public class FavArticle {
    public int id;
    public String contentUrl;
    public int browse;
    public int favourite;
    public String title;
    public String banner;
    public String favouriteTime;
}
