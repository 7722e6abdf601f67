/*
 * Shows one agency in search results with the search keywords highlighted in its name. The
 * highlighted title is built once in the constructor as HTML and parsed into a Spanned, so binding
 * only reads it.
 */
package edu.ralriria.android.school.item;

import android.text.Html;
import android.text.Spanned;

import edu.ralriria.android.entity.Agency;
import edu.ralriria.android.school.R;
import edu.ralriria.android.utils.Tools;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;

import java.util.ArrayList;
import java.util.Arrays;

public class AgencySearchItem extends BaseItem {
    public Agency data;
    private Spanned title;

    public AgencySearchItem(Agency data, String... keywords) {
        this.data = data;
        StringBuffer buffer = new StringBuffer();
        // With no keywords the plain name is used; with keywords Tools.highlightKey writes the
        // name into buffer with the keywords marked in color #3e70ca.
        if (keywords != null && keywords.length > 0) {
            Tools.highlightKey(data.name, new ArrayList<>(Arrays.asList(keywords)), buffer, "#3e70ca");
        } else {
            buffer.append(data.name);
        }
        title = Html.fromHtml(buffer.toString());
    }

    @Override
    public int getLayout() {
        return R.layout.item_agency_search;
    }

    /**
     * Same 0-10 to five-star mapping as in AgencyItem; e.g. 9 gives 4.5.
     */
    public float getStar() {
        return data.generalStar / 10f * 5;
    }

    public Spanned getFormatTitle() {
        return title;
    }
}
