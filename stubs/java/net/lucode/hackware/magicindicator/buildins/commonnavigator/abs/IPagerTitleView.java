/*
 * Replacement for MagicIndicator's IPagerTitleView (MagicIndicator, not served): a tab of a CommonNavigator, told
 * when it is selected, deselected, left or entered.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** leavePercent runs from 0 (still on this tab) to 1 (on the next one) */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** enterPercent runs from 0 (still on the other tab) to 1 (on this one) */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
