/*
 * Tests two navigators, CircleNavigator2 and SegmentNavigator, inside one MagicIndicator: their
 * measured height and where the selected-page marker sits. The dots are driven through a bound
 * ViewPager. The segments then replace them on the same indicator and are driven by calling its
 * page callbacks directly. Fields such as mRadius, mCirclePoints and mIndicatorX are read directly
 * from the navigators.
 */
package net.lucode.hackware.magicindicator.buildins.circlenavigator;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PageNavigatorsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each page is a bare View added to the container and returned as its own key, so
     * isViewFromObject compares by identity.
     */
    private ViewPager pager(final int pages) {
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(context);
                container.addView(page);
                return page;
            }
        });
        return pager;
    }

    private static void layout(MagicIndicator indicator) {
        // AT_MOST 400 on both axes lets the navigator pick its own size up to 400 px, so getHeight
        // shows the height it asks for. layout then applies that measured size.
        int spec = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST);
        indicator.measure(spec, spec);
        indicator.layout(0, 0, indicator.getMeasuredWidth(), indicator.getMeasuredHeight());
    }

    @Test
    public void dotsAndSegmentsMarkTheSelectedPage() {
        MagicIndicator indicator = new MagicIndicator(context);
        CircleNavigator2 dots = new CircleNavigator2(context);
        dots.setCircleCount(3);
        indicator.setNavigator(dots);
        ViewPager pager = pager(3);
        // bind forwards the pager's page events to the indicator, which passes them on to the
        // navigator.
        ViewPagerHelper.bind(indicator, pager);
        layout(indicator);
        // only as tall as the current-page dot
        assertEquals(dots.mRadius * 2, dots.getHeight());
        // Selecting the last page should put the marker on dot 2's center, within 0.01 px.
        pager.setCurrentItem(2);
        assertEquals(dots.mCirclePoints.get(2).x, dots.mIndicatorX, 0.01f);

        SegmentNavigator segments = new SegmentNavigator(context);
        segments.setCircleCount(4);
        indicator.setNavigator(segments);
        // Switching navigators changes the wanted height, so the indicator is measured and laid
        // out again.
        layout(indicator);
        assertEquals(segments.mStrokeWidth * 2, segments.getHeight());
        indicator.onPageSelected(1);
        float second = segments.mCirclePoints.get(1).x;
        assertEquals(second, segments.mIndicatorX, 0.01f);
        // Half a page past page 1 puts the marker midway between points 1 and 2; for example, x
        // values of 30 and 50 would give 40.
        indicator.onPageScrolled(1, 0.5f, 0);
        assertEquals((second + segments.mCirclePoints.get(2).x) / 2, segments.mIndicatorX, 0.01f);
    }
}
