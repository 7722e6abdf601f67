package edu.ralriria.android.utils;

import java.util.Locale;

/**
 * Amounts come from the server in fen (分) and are shown in yuan with two decimals: 1250 gives
 * "¥12.50". The prefix, when given, goes before the currency sign.
 */
public class MoneyUtil {

    public static String format(int money) {
        return format(null, money);
    }

    /**
     * Negative amounts put the minus after the prefix and before the sign: -1250 gives "-¥12.50".
     */
    public static String format(String prefix, int money) {
        String sign = money < 0 ? "-" : "";
        // Widening to long first keeps Integer.MIN_VALUE from staying negative under Math.abs.
        long abs = Math.abs((long) money);
        return (prefix == null ? "" : prefix) + sign + "¥" + abs / 100 + "." + String.format(Locale.US, "%02d", abs % 100);
    }

    public static String format(String prefix, float money) {
        return (prefix == null ? "" : prefix) + String.format(Locale.US, "%s¥%.2f", money < 0 ? "-" : "", Math.abs(money) / 100);
    }
}
