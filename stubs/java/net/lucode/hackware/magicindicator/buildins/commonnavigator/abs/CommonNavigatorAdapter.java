/*
 * Replacement for MagicIndicator's CommonNavigatorAdapter (MagicIndicator, not served): builds a CommonNavigator's
 * tabs and indicator.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * The library's adapter also has notifyDataSetChanged; this stub lacks it.
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    /** the returned title must be a View */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** a View, or null for none */
    public abstract IPagerIndicator getIndicator(Context context);
}
