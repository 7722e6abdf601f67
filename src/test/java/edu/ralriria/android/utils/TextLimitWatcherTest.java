/*
 * Attaches a TextLimitWatcher with a five-character limit to a real EditText and records what
 * onTextLength reports after each edit.
 */
package edu.ralriria.android.utils;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TextLimitWatcherTest {

    @Test
    public void inputBeyondTheLimitIsCutFromWhatWasInserted() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        // Slot 0 receives the current length and slot 1 the characters still allowed.
        int[] reported = new int[2];
        edit.addTextChangedListener(new TextLimitWatcher(edit, 5) {
            @Override
            protected void onTextLength(int length, int editLength) {
                reported[0] = length;
                reported[1] = editLength;
            }
        });

        edit.setText("abc");
        assertEquals(3, reported[0]);
        // "abc" has 3 characters, leaving 5 - 3 = 2.
        assertEquals(2, reported[1]);

        // Three characters are inserted with room for two, so "XY" is kept and "Z" is dropped. The
        // cut comes from the inserted text, not from the end of the field.
        edit.getText().insert(1, "XYZ");
        assertEquals("aXYbc", edit.getText().toString());
        assertEquals(5, reported[0]);
        assertEquals(0, reported[1]);
    }
}
