/*
 * Measures and places tag views in wrapping rows, and keeps each tag's check state in its view's
 * selected flag. checkMode is the one switch the methods share: setTags clears it, setCheckable
 * picks single choice, addTag picks multiple choice, and onTagClick reads it on every tap.
 * onMeasure and onLayout wrap by the same rule, with spacing both between tags in a row and
 * between rows, so the measured height fits the rows that get placed.
 */
package edu.ralriria.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import edu.ralriria.android.common.R;

import java.util.Arrays;
import java.util.List;

/**
 * Tags laid out in rows that wrap. setTags shows plain tags; after setCheckable a tap checks the
 * tapped tag and unchecks the others, while tags added with addTag are checked and unchecked one
 * by one. A checked tag is shown selected. Every tap is reported to the listener.
 */
public class TagGroup extends ViewGroup {

    /**
     * position is the tag's child index at the moment of the tap; text is its current label.
     */
    public interface OnTagClickListener {
        void onTagClick(int position, String text);
    }

    private static final int MODE_NONE = 0;
    private static final int MODE_SINGLE = 1;
    private static final int MODE_MULTI = 2;

    /**
     * Pixel gap, read once in the constructor, used both between tags in a row and between rows.
     */
    private final int spacing;
    /**
     * The last call wins: setTags sets it back to none, and addTag switches to multi even after
     * setCheckable.
     */
    private int checkMode = MODE_NONE;
    private OnTagClickListener onTagClickListener;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = getResources().getDimensionPixelSize(R.dimen.tag_spacing);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setTags(List<String> tags) {
        // A null list passes through as a null array, so it clears the group as well.
        setTags(tags == null ? null : tags.toArray(new String[0]));
    }

    /**
     * Replaces all tags with unchecked plain ones; null clears the group.
     */
    public void setTags(String[] tags) {
        removeAllViews();
        // Taps after setTags only reach the listener until setCheckable or addTag changes the mode
        // again.
        checkMode = MODE_NONE;
        if (tags != null) {
            for (String tag : tags) {
                appendTag(tag, false);
            }
        }
    }

    /**
     * Null when the group has no tags, like the arrays the callers compare with.
     */
    public String[] getTags() {
        if (getChildCount() == 0) {
            return null;
        }
        String[] tags = new String[getChildCount()];
        for (int i = 0; i < tags.length; i++) {
            // The cast holds for the children appendTag adds, which are all TextViews.
            tags[i] = ((TextView) getChildAt(i)).getText().toString();
        }
        return tags;
    }

    public void addTag(String text, boolean checked) {
        // The mode applies to the whole group, so tags added earlier by setTags also start
        // toggling.
        checkMode = MODE_MULTI;
        appendTag(text, checked);
    }

    public void setCheckable() {
        checkMode = MODE_SINGLE;
    }

    public void setChecked(int index) {
        // Out-of-range indexes are ignored; in single mode the other tags are not unchecked here.
        if (index >= 0 && index < getChildCount()) {
            getChildAt(index).setSelected(true);
        }
    }

    public void resetCheckState() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }

    public List<Boolean> getCheckStates() {
        Boolean[] states = new Boolean[getChildCount()];
        for (int i = 0; i < states.length; i++) {
            states[i] = getChildAt(i).isSelected();
        }
        // The list has one entry per child, in child order, and is backed by the fixed-size array.
        return Arrays.asList(states);
    }

    private void appendTag(String text, boolean checked) {
        // Inflating with this as parent but not attaching gives the tag layout params of this
        // group; addView then puts it last.
        TextView tag = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.widget_tag, this, false);
        tag.setText(text);
        tag.setSelected(checked);
        tag.setOnClickListener(this::onTagClick);
        addView(tag);
    }

    private void onTagClick(View tag) {
        // Looked up at tap time, so the index is right even after tags before it were removed.
        int position = indexOfChild(tag);
        if (checkMode == MODE_SINGLE) {
            // Clearing every tag and then selecting the tapped one means tapping the checked tag
            // keeps it checked.
            resetCheckState();
            tag.setSelected(true);
        } else if (checkMode == MODE_MULTI) {
            tag.setSelected(!tag.isSelected());
        }
        // The state change comes first, so getCheckStates inside the callback already sees the new
        // state.
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(position, ((TextView) tag).getText().toString());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width nothing wraps and all tags go in one row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0, rowHeight = 0, height = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The x > 0 test keeps a tag that alone is wider than maxWidth on its own row instead
            // of leaving an empty row before it.
            if (x > 0 && bounded && x + w > maxWidth) {
                height += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            x += w + spacing;
            // x carries a trailing gap, which width leaves out. Tags 100 and 60 wide, spacing 8,
            // maxWidth 150: after the first x is 108 and width 100; 108 + 60 > 150 wraps, so
            // height becomes rowHeight + 8 and x 68.
            width = Math.max(width, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Adds the last row, which the loop never closes; with no visible tags the height stays 0.
        height += rowHeight;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge in the group's own coordinates, since children are placed relative to it.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            // Same wrap rule as onMeasure, counted from the left padding, and checked against the
            // real width.
            if (x > getPaddingLeft() && x + w > maxRight) {
                y += rowHeight + spacing;
                x = getPaddingLeft();
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + child.getMeasuredHeight());
            x += w + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
