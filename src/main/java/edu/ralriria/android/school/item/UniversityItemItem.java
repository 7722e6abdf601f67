/*
 * List item for a university whose title is built once as styled text, with any search keys
 * highlighted in a fixed blue. Its comma-separated tags are split on first request.
 */
package edu.ralriria.android.school.item;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import edu.ralriria.android.entity.UniversityItem;
import edu.ralriria.android.school.R;
import edu.ralriria.android.utils.Tools;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;

import java.util.ArrayList;
import java.util.Arrays;

public class UniversityItemItem extends BaseItem {
    public UniversityItem data;
    private Spanned title;
    private String[] cacheTags;

    /**
     * The name goes into the HTML string as it is; with no keys, the plain name is parsed the same
     * way.
     */
    public UniversityItemItem(UniversityItem data, String... keys) {
        this.data = data;

        final String color = "#3e70ca";
        StringBuffer html = new StringBuffer();

        if (keys != null && keys.length > 0) {
            Tools.highlightKey(data.name, new ArrayList<>(Arrays.asList(keys)), html, color);
        } else {
            html.append(data.name);
        }
        title = Html.fromHtml(html.toString());
    }

    @Override
    public int getLayout() {
        return R.layout.item_university;
    }

    public String[] getTags() {
        // Once split, the tags are reused; an empty tags field returns null and is checked again
        // on the next call.
        if (cacheTags != null) {
            return cacheTags;
        }
        if (!TextUtils.isEmpty(data.tags)) {
            cacheTags = data.tags.split(",");
            return cacheTags;
        }
        return null;
    }

    public Spanned getFormatTitle() {
        return title;
    }

}
