/*
 * Shows one agency student in one of two row layouts, chosen by type; create1 and create2 fix type
 * to 1 or 2.
 */
package edu.ralriria.android.school.item;

import edu.ralriria.android.entity.AgencyStudent;
import edu.ralriria.android.school.R;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;

public class AgencyStudentItem extends BaseItem {
    public AgencyStudent data;
    private int type;

    public AgencyStudentItem(AgencyStudent data, int type) {
        this.data = data;
        this.type = type;
    }

    public static AgencyStudentItem create1(AgencyStudent data) {
        return new AgencyStudentItem(data, 1);
    }

    public static AgencyStudentItem create2(AgencyStudent data) {
        return new AgencyStudentItem(data, 2);
    }

    @Override
    public int getLayout() {
        // Any type other than 1 falls back to the second layout.
        return type == 1 ? R.layout.item_agency_student : R.layout.item_agency_student2;
    }
}
