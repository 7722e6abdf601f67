/*
 * Replacement for MagicIndicator's IPagerIndicator (MagicIndicator, not served): the view a CommonNavigator draws
 * over its tabs to mark the current page.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * The library's indicator gets PositionData, not Rects, and also has onPageSelected and
 * onPageScrollStateChanged.
 */
public interface IPagerIndicator {

    /** the tabs' bounds, in the indicator's coordinates, after each layout */
    void onPositionDataProvide(List<Rect> titleBounds);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
