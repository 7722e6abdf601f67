package edu.ralriria.android.user.item;

import edu.ralriria.android.entity.Message;
import edu.ralriria.android.user.R;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;

/**
 * A featured-activity message card (title and content), rendered by ItemMessageActivityBinding.
 */
public class MessageActivityItem extends BaseItem {

    public Message data;

    public MessageActivityItem(Message data) {
        this.data = data;
    }

    @Override
    public int getLayout() {
        return R.layout.item_message_activity;
    }
}
