/*
 * Measures to five squares of the rating_star_size dimension plus padding. Each draw rebuilds one
 * star path for the square that fits the actual size and paints it five times side by side, first
 * in the empty colour, then clipped to the filled part in the filled colour. setRating stores the
 * clamped value and asks for a redraw.
 */
package edu.ralriria.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import edu.ralriria.android.common.R;

/**
 * Five stars showing a rating from 0 to 5, the last one filled in part for a fraction. It only
 * shows the rating; it takes no input.
 */
public class SimpleRatingBar extends View {
    private static final int STAR_COUNT = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final int filledColor;
    private final int emptyColor;
    private float rating;

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        filledColor = ContextCompat.getColor(context, R.color.rating_star_filled);
        emptyColor = ContextCompat.getColor(context, R.color.rating_star_empty);
    }

    /**
     * Clamped to 0..5.
     */
    public void setRating(float rating) {
        // Example: 7 becomes 5, -1 becomes 0, 3.5 stays.
        this.rating = Math.max(0, Math.min(STAR_COUNT, rating));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int starSize = getResources().getDimensionPixelSize(R.dimen.rating_star_size);
        setMeasuredDimension(resolveSize(starSize * STAR_COUNT + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(starSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The smaller of one fifth of the inner width and the inner height, so stars stay square
        // when the view is stretched one way.
        float size = Math.min((getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT,
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) return;
        buildStar(size);
        for (int i = 0; i < STAR_COUNT; i++) {
            canvas.save();
            canvas.translate(getPaddingLeft() + i * size, getPaddingTop());
            paint.setColor(emptyColor);
            canvas.drawPath(star, paint);
            // Example for 3.5: stars 0 to 2 get 1, star 3 gets 0.5 and is filled on its left half,
            // star 4 gets -0.5 and stays empty.
            float fill = Math.min(1, rating - i);
            if (fill > 0) {
                // restore undoes this clip, so it limits only this star.
                canvas.clipRect(0, 0, size * fill, size);
                paint.setColor(filledColor);
                canvas.drawPath(star, paint);
            }
            canvas.restore();
        }
    }

    private void buildStar(float size) {
        star.reset();
        float c = size / 2, outer = size * 0.48f, inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Ten points alternate between outer and inner radius, 36 degrees apart, starting
            // straight up at minus 90 degrees.
            double angle = Math.PI * i / 5 - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (c + r * Math.cos(angle)), y = (float) (c + r * Math.sin(angle));
            if (i == 0) star.moveTo(x, y);
            else star.lineTo(x, y);
        }
        star.close();
    }
}
