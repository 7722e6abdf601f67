/*
 * Shows one agency teacher in one of two row layouts, chosen by type; create1 and create2 fix type
 * to 1 or 2.
 */
package edu.ralriria.android.school.item;

import edu.ralriria.android.entity.AgencyTeacher;
import edu.ralriria.android.school.R;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;

public class AgencyTeacherItem extends BaseItem {
    public AgencyTeacher data;
    private int type;

    public AgencyTeacherItem(AgencyTeacher data, int type) {
        this.data = data;
        this.type = type;
    }

    public static AgencyTeacherItem create1(AgencyTeacher data) {
        return new AgencyTeacherItem(data, 1);
    }

    public static AgencyTeacherItem create2(AgencyTeacher data) {
        return new AgencyTeacherItem(data, 2);
    }

    @Override
    public int getLayout() {
        // Any type other than 1 falls back to the second layout.
        return type == 1 ? R.layout.item_agency_teacher : R.layout.item_agency_teacher2;
    }
}
