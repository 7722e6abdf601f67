/*
 * Describes one local video for a list or grid row. It keeps both raw values and display strings,
 * for example durationOrigin with duration and sizeOrigin with size.
 */
package edu.ralriria.android.items;

import edu.ralriria.android.common.R;
import edu.ralriria.android.utils.FileUtils;
import edu.ralriria.android.utils.TimeConstants;
import edu.ralriria.android.utils.TimeUtils;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;

public class VideoItem extends BaseItem {
    public long id;
    public String path;
    public String mimeType;
    public String duration;
    public long durationOrigin;
    public String size;
    public long sizeOrigin;
    public String title;
    public long dateModified;
    public long dateAdded;
    public int width;
    public int height;

    /**
     * Chooses the layout: true gives the list row and false, the default, gives the grid cell.
     */
    public boolean mode;

    public VideoItem(long id, String path, String mimeType, long duration, long size, String title, long dateModified, long dateAdded, int width, int height) {
        this.id = id;
        this.path = path;
        this.mimeType = mimeType;
        this.durationOrigin = duration;
        // The raw duration stays in durationOrigin, and the field holds the formatted text.
        this.duration = TimeUtils.long2Duration(duration);
        this.sizeOrigin = size;
        // The raw byte count stays in sizeOrigin, and the field holds the formatted size.
        this.size = FileUtils.getFormatSize(size);
        this.title = title;
        // Both dates are multiplied by 1000, so an input of 5 becomes 5000; they are taken as
        // seconds and stored as milliseconds.
        this.dateModified = dateModified * 1000L;
        this.dateAdded = dateAdded * 1000L;
        this.width = width;
        this.height = height;
    }

    @Override
    public int getLayout() {
        return mode ? R.layout.item_video_local_list : R.layout.item_video_local_grid;
    }

    public String getFormatTitle() {

        return title;
    }

    public String getFormatSummary() {

        // The formatted size, two spaces, then dateAdded formatted with the YYYY_MM_DD pattern.
        return size + "  " + TimeUtils.millis2String(dateAdded, TimeConstants.YYYY_MM_DD);
    }
}
