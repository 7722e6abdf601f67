/*
 * Replacement for MagicIndicator's IPagerNavigator (MagicIndicator, not served): the view a MagicIndicator shows,
 * told about the pager's page changes.
 */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
