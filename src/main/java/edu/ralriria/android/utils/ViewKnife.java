/*
 * Static helpers that resolve resources and windows through Utils.getContext(): colors and
 * drawables picked by API level, dp-to-pixel conversion, baseline math for centering text
 * vertically, status bar flags and colors, and status bar height. The status bar methods only
 * touch the window or its decor view and do nothing on API levels below the feature they use.
 */
package edu.ralriria.android.utils;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import tech.ralvevan.log.android.Utils;

/**
 * Views knife
 */
public class ViewKnife {

    public static Resources getResources() {
        return Utils.getContext().getResources();
    }

    public static int getColor(@ColorRes int id) {
        // API 23 and up use the theme-aware overload so themed color resources resolve; older
        // levels use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Utils.getContext().getResources().getColor(id, Utils.getContext().getTheme());
        } else {
            return Utils.getContext().getResources().getColor(id);
        }
    }

    public static float getDimen(@DimenRes int dimenResId) {
        return Utils.getContext().getResources().getDimension(dimenResId);
    }

    public static Drawable getDrawable(@DrawableRes int drawableResId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return Utils.getContext().getResources().getDrawable(drawableResId,Utils.getContext().getTheme());
        } else {
            return Utils.getContext().getResources().getDrawable(drawableResId);
        }
    }

    public static void setBackgroundFast(View view, @ColorRes int color) {
        // A missing background gets a new color; an existing one is cast to ColorDrawable and
        // recolored in place, so callers must only pass views whose background is a ColorDrawable.
        if (view.getBackground() == null) {
            view.setBackgroundColor(getColor(color));
        } else {
            ((ColorDrawable) view.getBackground()).setColor(getColor(color));
        }
    }

    public static int dip2px(float dip) {
        // Adding 0.5 before the int cast rounds positive values to nearest: 10dp at density 2.75
        // is 27.5, plus 0.5 gives 28.
        return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float dip2pxF(float dip) {
        return (dip * getResources().getDisplayMetrics().density + 0.5f);
    }



    /**
     * Ascent is negative and descent positive, so (ascent + descent) / 2 is the glyph center's
     * offset from the baseline; subtracting it from the box center centers the text. Example: top
     * 0, height 100, ascent -30, descent 8 gives 50 + 11 = 61.
     */
    public static float calcTextSuitBaseY(float top, float height, Paint paint) {
        return top + height / 2
                - (paint.getFontMetrics().ascent + paint.getFontMetrics().descent) / 2;
    }

    public static float calcTextSuitBaseY(RectF rect, Paint paint) {
        return rect.top + rect.height() / 2
                - (paint.getFontMetrics().ascent + paint.getFontMetrics().descent) / 2;
    }

    /**
     * rect.height() is an int here, so height / 2 truncates: a height of 101 puts the center at
     * 50, not 50.5.
     */
    public static float calcTextSuitBaseY(Rect rect, Paint paint) {
        return rect.top + rect.height() / 2
                - (paint.getFontMetrics().ascent + paint.getFontMetrics().descent) / 2;
    }

    public static float getTextHeight(Paint paint) {
        // With ascent -30 and descent 8 this gives 38.
        return paint.descent() - paint.ascent();
    }

    public static void transStatusBar(@NonNull Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // LAYOUT_STABLE and LAYOUT_FULLSCREEN let content lay out under the status bar, which
            // is then made transparent; KitKat only gets the translucent flag.
            View decorView = window.getDecorView();
            if (decorView != null) {
                // OR-ing onto the current flags keeps any visibility flags already set.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            setStatusBarColor(window, Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void setStatusBarColor(@NonNull Window window, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(color);
        }
    }

    public static void lightStatusBar(@NonNull Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    public static void offLightStatusBar(@NonNull Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                // AND with the complement clears only the light status bar flag, leaving the rest.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /// 获取 状态栏高度
    public static int getStatusHeight() {

        int statusHeight = 0;

        // 获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An id of 0 means the resource was not found; a found id whose size is 0 also falls
        // through to the reflection path.
        if (resourceId > 0) {
            statusHeight = getResources().getDimensionPixelSize(resourceId);
            if (statusHeight > 0) {
                return statusHeight;
            }
        }
        try {
            // Reads the id from the platform's internal R$dimen class by reflection; any failure
            // prints the trace and leaves the height at 0.
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimenInstance = dimenClass.newInstance();
            int statusBarResId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimenInstance).toString());
            statusHeight = getResources().getDimensionPixelSize(statusBarResId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

}
