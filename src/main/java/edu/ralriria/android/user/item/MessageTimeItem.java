package edu.ralriria.android.user.item;

import edu.ralriria.android.user.R;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;

/**
 * The day header above the messages of one day, rendered by ItemMessageTimeBinding.
 */
public class MessageTimeItem extends BaseItem {

    public String time;

    public MessageTimeItem(String time) {
        this.time = time;
    }

    @Override
    public int getLayout() {
        return R.layout.item_message_time;
    }
}
