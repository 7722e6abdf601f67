/*
 * Replacement for MagicIndicator's CircleNavigator (MagicIndicator, not served), in the project's modified form: one
 * circle per page in a centred row and a filled dot on the current page that follows the pager's scrolling. The
 * fields and the draw/measure hooks are protected because the project's CircleNavigator2, CircleNavigatorImpl and
 * SegmentNavigator reuse them.
 */
package net.lucode.hackware.magicindicator.buildins.circlenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class CircleNavigator extends View implements IPagerNavigator {

    protected int mRadius;
    protected int mCircleSpacing;
    protected int mStrokeWidth;
    protected Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** centre of each page's circle, laid out on the view's vertical centre */
    protected List<PointF> mCirclePoints = new ArrayList<>();
    /** x of the current-page dot */
    protected float mIndicatorX;

    private int mCircleColor = 0xFFFFFFFF;
    private int mCircleCount;
    private int mCurrentIndex;

    public CircleNavigator(Context context) {
        super(context);
        mRadius = UIUtil.dip2px(context, 3);
        mCircleSpacing = UIUtil.dip2px(context, 8);
        mStrokeWidth = UIUtil.dip2px(context, 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            int wanted = mCircleCount * mRadius * 2 + Math.max(mCircleCount - 1, 0) * mCircleSpacing
                    + mStrokeWidth * 2 + getPaddingLeft() + getPaddingRight();
            width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(wanted, width) : wanted;
        }
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int wanted = resolveHeightWhenNotExactly();
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
        }
        setMeasuredDimension(width, height);
    }

    /** the height wanted when the parent does not fix it */
    protected int resolveHeightWhenNotExactly() {
        return mRadius * 2 + mStrokeWidth * 2 + getPaddingTop() + getPaddingBottom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        prepareCirclePoints();
    }

    private void prepareCirclePoints() {
        mCirclePoints.clear();
        int rowWidth = mCircleCount * mRadius * 2 + Math.max(mCircleCount - 1, 0) * mCircleSpacing;
        // The row is centred between the paddings here. The library's CircleNavigator starts the
        // first circle at the left padding instead.
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < mCircleCount; i++) {
            mCirclePoints.add(new PointF(x, y));
            x += mRadius * 2 + mCircleSpacing;
        }
        if (!mCirclePoints.isEmpty()) {
            mIndicatorX = mCirclePoints.get(Math.min(mCurrentIndex, mCircleCount - 1)).x;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(mCircleColor);
        drawCircles(canvas);
        drawIndicator(canvas);
    }

    protected void drawCircles(Canvas canvas) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
        for (PointF point : mCirclePoints) {
            canvas.drawCircle(point.x, point.y, mRadius, mPaint);
        }
    }

    protected void drawIndicator(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        if (!mCirclePoints.isEmpty()) {
            canvas.drawCircle(mIndicatorX, getHeight() / 2f, mRadius, mPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mCirclePoints.isEmpty()) {
            return;
        }
        int last = mCirclePoints.size() - 1;
        PointF current = mCirclePoints.get(Math.min(position, last));
        PointF next = mCirclePoints.get(Math.min(position + 1, last));
        mIndicatorX = current.x + (next.x - current.x) * positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        if (!mCirclePoints.isEmpty()) {
            mIndicatorX = mCirclePoints.get(Math.min(position, mCirclePoints.size() - 1)).x;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public int getCircleColor() {
        return mCircleColor;
    }

    public void setCircleColor(int circleColor) {
        mCircleColor = circleColor;
        invalidate();
    }

    public int getCircleCount() {
        return mCircleCount;
    }

    public void setCircleCount(int count) {
        mCircleCount = count;
        // The new count takes effect at once here. In the library, setCircleCount only stores the
        // count, and the circles are laid out again when notifyDataSetChanged is called.
        prepareCirclePoints();
        requestLayout();
        invalidate();
    }
}
