/*
 * Static helpers that all reach the app through Utils.getContext(): copying text to the clipboard
 * with a toast, measuring the default display with results cached in two static fields, reading
 * the package version, and building a string where each occurrence of given keys is wrapped in
 * font tags, recursing over the remaining text while pruning the caller's key list.
 */
package edu.ralriria.android.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.util.List;

import tech.ralvevan.log.android.Utils;

public class Tools {
    /**
     * Zero means not yet measured; once a positive size is stored it is returned as is, so later
     * display changes are not picked up.
     */
    private static int widthCache, heightCache;

    public static void copy2ClipBoard(String string) {
        ClipboardManager cm = (ClipboardManager) Utils.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        try {
            // Any Throwable from building or setting the clip is caught, so the toast only shows
            // after the clip was set.
            ClipData clipData = ClipData.newPlainText("text", string);
            cm.setPrimaryClip(clipData);
            ToastUtils.shortToast("复制成功");
        } catch (Throwable ex) {

        }
    }

    public static int getScreenHeight() {
        if (heightCache > 0) {
            return heightCache;
        }
        WindowManager wm = (WindowManager) Utils.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display;

        int y = 0;
        display = wm.getDefaultDisplay();
        Method mt;
        try {
            // getSize is looked up by reflection; if the lookup or call throws, the deprecated
            // getHeight is used instead.
            mt = Display.class.getMethod("getSize", new Class[]{Point.class});
            Point size = new Point();
            mt.invoke(display, size);
            y = size.y;
        } catch (Exception e) {
            y = display.getHeight();
        }
        // A zero result is stored too, but the positive check above means the next call measures
        // again.
        heightCache = y;
        return heightCache;
    }

    public static int getScreenWidth() {
        if (widthCache > 0) {
            return widthCache;
        }
        WindowManager wm = (WindowManager) Utils.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display;

        int x = 0;

        display = wm.getDefaultDisplay();
        Method mt;
        try {
            mt = Display.class.getMethod("getSize", new Class[]{Point.class});
            Point size = new Point();
            mt.invoke(display, size);
            x = size.x;
        } catch (Exception e) {
            x = display.getWidth();
        }

        widthCache = x;
        return widthCache;
    }

    public static int getVersionCode() {
        // Stays 0 if the package lookup throws NameNotFoundException.
        int versionCode = 0;
        try {
            versionCode = Utils.getContext().getApplicationContext().getPackageManager()
                    .getPackageInfo(Utils.getContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVersionName() {
        String versionName = "";
        try {
            versionName = Utils.getContext().getApplicationContext().getPackageManager()
                    .getPackageInfo(Utils.getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * @param raw    raw string
     * @param keys   highlight keys
     * @param buffer construct out
     * @param color  keys color
     */
    public static void highlightKey(String raw, List<String> keys, StringBuffer buffer, String color) {
        // min starts at raw.length() as a no-match marker and originKey becomes the earliest key;
        // on ties the key met first in the backward loop wins, so with keys ["ab", "a"] on "abc",
        // "a" is highlighted.
        int min = raw.length();
        String originKey = "";
        // iterate backwards so removing keys does not disturb the index
        for (int i = keys.size() - 1; i >= 0; i--) {
            String oneKey = keys.get(i);
            // Empty keys count as absent; indexOf of an empty string is 0, which would match zero
            // characters and recurse on the same text forever.
            int loc = TextUtils.isEmpty(oneKey) ? -1 : raw.indexOf(oneKey);
            if (loc == -1) {
                // A key missing from this remainder cannot occur in any later tail, so it is
                // removed from the caller's list for good.
                keys.remove(i);
            } else {
                if (loc < min) {
                    min = loc;
                    originKey = oneKey;
                }
            }
        }
        if (min == raw.length()) {
            buffer.append(raw);
        } else {
            buffer.append(raw.substring(0, min));
            buffer.append("<font color='").append(color).append("'>");
            buffer.append(raw.substring(min, min + originKey.length()));
            buffer.append("</font>");
            // Example with color red, raw "abcab", keys ["b","c"]: output a<font
            // color='red'>b</font><font color='red'>c</font>a<font color='red'>b</font>, and keys
            // ends empty as each call drops keys absent from its shorter tail.
            highlightKey(raw.substring(min + originKey.length(), raw.length()), keys, buffer, color);
        }
    }
}
