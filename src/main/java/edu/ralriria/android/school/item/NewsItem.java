/*
 * Shows one university news entry in a list row.
 */
package edu.ralriria.android.school.item;

import android.text.TextUtils;

import edu.ralriria.android.entity.UniversityNews;
import edu.ralriria.android.school.R;
import edu.ralriria.android.utils.TimeConstants;
import edu.ralriria.android.utils.TimeUtils;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;

public class NewsItem extends BaseItem {
    public UniversityNews data;

    public NewsItem(UniversityNews data) {
        this.data = data;
    }

    @Override
    public int getLayout() {
        return R.layout.item_university_news;
    }

    /**
     * True when the entry has a non-empty picture URL.
     */
    public boolean existPic() {
        return !TextUtils.isEmpty(data.pictureUrl);
    }

    /**
     * Last modification time formatted with the YYYY_MM_DD pattern of TimeConstants.
     */
    public String formatTime() {
        return TimeUtils.date2String(data.modifyTime, TimeConstants.YYYY_MM_DD);
    }
}
