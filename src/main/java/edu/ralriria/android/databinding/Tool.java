/*
 * Offers one emptiness test that treats null, empty `CharSequence` and empty `Collection` as
 * empty.
 */
package edu.ralriria.android.databinding;

import android.text.TextUtils;

import java.util.Collection;

public class Tool {
    /**
     * 判断对象是否为空，可用于CharSequence、Collection判空
     *
     * @param o 对象
     * @return true 为空，否则为<code>false</code>
     */
    public static boolean isEmpty(Object o) {
        if (o == null) {
            return true;
        }
        if (o instanceof CharSequence) {
            return TextUtils.isEmpty((CharSequence) o);
        }
        if (o instanceof Collection) {
            return ((Collection) o).isEmpty();
        }
        // Every other type lands here, including arrays and maps, and counts as non-empty.
        return false;
    }
}
