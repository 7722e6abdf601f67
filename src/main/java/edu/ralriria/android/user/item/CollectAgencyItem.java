package edu.ralriria.android.user.item;

import edu.ralriria.android.entity.FavAgency;
import edu.ralriria.android.user.R;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;

/**
 * A favourited agency, rendered by ItemCollectionAgencyBinding.
 */
public class CollectAgencyItem extends BaseItem {

    public FavAgency data;

    public CollectAgencyItem(FavAgency data) {
        this.data = data;
    }

    /**
     * The day the agency was favourited.
     */
    public String getFormatTime() {
        return CollectArticleItem.formatDay(data.favouriteTime);
    }

    @Override
    public int getLayout() {
        return R.layout.item_collection_agency;
    }
}
