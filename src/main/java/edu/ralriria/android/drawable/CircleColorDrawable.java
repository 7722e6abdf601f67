/*
 * Draws a filled, anti-aliased circle of one color centered in its bounds. `onBoundsChange` fits a
 * square inside the bounds, and `draw` uses that square's center as the circle's center and half
 * its side, minus `padding`, as the radius. Each setter changes the paint or the padding and
 * requests a redraw.
 */
package edu.ralriria.android.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class CircleColorDrawable extends Drawable {
    private int color = 0;
    private int padding;
    private final Paint paint = new Paint() {
        {
            setFlags(Paint.ANTI_ALIAS_FLAG);
        }
    };
    private RectF rectF = new RectF();

    public CircleColorDrawable() {
    }

    public CircleColorDrawable(@ColorInt int color) {
        setColor(color);
    }

    public void setColor(@ColorInt int color) {
        this.color = color;
        paint.setColor(color);
        invalidateSelf();
    }

    /**
     * 设置内边距
     *
     * @param padding int 内边距
     */

    public void setPadding(int padding) {
        this.padding = padding;
        invalidateSelf();
    }

    /**
     * When the bounds change, fit a square centered in the new bounds
     * whose side is the smaller of their width and height.
     */
    @Override
    protected void onBoundsChange(Rect bounds) {
        // Integer division, e.g. bounds 100×61 give radius 30 and a 60×60 square centered in them.
        int radius = Math.min(bounds.width(), bounds.height()) / 2;
        rectF.set(bounds.centerX() - radius, bounds.centerY() - radius,
                bounds.centerX() + radius, bounds.centerY() + radius);
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // With a 60×60 square and `padding` 10, the circle's radius is 30 − 10 = 20.
        canvas.drawCircle(rectF.centerX(), rectF.centerY(), rectF.width() / 2 - padding, paint);
    }

    @Override
    public int getOpacity() {
        // Pixels outside the circle are left transparent, so the drawable is never opaque.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        // Clamps to the 0–255 range `Paint` accepts, e.g. 300 becomes 255 and −5 becomes 0.
        if (alpha < 0) {
            alpha = 0;
        } else if (alpha > 255) {
            alpha = 255;
        }
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }
}
