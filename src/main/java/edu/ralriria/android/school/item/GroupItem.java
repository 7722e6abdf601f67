/*
 * Shows one university group in a list row and carries a selection flag.
 */
package edu.ralriria.android.school.item;

import edu.ralriria.android.entity.table.UniversityGroup;
import edu.ralriria.android.school.R;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;

public class GroupItem extends BaseItem {
    /**
     * Starts false; nothing in this class changes it.
     */
    public boolean selected;
    public UniversityGroup group;

    public GroupItem(UniversityGroup group) {
        this.group = group;
    }

    @Override
    public int getLayout() {
        return R.layout.item_university_group;
    }
}
