/*
 * One label/value row of the refund detail list, drawn with item_refund_detail_info;
 * RefundCheckActivity.showDetail creates one per detail field.
 */
package edu.ralriria.android.manage.item;

import edu.ralriria.android.manage.R;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;

/**
 * 退款详情中的一行：标题与内容
 */
public class InfoItem extends BaseItem {

    public String title;
    public String content;

    public InfoItem(String title, String content) {
        this.title = title;
        this.content = content;
    }

    @Override
    public int getLayout() {
        return R.layout.item_refund_detail_info;
    }
}
