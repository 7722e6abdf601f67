/*
 * Section heading row of the refund detail list; it holds only the text that
 * item_refund_detail_title shows.
 */
package edu.ralriria.android.manage.item;

import edu.ralriria.android.manage.R;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;

/**
 * 退款详情中的分组标题
 */
public class TitleItem extends BaseItem {

    public String data;

    public TitleItem(String data) {
        this.data = data;
    }

    @Override
    public int getLayout() {
        return R.layout.item_refund_detail_title;
    }
}
