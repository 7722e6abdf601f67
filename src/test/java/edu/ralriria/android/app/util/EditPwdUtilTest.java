/*
 * Checks EditPwdUtil's password rules and its show/hide toggle on a real EditText under
 * Robolectric.
 */
package edu.ralriria.android.app.util;

import android.databinding.ObservableBoolean;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EditPwdUtilTest {

    @Test
    public void passwordRulesNeedSixToTwentyCharsOfLettersAndDigits() {
        // A password needs both a letter and a digit and six to twenty characters: all digits, all
        // letters, four characters and twenty-two characters each fail.
        assertTrue(EditPwdUtil.verifyRules("abc123"));
        assertFalse(EditPwdUtil.verifyRules("123456"));
        assertFalse(EditPwdUtil.verifyRules("abcdef"));
        assertFalse(EditPwdUtil.verifyRules("ab12"));
        assertFalse(EditPwdUtil.verifyRules("abc1234567890123456789"));
        // verifyLength looks only at length, so six digits pass and five fail.
        assertTrue(EditPwdUtil.verifyLength("123456"));
        assertFalse(EditPwdUtil.verifyLength("12345"));
    }

    @Test
    public void eyeModeTogglesVisibilityAndKeepsCursorAtEnd() {
        EditText text = new EditText(RuntimeEnvironment.getApplication());
        text.setText("secret1");
        ObservableBoolean hidden = new ObservableBoolean(false);

        // Starting from false, one toggle shows the text plainly and sets the flag to true.
        EditPwdUtil.changeEyeMode(hidden, text);
        assertSame(HideReturnsTransformationMethod.getInstance(), text.getTransformationMethod());
        assertTrue(hidden.get());
        // The cursor sits at 7, the length of secret1, after the transformation is swapped.
        assertEquals(7, text.getSelectionEnd());

        // A second toggle masks the text again and clears the flag.
        EditPwdUtil.changeEyeMode(hidden, text);
        assertSame(PasswordTransformationMethod.getInstance(), text.getTransformationMethod());
        assertFalse(hidden.get());
    }
}
