/*
 * Tests SimpleIndicator's bar by capturing the rectangle onDraw passes to drawRoundRect. The main
 * looper's clock is advanced to run the animation. Three items across 300 px give 100 px slots, so
 * the bar's left edge is 0, 100 or 200. An animated move starts from the old slot, and new items
 * put the bar back at the first slot.
 */
package edu.ralriria.android.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;

import edu.ralriria.android.common.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SimpleIndicatorTest {

    /** Items in a 300 px wide indicator, so each slot is 100 px for three items. */
    private static void show(SimpleIndicator indicator, String... items) {
        indicator.setItems(items);
        indicator.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(44, View.MeasureSpec.EXACTLY));
        indicator.layout(0, 0, 300, 44);
    }

    /** The left edge of the bar as the indicator draws it. */
    private static float barLeft(SimpleIndicator indicator) {
        // The one-element array lets the anonymous Canvas hand the rectangle out. It is copied in
        // case the view reuses its RectF. If no round rect is drawn, the read fails.
        RectF[] bar = new RectF[1];
        indicator.onDraw(new Canvas() {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                bar[0] = new RectF(rect);
            }
        });
        return bar[0].left;
    }

    private static void frames(long ms) {
        // Idling the main looper for the given time runs the animation frames due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void barMovesToTheSelectionAnimatedWhateverThePositionAttribute() {
        SimpleIndicator indicator = new SimpleIndicator(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.indicatorPosition, "0").build());
        show(indicator, "省", "市", "区");
        // Right after the click the bar is still at slot 0. Once 300 ms have passed, it has
        // reached slot 2 at 200 px.
        indicator.getChildAt(2).performClick();
        assertEquals(0, barLeft(indicator), 0);
        frames(300);
        assertEquals(200, barLeft(indicator), 0);

        // fewer items while the bar moves: the move ends and the bar starts over at the first item
        indicator.getChildAt(1).performClick();
        // Shrinking to one item mid-move must end the animation; otherwise it would carry the bar
        // on toward 100 px.
        show(indicator, "省");
        frames(300);
        assertEquals(0, barLeft(indicator), 0);
    }

    @Test
    public void withoutAnimationTheBarJumpsAndStartsOverWithOtherItems() {
        SimpleIndicator indicator = new SimpleIndicator(RuntimeEnvironment.getApplication(), null);
        // With animation off, the click moves the bar at once, and no frames need to run.
        indicator.setIndicatorAnim(false);
        show(indicator, "省", "市", "区");
        indicator.getChildAt(1).performClick();
        assertEquals(100, barLeft(indicator), 0);

        // Slot 1 still exists with two items, yet new items still put the bar back at 0.
        show(indicator, "省", "市");
        assertEquals(0, barLeft(indicator), 0);
    }
}
