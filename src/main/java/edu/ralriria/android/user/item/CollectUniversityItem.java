package edu.ralriria.android.user.item;

import edu.ralriria.android.entity.FavUniversity;
import edu.ralriria.android.user.R;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;

/**
 * A favourited university (logo, name, tags), rendered by ItemCollectionUniversityBinding.
 */
public class CollectUniversityItem extends BaseItem {

    public FavUniversity data;

    public CollectUniversityItem(FavUniversity data) {
        this.data = data;
    }

    @Override
    public int getLayout() {
        return R.layout.item_collection_university;
    }
}
