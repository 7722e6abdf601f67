package tech.ralvevan.video.android;

/**
 * One video row of the media store: duration in ms, size in bytes, dates in seconds.
 */
public class Video {
    public int id;
    public String path;
    public String mimeType;
    /**
     * Duration is in milliseconds, unlike the two date fields, so a 90 s video holds 90000.
     */
    public long duration;
    public long size;
    public String title;
    public long dateModified;
    public long dateAdded;
    public int width;
    public int height;
}
