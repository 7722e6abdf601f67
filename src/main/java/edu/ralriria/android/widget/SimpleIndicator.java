/*
 * Tab bar that needs no ViewPager: a horizontal LinearLayout of equally weighted TextViews, with a
 * bar drawn at the selected one. setItems creates one TextView per string, and each click goes
 * through setSelectedIndex. That method asks the optional Callback, then either animates the bar
 * or moves it at once. onMeasure stores one item's width, and onDraw places the bar at
 * curAnimIndex times that width, so a fractional curAnimIndex during the 200 ms animation slides
 * the bar between items.
 */
package edu.ralriria.android.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import edu.ralriria.android.common.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;

/**
 * A Tab indicator likes each indicate automatically which is not a "ViewPager"
 */

public class SimpleIndicator extends LinearLayout {

    /**
     * textSize is read only when items are created. The two colors are also read on each selection
     * change, so new colors show on existing items only as they are selected or deselected.
     */
    private float textSize;
    private int textNormalColor;
    private int textSelectColor;
    private int textPaddingLR;

    /**
     * The indicator settings are read in onDraw. Their setters don't invalidate, so a change shows
     * at the next redraw.
     */
    private int indicatorColor;
    private int indicatorHeight;
    private int indicatorWidth;
    @Mode
    private int indicatorMode;
    @Position
    private int indicatorPosition;
    private boolean indicatorAnim;

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean indicatorRound;

    private ArgbEvaluator colorEvaluator = new ArgbEvaluator();
    private ValueAnimator animator;
    private RectF indicatorRect = new RectF();
    /**
     * Width of one item slot, set in onMeasure; onDraw multiplies it by curAnimIndex to find the
     * bar's left edge.
     */
    private int maxIndicatorWidth;
    private int selectedIndex;
    /**
     * Bar position in item units. For example, 1.5 draws the bar halfway between the second and
     * third items.
     */
    private float curAnimIndex;
    private Callback callback;

    public SimpleIndicator(Context context) {
        super(context);
        init();
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * the items textview's normal color
     * @param textNormalColor
     */
    public void setTextNormalColor(int textNormalColor) {
        this.textNormalColor = textNormalColor;
    }

    /**
     * the items textview's select color
     * @param textSelectColor
     */
    public void setTextSelectColor(int textSelectColor) {
        this.textSelectColor = textSelectColor;
    }

    /**
     * the items textview's padding
     * @param textPaddingLR the each item textview left and right padding
     */
    public void setTextPaddingLR(int textPaddingLR) {
        this.textPaddingLR = textPaddingLR;
        // Also updates items that already exist, unlike the other text setters.
        if (getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setPadding(textPaddingLR,0,textPaddingLR,0);
            }
        }
    }

