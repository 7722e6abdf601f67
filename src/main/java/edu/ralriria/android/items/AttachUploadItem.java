/*
 * A list row for item_attach_upload that carries whether this upload slot is for a video.
 */
package edu.ralriria.android.items;

import edu.ralriria.android.common.R;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;

public class AttachUploadItem extends BaseItem {

    public boolean isVideo;

    public AttachUploadItem(boolean isVideo) {
        this.isVideo = isVideo;
    }

    @Override
    public int getLayout() {
        return R.layout.item_attach_upload;
    }
}
