package edu.ralriria.android.user.item;

import edu.ralriria.android.entity.Message;
import edu.ralriria.android.user.R;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;

/**
 * A trade or enrolment-notice message card (title and content), rendered by
 * ItemMessageDealBinding.
 */
public class MessageDealItem extends BaseItem {

    public Message data;

    public MessageDealItem(Message data) {
        this.data = data;
    }

    @Override
    public int getLayout() {
        return R.layout.item_message_deal;
    }
}
