/*
 * A row that only supplies its title layout and binds no data.
 */
package edu.ralriria.android.school.item;

import edu.ralriria.android.school.R;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;

public class SearchHotTitleItem extends BaseItem {
    @Override
    public int getLayout() {
        return R.layout.item_university_search_hot_title;
    }
}
