/*
 * Maps a check-state index 0–3, in CHECK_NAME order, to a display name, a server state string, the
 * next state and an action label; apply type also has a two-value mapping.
 */
package edu.ralriria.android.manage.util;

import java.util.Arrays;
import java.util.List;

/**
 * 工具类
 */

public class OrderStateUtil {

    private static final List<String> CHECK_NAME = Arrays.asList(
            "已支付（试学报名）",
            "已支付（正式报名）",
            "已签约（正式报名）",
            "已安排"
    );

    /**
     * Returns the shared list; Arrays.asList gives a fixed size, so add or remove throw.
     */
    public static List<String> getCheckStateNames() {
        return CHECK_NAME;
    }

    /**
     * Throws IndexOutOfBoundsException for any type outside 0–3.
     */
    public static String getCheckStateNameBy(int type) {
        return CHECK_NAME.get(type);
    }

    /**
     * Any value other than 0 or 1 gives null.
     */
    public static String getApplyTypeBy(int select) {
        if (select == 0) {
            return "Preview";
        } else if (select == 1) {
            return "Regular";
        } else {
            return null;
        }
    }

    /**
     * Indexes 0 and 1 are both paid states that differ only in apply type, so both map to Charged.
     */
    public static String getCheckStateBy(int select) {
        switch (select) {
            case 0:
                return "Charged";
            case 1:
                return "Charged";
            case 2:
                return "Signed";
            default:
                return "Arranged";
        }
    }

    /**
     * For example, 0 (trial paid) goes straight to Arranged while 1 goes to Signed; 3 or any other
     * value gives Entered.
     */
    public static String getNextStateByCurrent(int select) {
        switch (select) {
            case 0:
                return "Arranged";
            case 1:
                return "Signed";
            case 2:
                return "Arranged";
            default:
                return "Entered";
        }
    }

    /**
     * Each label names the action that leads to the state getNextStateByCurrent returns for the
     * same index.
     */
    public static String getOprNameByState(int select) {
        switch (select) {
            case 0:
                return "确认安排";
            case 1:
                return "确认签合同";
            case 2:
                return "确认安排";
            default:
                return "确认入学";
        }
    }
}