    /**
     * the indicator's color
     * @param indicatorColor
     */
    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        this.indicatorPaint.setColor(indicatorColor);
    }

    /**
     * the indicator's height
     * @param indicatorHeight
     */
    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
    }

    /**
     * the indicator's width
     * @param indicatorWidth
     */
    public void setIndicatorWidth(int indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
    }

    /**
     * the indicator's mode
     * @param indicatorMode
     */
    public void setIndicatorMode(@Mode int indicatorMode) {
        this.indicatorMode = indicatorMode;
    }

    /**
     * the indicator's position
     * @param indicatorPosition
     */
    public void setIndicatorPosition(@Position int indicatorPosition) {
        this.indicatorPosition = indicatorPosition;
    }

    /**
     * the indicator's is select this item's animation
     * @param indicatorAnim
     */
    public void setIndicatorAnim(boolean indicatorAnim) {
        this.indicatorAnim = indicatorAnim;
    }

    /**
     * the indicator is round
     * @param indicatorRound
     */
    public void setIndicatorRound(boolean indicatorRound) {
        this.indicatorRound = indicatorRound;
    }

    /**
     * create items set items.select item index has changed
     * will callback
     * @param callback
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public SimpleIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults are light gray normal text, black selected text, a blue bar, WRAP mode, bottom
        // position, animated and round. Sizes default to 0, so with no indicatorHeight the bar has
        // no height.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleIndicator);
        setTextSize(a.getDimensionPixelOffset(R.styleable.SimpleIndicator_textSize, 0));
        setTextNormalColor(a.getColor(R.styleable.SimpleIndicator_textNormalColor, Color.LTGRAY));
        setTextSelectColor(a.getColor(R.styleable.SimpleIndicator_textSelectColor, Color.BLACK));
        setTextPaddingLR(a.getDimensionPixelOffset(R.styleable.SimpleIndicator_textPaddingLR, 0));
        setIndicatorColor(a.getColor(R.styleable.SimpleIndicator_indicatorColor, Color.BLUE));
        setIndicatorHeight(a.getDimensionPixelOffset(R.styleable.SimpleIndicator_indicatorHeight, 0));
        setIndicatorWidth(a.getDimensionPixelOffset(R.styleable.SimpleIndicator_indicatorWidth, 0));
        setIndicatorMode(a.getInt(R.styleable.SimpleIndicator_indicatorMode, Mode.WRAP));
        setIndicatorPosition(a.getInt(R.styleable.SimpleIndicator_indicatorPosition, Position.BOTTOM));
        setIndicatorAnim(a.getBoolean(R.styleable.SimpleIndicator_indicatorAnim, true));
        setIndicatorRound(a.getBoolean(R.styleable.SimpleIndicator_indicatorRound, true));
        a.recycle();
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        // A ViewGroup skips onDraw unless this flag is cleared; without it the bar would never be
        // drawn.
        setWillNotDraw(false);
    }

    public void setItems(String... items) {
        setItems(Arrays.asList(items));
    }

    public void setItems(List<String> items) {
        // The selection resets to the first item only when the item count changes. With the same
        // count, such as renaming three tabs, the old selectedIndex is kept and the rebuilt items
        // take their colors from it.
        if (items != null && getChildCount() != items.size()) {
            selectedIndex = 0;
            curAnimIndex = 0;
        }
        // A running move ends on the old items before they go. Old items are always removed; null
        // or empty input leaves the indicator with no items.
        cancelAnim();
        removeAllViews();
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                genItem(items.get(i), i);
            }
        }
    }

    /**
     * init every items add it into parent
     * @param text item string
     * @param index item position
     */
    private void genItem(String text, final int index) {
        // Each item is built from the current text settings. Its text is single-line and
        // ellipsized at the end when the item is too narrow.
        TextView item = new TextView(getContext());
        item.setGravity(Gravity.CENTER);
        item.setSingleLine(true);
        item.setEllipsize(TextUtils.TruncateAt.END);
        item.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        item.setText(text);
        item.setTextColor(index == selectedIndex ? textSelectColor : textNormalColor);
        item.setPadding(textPaddingLR, 0, textPaddingLR, 0);
        // Width 0 with weight 1 gives each item an equal share of the row, which is why onMeasure
        // can divide the width by the child count.
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        addView(item, params);
        // index is captured per item, so a click selects the position the item was created at.
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectedIndex(index);
            }
        });
    }

    public void changeItem(int index, String text) {
        // Out-of-range indexes are ignored without notice.
        if (index > getChildCount() - 1 || index < 0) {
            return;
        }
        getChildAt(index).setText(text);
    }

    /**
     * Every child is expected to be a TextView; any other child added to this layout makes this
     * cast throw ClassCastException.
     */
    @Override
    public TextView getChildAt(int index) {
        return (TextView) super.getChildAt(index);
    }

    public void setSelectedIndex(int index) {
        // Out-of-range indexes and the current selection are ignored, so reselecting an item never
        // reaches the callback.
        if (index > getChildCount() - 1 || index < 0 || index == selectedIndex) {
            return;
        }
        // With no callback the change is always accepted.
        if (callback == null || callback.onClick(index, getChildAt(index).getText().toString())) {
            if (indicatorAnim) {
                animIndicator(selectedIndex, index);
            } else {
                curAnimIndex = index;
                selectedInternal(selectedIndex, index);
            }
            // Set after animIndicator has started the move. The end listener reads selectedIndex
            // to place the bar, so by then it holds the target.
            selectedIndex = index;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The ternary avoids dividing by zero when there are no items; 300 px over 3 items gives
        // 100 px per slot.
        maxIndicatorWidth = getMeasuredWidth() / (getChildCount() == 0 ? 1 : getChildCount());
    }

    /**
     * Runs before the children are drawn, so the bar lies under the item text.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getChildCount() < 1) {
            return;
        }
        // TOP puts the bar at y 0. BOTTOM ends it at the measured height, so a height of 48 with
        // indicatorHeight 4 gives top 44 and bottom 48.
        int indicatorTop = indicatorPosition == Position.TOP ? 0 : (getMeasuredHeight() - indicatorHeight);
        int indicatorBottom = indicatorTop + indicatorHeight;
        // FIXED centers indicatorWidth inside the slot, and WRAP spans the whole slot. With a 100
        // px slot, width 40 and curAnimIndex 1.5, left is 30 + 150 = 180 and right is 220.
        int indicatorLeft = (int) (((indicatorMode == Mode.FIXED ? (int) ((maxIndicatorWidth - indicatorWidth) / 2f) : 0) + maxIndicatorWidth * curAnimIndex));
        int indicatorRight = indicatorLeft + (indicatorMode == Mode.FIXED ? indicatorWidth : maxIndicatorWidth);
        indicatorRect.set(indicatorLeft, indicatorTop, indicatorRight, indicatorBottom);
        if (indicatorRound) {
            // The corner radius is half the bar height by integer division, so a height of 5 gives
            // 2.
            canvas.drawRoundRect(indicatorRect, indicatorHeight / 2, indicatorHeight / 2, indicatorPaint);
        } else {
            canvas.drawRect(indicatorRect, indicatorPaint);
        }
    }

    private void animIndicator(final int startIndex, final int targetIndex) {
        // Cancelling a running move first runs its end listener. That listener snaps the bar to
        // selectedIndex, which still holds the previous target, and sets that move's final colors
        // before this move starts.
        cancelAnim();
        animator = ValueAnimator.ofFloat(0, 1).setDuration(200);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float anim = (float) valueAnimator.getAnimatedValue();
                // Position and color both change linearly. At anim 0.5 going from item 0 to item
                // 2, curAnimIndex is 1, and both items are halfway between the normal and selected
                // colors.
                curAnimIndex = startIndex + (targetIndex - startIndex) * anim;
                int targetColor = (int) colorEvaluator.evaluate(anim, textNormalColor, textSelectColor);
                int startColor = (int) colorEvaluator.evaluate(anim, textSelectColor, textNormalColor);
                getChildAt(targetIndex).setTextColor(targetColor);
                getChildAt(startIndex).setTextColor(startColor);
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {

            // Cancelling ends the move the same way as finishing it, so colors are never left
            // half-blended.
            @Override
            public void onAnimationCancel(Animator animation) {
                onAnimationEnd(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Snaps the bar to selectedIndex; after a normal run this equals targetIndex.
                curAnimIndex = selectedIndex;
                selectedInternal(startIndex, targetIndex);
            }
        });
        animator.start();
    }

    private void selectedInternal(int oldIndex, int index) {
        getChildAt(index).setTextColor(textSelectColor);
        getChildAt(oldIndex).setTextColor(textNormalColor);
        invalidate();
    }

    /**
     * Only a started animator is cancelled and dropped; a finished one stays in the field and does
     * nothing.
     */
    private void cancelAnim() {
        if (animator != null && animator.isStarted()) {
            animator.cancel();
            animator = null;
        }
    }


    /**
     * Stops a running move so its listeners stop updating views after detach.
     */
    @Override
    protected void onDetachedFromWindow() {
        cancelAnim();
        super.onDetachedFromWindow();
    }

    /**
     * Source-only constants checked by lint. onDraw tests only for FIXED, so any other value is
     * drawn like WRAP.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Mode.WRAP, Mode.FIXED})
    @interface Mode {
        /**
         * indicator spans the whole item width
         */
        int WRAP = 0;

        /**
         * indicator uses indicatorWidth, centered in the item
         */
        int FIXED = 1;
    }

    /**
     * onDraw tests only for TOP, so any other value draws the bar at the bottom.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Position.BOTTOM, Position.TOP})
    @interface Position {
        int BOTTOM = 0;
        int TOP = 1;
    }

    public interface Callback {
        /**
         * when select other item calling here
         * @param index the select item in group
         * @param text the select item text
         * @return if return true  will set selected item if return false there is nothing will happen.
         * but you can set this item your custom.
         */
        boolean onClick(int index, String text);
    }

}
