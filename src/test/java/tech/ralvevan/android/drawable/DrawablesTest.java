/*
 * Tests Drawables.setViewBackground, a static method that takes a View and then a long flat list
 * of per-state shape arguments, called by reflection with one Object array. After the view, the
 * arguments come in blocks of BLOCK per state, and set writes one value into a block at a field
 * offset. With only the default block set, the background is a plain GradientDrawable. With more
 * blocks it is a StateListDrawable, and shown picks which item a given state set displays.
 */
package tech.ralvevan.android.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DrawablesTest {
    /**
     * Field offsets inside a block, and the block size. The array index is 1 + state * BLOCK +
     * field; for example, PRESSED and SOLID give 1 + 29 + 1 = 31.
     */
    private static final int BLOCK = 29, SOLID = 1, STROKE_COLOR = 2, STROKE_WIDTH = 3, RADIUS = 6, START = 11, END = 13;
    /**
     * Block order: default first, then pressed, then enabled.
     */
    private static final int DEFAULT = 0, PRESSED = 1, ENABLED = 2;
    private static final int GREY = 0xFFBFBFBF, BLUE = 0xFF5193E6, RED = 0xFFE64A19;

    private final View view = new View(RuntimeEnvironment.getApplication());
    /**
     * Method.invoke needs exactly as many arguments as there are parameters, so this length must
     * match setViewBackground's parameter count.
     */
    private final Object[] args = new Object[211];

    /** Fills the arguments the way a binding does for attributes the layout leaves out. */
    private void defaults() throws Exception {
        Class<?>[] types = method().getParameterTypes();
        args[0] = view;
        for (int i = 1; i < types.length; i++) {
            // int and float slots get boxed zeros because invoke throws IllegalArgumentException
            // when it unboxes null for a primitive. Every other type is left null.
            args[i] = types[i] == int.class ? (Object) 0 : types[i] == float.class ? (Object) 0f : null;
        }
    }

    private static Method method() {
        // getMethods lists public methods only, and the first one with this name is used.
        for (Method m : Drawables.class.getMethods()) {
            if (m.getName().equals("setViewBackground")) return m;
        }
        throw new AssertionError();
    }

    private void set(int state, int field, Object value) {
        args[1 + state * BLOCK + field] = value;
    }

    private Drawable shown(int... states) {
        // The cast only holds when more than the default block is set. getCurrent returns the
        // first item whose states match those given.
        StateListDrawable selector = (StateListDrawable) view.getBackground();
        selector.setState(states);
        return selector.getCurrent();
    }

    @Test
    public void defaultBlockAloneGivesTheShapeItself() throws Exception {
        defaults();
        set(DEFAULT, SOLID, -1);
        set(DEFAULT, STROKE_COLOR, GREY);
        set(DEFAULT, STROKE_WIDTH, 1f);
        set(DEFAULT, RADIUS, 10f);
        // The receiver is null because the method is static.
        method().invoke(null, args);

        GradientDrawable shape = (GradientDrawable) view.getBackground();
        // -1 is 0xFFFFFFFF, opaque white.
        assertEquals(-1, shape.getColor().getDefaultColor());
        float density = view.getResources().getDisplayMetrics().density;
        // The radius is scaled by display density; for example, 10 at density 1.5 gives 15 px.
        assertEquals(10f * density, shape.getCornerRadius(), 0.01f);
    }

    @Test
    public void narrowerStatesWinAndTheDefaultComesLast() throws Exception {
        defaults();
        set(DEFAULT, SOLID, GREY);
        set(ENABLED, START, BLUE);
        set(ENABLED, END, RED);
        set(ENABLED, 14, 6); // orientation_left_right
        set(PRESSED, SOLID, RED);
        method().invoke(null, args);

        // With enabled alone, the enabled block's two-color gradient shows, from BLUE to RED, left
        // to right.
        GradientDrawable enabled = (GradientDrawable) shown(android.R.attr.state_enabled);
        assertArrayEquals(new int[]{BLUE, RED}, enabled.getColors());
        assertEquals(GradientDrawable.Orientation.LEFT_RIGHT, enabled.getOrientation());
        // Enabled and pressed together give the pressed shape, so the pressed item must come
        // before the enabled one in the selector.
        GradientDrawable pressed = (GradientDrawable) shown(android.R.attr.state_enabled, android.R.attr.state_pressed);
        assertEquals(RED, pressed.getColor().getDefaultColor());
        // An empty state set falls through to the default block, which has a solid GREY and no
        // gradient colors.
        GradientDrawable disabled = (GradientDrawable) shown();
        assertEquals(GREY, disabled.getColor().getDefaultColor());
        assertTrue(disabled.getColors() == null);
    }
}
