package edu.ralriria.android.user.item;

import android.databinding.ObservableBoolean;

import edu.ralriria.android.user.R;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;

/**
 * One row of the address picker: a province, city, district or middle school. code is the
 * administrative code, or the school id at the school level.
 */
public class AddrItem extends BaseItem {

    public String name;
    public long code;
    public final ObservableBoolean selected = new ObservableBoolean();

    public AddrItem(String name, long code) {
        this.name = name;
        this.code = code;
    }

    public void setSelected(boolean selected) {
        this.selected.set(selected);
    }

    @Override
    public int getLayout() {
        return R.layout.item_addr;
    }
}
