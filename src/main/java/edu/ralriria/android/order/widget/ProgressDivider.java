/*
 * Draws a horizontal divider on a white background: a light grey circle with a grey outline
 * centered on each of the left and right edges, and a dashed grey line between them along the
 * vertical middle. onMeasure derives the circle radius and the dashed path from the measured size,
 * and onDraw reuses one Paint for every pass, changing its style, color and path effect each time.
 */
package edu.ralriria.android.order.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import edu.ralriria.android.utils.ViewKnife;

public class ProgressDivider extends View {

    private final Paint paint =
            new Paint(Paint.ANTI_ALIAS_FLAG) {
                {
                    setStrokeWidth(ViewKnife.dip2px(0.5f));
                }
            };
    private DashPathEffect pathEffect =
            new DashPathEffect(
                    new float[] {ViewKnife.dip2px(8), ViewKnife.dip2px(4)},
                    0); // 数组第一个数字是显示像素值，数组第二个数字是隐藏像素值.
    private float radius;
    private Path path = new Path();

    public ProgressDivider(Context context) {
        super(context);
    }

    public ProgressDivider(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressDivider(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Radius is half the measured height in integer division, e.g. a height of 21 gives 10; a
        // 300 by 20 view then dashes from x 20 to x 280 at y 10.
        radius = getMeasuredHeight() / 2;
        path.reset();
        path.moveTo(2 * radius, radius);
        path.lineTo(getMeasuredWidth() - 2 * radius, radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);
        // The shared paint still carries the dash effect from the previous draw, so it is cleared
        // before the circles are drawn.
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xffeeeeee);
        // Centers sit on x 0 and on the view width, so only the inner half of each circle lies
        // inside the view.
        canvas.drawCircle(0, radius, radius, paint);
        canvas.drawCircle(getMeasuredWidth(), radius, radius, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xffbfbfbf);
        canvas.drawCircle(0, radius, radius, paint);
        canvas.drawCircle(getMeasuredWidth(), radius, radius, paint);

        paint.setStyle(Paint.Style.STROKE); // 必须是STROKE，否则画不出来
        paint.setPathEffect(pathEffect);
        paint.setColor(0xff999999);
        canvas.drawPath(path, paint);
    }
}
