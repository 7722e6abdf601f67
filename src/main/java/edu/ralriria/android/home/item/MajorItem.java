/*
 * Wraps one Major record as a row on item_major, where ItemMajorBinding reads data.icon and
 * data.name.
 */
package edu.ralriria.android.home.item;

import edu.ralriria.android.entity.Major;
import edu.ralriria.android.home.R;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;

public class MajorItem extends BaseItem {

    public Major data;

    public MajorItem(Major data) {
        this.data = data;
    }

    @Override
    public int getLayout() {
        return R.layout.item_major;
    }
}
