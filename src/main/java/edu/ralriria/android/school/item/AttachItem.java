/*
 * Common base for attachment cells: holds the attachment, the tap callback the owning row sets,
 * and the choice of preview image.
 */
package edu.ralriria.android.school.item;

import android.text.TextUtils;

import edu.ralriria.android.entity.Attachment;
import edu.ralriria.android.school.constant.AttachType;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;

public abstract class AttachItem extends BaseItem {
    public Attachment data;
    protected ClickListener clickListener;

    public AttachItem(Attachment data) {
        this.data = data;
    }

    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    public boolean isVideo() {
        return TextUtils.equals(AttachType.VIDEO, data.type);
    }

    /**
     * Videos show their thumbnail; an image is its own preview, so its URL is returned.
     */
    public String getThumb() {
        return isVideo() ? data.thumb : data.url;
    }

    /**
     * Callback with no arguments; the owner captures any index it needs, as AgencyCommentItem
     * does.
     */
    public interface ClickListener {
        void onClick();
    }
}
