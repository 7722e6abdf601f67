package net.lucode.hackware.magicindicator.buildins.circlenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class SegmentNavigator extends CircleNavigator {

    private int selectedColor = 0xD8FFFFFF;

    public SegmentNavigator(Context context) {
        super(context);
        mRadius = UIUtil.dip2px(context, 6);
        mCircleSpacing = UIUtil.dip2px(context, 4);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(mStrokeWidth);
    }

    protected int resolveHeightWhenNotExactly() {
        // The height fits twice the bar thickness plus vertical padding, since the bars are lines
        // rather than circles of radius mRadius.
        return mStrokeWidth * 2 + getPaddingTop() + getPaddingBottom();
    }

    protected void drawCircles(Canvas canvas) {
        mPaint.setColor(getCircleColor());
        for (int i = 0, j = mCirclePoints.size(); i < j; i++) {
            PointF point = mCirclePoints.get(i);
            canvas.drawLine(point.x - mRadius, point.y, point.x + mRadius, point.y, mPaint);
        }
    }

    protected void drawIndicator(Canvas canvas) {
        mPaint.setColor(selectedColor);
        if (mCirclePoints.size() > 0) {
            // For example, with mIndicatorX at 50 and mRadius at 12, the bar runs from x 38 to 62
            // along the rounded vertical center.
            canvas.drawLine(mIndicatorX - mRadius, (int) (getHeight() / 2.0f + 0.5f), mIndicatorX + mRadius, (int) (getHeight() / 2.0f + 0.5f),
                    mPaint);
        }
    }


    /**
     * Sets both colors in one call and redraws.
     */
    public void setColor(int selectedColor, int circleColor) {
        this.selectedColor = selectedColor;
        setCircleColor(circleColor);
        invalidate();
    }
}
