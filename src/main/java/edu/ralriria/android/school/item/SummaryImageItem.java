/*
 * List item holding one image URL for the horizontal scenery strip, shown with the summary image
 * layout.
 */
package edu.ralriria.android.school.item;

import edu.ralriria.android.school.R;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;

public class SummaryImageItem extends BaseItem {
    public String url;

    public SummaryImageItem(String url) {
        this.url = url;
    }

    @Override
    public int getLayout() {
        return R.layout.item_university_summary_image;
    }
}
