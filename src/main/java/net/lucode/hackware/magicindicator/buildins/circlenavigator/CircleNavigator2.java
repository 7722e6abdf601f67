/*
 * Draws a page indicator as a row of small filled dots at half opacity, with the current position
 * marked by a larger opaque dot in the same paint. It keeps the dot positions and indicator x
 * worked out by CircleNavigator, and changes only the sizes, spacing, fill style and the two
 * drawing steps.
 */
package net.lucode.hackware.magicindicator.buildins.circlenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class CircleNavigator2 extends CircleNavigator {

    private int smallRadius;

    public CircleNavigator2(Context context) {
        super(context);
        smallRadius = UIUtil.dip2px(context, 3);
        mRadius = UIUtil.dip2px(context, 4.5);
        mCircleSpacing = UIUtil.dip2px(context, 4);
        mPaint.setStyle(Paint.Style.FILL);

    }

    protected int resolveHeightWhenNotExactly() {
        return mRadius * 2 + getPaddingTop() + getPaddingBottom();
    }

    protected void drawCircles(Canvas canvas) {
        // Both draw methods share mPaint, so each sets its own alpha first; otherwise one would
        // inherit the other's alpha.
        mPaint.setAlpha(127);
        for (int i = 0, j = mCirclePoints.size(); i < j; i++) {
            PointF point = mCirclePoints.get(i);
            canvas.drawCircle(point.x, point.y, smallRadius, mPaint);
        }
    }

    protected void drawIndicator(Canvas canvas) {
        mPaint.setAlpha(255);
        if (mCirclePoints.size() > 0) {
            // The center y is rounded to the nearest pixel; for example, a height of 19 gives 9.5
            // + 0.5 = 10.
            canvas.drawCircle(mIndicatorX, (int) (getHeight() / 2.0f + 0.5f), mRadius,
                    mPaint);
        }
    }
}
