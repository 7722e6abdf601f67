/*
 * A text row for item_common_list with a selected flag.
 */
package edu.ralriria.android.items;

import edu.ralriria.android.common.R;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;

public class ListItem extends BaseItem {

    public String data;
    public boolean selected;

    public ListItem(String data, boolean selected) {
        this.data = data;
        this.selected = selected;
    }

    @Override
    public int getLayout() {
        return R.layout.item_common_list;
    }
}
