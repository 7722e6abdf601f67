package edu.ralriria.android;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: runs the main looper, where the app's answers from the stand-in backend arrive, until what a test
 * awaits holds; and the user's pull-up gesture on a list.
 */
public final class Waits {

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until done holds, 15 s at most. */
    public static void await(BooleanSupplier done) {
        // The deadline is wall-clock time, so 15 s passes even while the looper is paused. A
        // condition that already holds returns at once, without idling.
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // Failed backend calls show up as toasts, so the latest toast usually says why the
                // awaited state never came.
                fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            idle();
            try {
                // Idling runs only what is already posted. The pause gives pool threads time to
                // post their answers to the main looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    public static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Awaits the update reminder that the main screen opens on start (the stand-in offers a newer version) and takes
     * it from the started activities, ahead of those the test starts.
     */
    public static Intent awaitReminder() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Peek, so waiting does not consume the intent. The reminder must be taken first, or the
        // next getNextStartedActivity in a test returns it instead of the test's own screen.
        await(() -> app.peekNextStartedActivity() != null);
        Intent reminder = app.getNextStartedActivity();
        assertEquals("edu.ralriria.android.launch.UpdateActivity", reminder.getComponent().getClassName());
        assertTrue(reminder.getBooleanExtra("two", false));
        return reminder;
    }

    /** The user pulls the list up past its footer. */
    public static void pullUp(View list) {
        long t = SystemClock.uptimeMillis();
        // y goes from 400 down to -300, a 700 px upward pull that ends above the view's top edge.
        float[] ys = {400, 300, 0, -300};
        for (int i = 0; i < ys.length; i++) {
            // The first event is DOWN, the last is UP, and those between are MOVEs 10 ms apart.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent ev = MotionEvent.obtain(t, t + i * 10, action, 100, ys[i], 0);
            list.dispatchTouchEvent(ev);
            ev.recycle();
        }
    }
}
