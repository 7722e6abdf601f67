/*
 * Centres a support Toolbar's title across the full toolbar width and exposes the title and
 * navigation child views. On each measure pass the title start margin is reset to 0 and the
 * toolbar is measured. If the children, padding and title margins do not exactly fill the measured
 * width, `centerTitleView` computes a start margin that centres the title. The two getters find
 * their child by matching the toolbar's own title text or navigation icon, and keep the first
 * match.
 */
package edu.ralriria.android.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

public class Toolbar2 extends Toolbar {

    private static final String TAG = "Toolbar2";

    private TextView titleTextView;
    private ImageView navigationView;

    public Toolbar2(Context context) {
        super(context);
    }

    public Toolbar2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Toolbar2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Resetting the margin first means the measured widths below describe the title at its
        // natural position, so the centring offset computed afterwards is absolute rather than
        // added to a previous offset.
        setTitleMarginStart(0);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int totalChildWidth = getPaddingLeft() + getPaddingRight()
                + getTitleMarginStart() + getTitleMarginEnd();
        for (int i = 0; i < getChildCount(); i++) {
            totalChildWidth += getChildAt(i).getMeasuredWidth();
        }
        // When children, padding and margins add up exactly to the measured width, the title
        // already spans all free space and no centring applies.
        if (totalChildWidth == getMeasuredWidth()) {
            return;
        }

        centerTitleView(true);
    }

    /**
     * The title is the first TextView whose text equals `getTitle()`. Widths of children before it
     * count as start and those after it as end. With `countNavigationViewWidth` true, the title is
     * centred on the whole toolbar: width 400, title 100, start children 56 gives (400 - 100) / 2
     * - 56 = 94, so the title spans 150..250. With false, it is centred only within the space the
     * other children leave.
     */
    private void centerTitleView(boolean countNavigationViewWidth) {
        TextView titleView = null;
        int startChildTotalWidth = 0;
        int endChildTotalWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView
                    && TextUtils.equals(((TextView) getChildAt(i)).getText(), getTitle())) {
                titleView = (TextView) getChildAt(i);
                continue;
            }
            if (titleView == null) {
                startChildTotalWidth += getChildAt(i).getMeasuredWidth();
            } else {
                endChildTotalWidth += getChildAt(i).getMeasuredWidth();
            }
        }
        if (titleView != null) {
            int startMargin;
            if (!countNavigationViewWidth) {
                startMargin = (getMeasuredWidth()
                        - startChildTotalWidth - endChildTotalWidth - titleView.getMeasuredWidth()) / 2;
            } else {
                startMargin = (getMeasuredWidth() - titleView.getMeasuredWidth()) / 2 - startChildTotalWidth;
            }
            // Setting the margin only on change avoids touching the toolbar again when the
            // computed value is already in place.
            if (getTitleMarginStart() != startMargin) {
                setTitleMargin(startMargin, 0, 0, 0);
            }
        }
    }

    /**
     * The first match is cached and never cleared, so later calls return that view even if the
     * title text has since changed. A null result is not cached, so the search repeats until a
     * match appears.
     */
    public TextView getTitleView() {
        if (titleTextView != null) return titleTextView;
        // 第一个 TextView 且 title 相等
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView
                    && TextUtils.equals(((TextView) getChildAt(i)).getText(), getTitle())) {
                titleTextView = (TextView) getChildAt(i);
                break;
            }
        }
        return titleTextView;
    }

    public ImageView getNavigationView() {
        if (navigationView != null) return navigationView;
        // 第一个 ImageView 且 drawable 相等
        for (int i = 0; i < getChildCount(); i++) {
            // Matching uses reference equality with `getNavigationIcon()`, so only the very
            // drawable object set as the icon matches.
            if (getChildAt(i) instanceof ImageView
                    && ((ImageView) getChildAt(i)).getDrawable() == getNavigationIcon()) {
                navigationView = (ImageView) getChildAt(i);
                break;
            }
        }
        return navigationView;
    }
}
