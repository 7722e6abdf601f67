/*
 * Uses one shared paint for two colors: the dots are drawn in stokeColor and the indicator in the
 * circle color, each set just before the drawing is handed to CircleNavigator.
 */
package net.lucode.hackware.magicindicator.buildins.circlenavigator;

import android.content.Context;
import android.graphics.Canvas;

public class CircleNavigatorImpl extends CircleNavigator {
    private int stokeColor;

    public CircleNavigatorImpl(Context context) {
        super(context);
    }

    @Override
    protected void drawCircles(Canvas canvas) {
        mPaint.setColor(stokeColor);
        super.drawCircles(canvas);
    }

    @Override
    protected void drawIndicator(Canvas canvas) {
        mPaint.setColor(getCircleColor());
        super.drawIndicator(canvas);
    }

    /**
     * 表外圆环的颜色
     */
    public void setStokeColor(int stokeColor) {
        // Until this is called, stokeColor is 0; invalidate makes the new color show on the next
        // draw.
        this.stokeColor = stokeColor;
        invalidate();
    }
}
