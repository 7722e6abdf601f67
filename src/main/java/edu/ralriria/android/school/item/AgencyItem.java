/*
 * Binds one agency to its list row layout.
 */
package edu.ralriria.android.school.item;

import edu.ralriria.android.entity.Agency;
import edu.ralriria.android.school.R;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;

public class AgencyItem extends BaseItem {
    public Agency data;

    public AgencyItem(Agency data) {
        this.data = data;
    }

    @Override
    public int getLayout() {
        return R.layout.item_agency;
    }

    /**
     * Maps the 0-10 rating to a five-star scale; e.g. 7 becomes 7 / 10 * 5 = 3.5 stars.
     */
    public float getStar() {
        return data.generalStar / 10f * 5;
    }
}
