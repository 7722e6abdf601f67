package edu.ralriria.android.user.item;

import android.text.TextUtils;

import edu.ralriria.android.entity.FavArticle;
import edu.ralriria.android.user.R;
import edu.ralriria.android.utils.TimeConstants;
import edu.ralriria.android.utils.TimeUtils;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;

/**
 * A favourited article, rendered by ItemCollectionArticleBinding.
 */
public class CollectArticleItem extends BaseItem {

    public FavArticle data;

    public CollectArticleItem(FavArticle data) {
        this.data = data;
    }

    /**
     * The day the article was favourited.
     */
    public String getFormatTime() {
        return formatDay(data.favouriteTime);
    }

    /**
     * The server sends "yyyy-MM-dd HH:mm:ss"; the day part is shown, other text as it came.
     */
    static String formatDay(String favouriteTime) {
        if (TextUtils.isEmpty(favouriteTime)) {
            return "";
        }
        long millis = TimeUtils.string2Millis(favouriteTime, "yyyy-MM-dd HH:mm:ss");
        return millis == -1 ? favouriteTime : TimeUtils.millis2String(millis, TimeConstants.YYYY_MM_DD);
    }

    @Override
    public int getLayout() {
        return R.layout.item_collection_article;
    }
}
