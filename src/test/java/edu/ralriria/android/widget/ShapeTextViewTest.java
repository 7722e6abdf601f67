/*
 * Builds a ShapeTextView from start and end colour attributes. After measuring, its background
 * must be a GradientDrawable holding exactly those two colours.
 */
package edu.ralriria.android.widget;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import edu.ralriria.android.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;

@RunWith(RobolectricTestRunner.class)
public class ShapeTextViewTest {

    @Test
    public void gradientFromWhiteIsDrawn() {
        ShapeTextView view = new ShapeTextView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.startColor, "#ffffffff").addAttribute(R.attr.endColor, "#ff5193e6").build());
        view.measure(0, 0);
        // Start colour first and end colour second; white must come through as a real colour
        // rather than be skipped.
        assertArrayEquals(new int[]{Color.WHITE, 0xFF5193E6}, ((GradientDrawable) view.getBackground()).getColors());
    }
}
