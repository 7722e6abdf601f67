/*
 * Static helpers for a password field: switching its text between masked and plain, and checking a
 * password's length and character mix.
 */
package edu.ralriria.android.app.util;

import android.databinding.ObservableBoolean;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

public class EditPwdUtil {

    /**
     * 改变密码是否可见
     */
    public static void changeEyeMode(ObservableBoolean ob, EditText text) {
        // ob true on entry applies masking and false shows the text plainly; the flip at the end
        // keeps ob in step, so repeated calls alternate.
        if (ob.get()) {
            text.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            text.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        /**
         * 设置光标位置
         */
        text.setSelection(text.getText().length());
        ob.set(!ob.get());
    }

    /**
     * 密码规则校验
     */
    public static boolean verifyRules(String pwd) {
        // Accepts 6 to 20 characters of any kind but rejects all-digit and all-letter strings:
        // "123456" and "abcdef" fail, "abc123" passes, and a null pwd throws.
        String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[\\s\\S]{6,20}$";
        if (pwd.matches(regex)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 校验密码长度
     */
    public static boolean verifyLength(String pwd) {
        // Only a lower bound: "12345" fails and any length from 6 up passes.
        if (pwd.length() >= 6) {
            return true;
        } else {
            return false;
        }
    }
}
