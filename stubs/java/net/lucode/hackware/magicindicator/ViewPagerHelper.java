/*
 * Replacement for MagicIndicator's ViewPagerHelper (MagicIndicator, not served): makes a MagicIndicator follow a
 * ViewPager.
 */
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

public class ViewPagerHelper {

    /** shows the pager's current page at once, then follows its page changes */
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        // Unlike the library's bind, this first reports the current page.
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }
}
