/*
 * Draws a rounded column of index labels over the right edge of a RecyclerView and turns touches
 * inside it into a selected label. updateRect derives the column bounds from the parent's measured
 * size, and onDrawOver redoes it whenever that size changes before painting the labels top to
 * bottom. Touches inside the column are intercepted, and onTouchEvent maps the touch height to a
 * label by dividing by the row pitch, clamping the result to the list. attach wires up both roles
 * and widens the right padding so rows are not laid out under the column.
 */
package edu.ralriria.android.widget.recyclerview.divider;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;

import edu.ralriria.android.utils.ViewKnife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FastIndexDecoration extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {
    private static final String TAG = "FastIndexDecoration";
    private final List<String> indexes = new ArrayList<>();
    /**
     * Zero until the first draw, so the bounds set from the constructor's setIndexes are replaced
     * once a measured size is known.
     */
    private int parentWidth;
    private int parentHeight;
    private final RectF tmpIndexRectF = new RectF();
    private final RectF indexRect = new RectF();
    /**
     * Pixel values converted from density-independent units, shared by layout, drawing and hit
     * testing.
     */
    private final static int paddingLeftRight = ViewKnife.dip2px(8);
    private final static int paddingTopBottom = ViewKnife.dip2px(12);
    private final static int roundCorner = ViewKnife.dip2px(8);
    private final Paint paint = new Paint() {
        {
            setStyle(Style.FILL);
            setStrokeWidth(0);
            setTextSize(ViewKnife.dip2px(12));
            setTextAlign(Align.CENTER);
        }
    };
    private IndexSelectedCallback callback;

    public FastIndexDecoration() {
        super();
        // Labels default to A through Z.
        setIndexes(Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
                "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"));
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // No column is drawn for lists of zero or one item.
        if (parent.getAdapter().getItemCount() <= 1)
            return;
        if (parentWidth != parent.getMeasuredWidth() || parentHeight != parent.getMeasuredHeight()) {
            parentWidth = parent.getMeasuredWidth();
            parentHeight = parent.getMeasuredHeight();
            updateRect();
        }
        c.save();
        paint.setColor(Color.WHITE);
        c.drawRoundRect(indexRect, roundCorner, roundCorner, paint);
        paint.setColor(Color.GRAY);
        // The first label's slot is one text height tall and starts one padding below the column
        // top.
        tmpIndexRectF.set(indexRect.left, indexRect.top, indexRect.right, indexRect.top + ViewKnife.getTextHeight(paint));
        tmpIndexRectF.offset(0, paddingTopBottom);
        for (int i = 0; i < indexes.size(); i++) {
            c.drawText(indexes.get(i), indexRect.centerX(), ViewKnife.calcTextSuitBaseY(tmpIndexRectF, paint), paint);
            // Each step is text height plus padding, the same pitch that onTouchEvent divides by.
            tmpIndexRectF.offset(0, ViewKnife.getTextHeight(paint) + paddingTopBottom);
        }
        c.restore();
    }

    public void setIndexes(List<String> indexes) {
        this.indexes.clear();
        this.indexes.addAll(indexes);
        updateRect();
    }

    private void updateRect() {
        // Centres a column n*(h+p)+p tall: height 1000, h 16, p 12, 26 labels gives
        // (1000-728-12)/2 = 130, so the column spans 130 to 870.
        int indexTop = (int) ((parentHeight - (ViewKnife.getTextHeight(paint) + paddingTopBottom) * indexes.size()
                - paddingTopBottom) / 2f);
        // The column is one letter "A" wide plus padding on both sides and touches the parent's
        // right edge.
        indexRect.set(
                (int) (parentWidth - paddingLeftRight * 2 - paint.measureText("A")),
                indexTop,
                parentWidth,
                parentHeight - indexTop);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Returning true sends the rest of this gesture to onTouchEvent instead of scrolling the
        // list.
        if (indexRect.contains(e.getX(), e.getY())) {
            Log.d(TAG, "onInterceptTouchEvent: true " + MotionEvent.actionToString(e.getAction()));
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (callback != null) {
            // With pitch 28, a touch 70 pixels below the column top gives 70/28 = 2, the third
            // label.
            int pos = (int) ((e.getY() - indexRect.top) / (ViewKnife.getTextHeight(paint) + paddingTopBottom));
            Log.d(TAG, "onTouchEvent: " + MotionEvent.actionToString(e.getAction()) + ", " + pos);

            // Clamping keeps drags above or below the column on the first or last label.
            if (pos >= indexes.size())
                pos = indexes.size() - 1;
            if (pos < 0)
                pos = 0;
            // Reported on every event of the gesture, moves included, so a drag yields repeated
            // callbacks.
            callback.onIndexSelected(indexes.get(pos));
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public static FastIndexDecoration attach(RecyclerView recyclerView, IndexSelectedCallback callback) {
        FastIndexDecoration decoration = new FastIndexDecoration();
        recyclerView.addItemDecoration(decoration);
        recyclerView.addOnItemTouchListener(decoration);
        recyclerView.setPadding(
                recyclerView.getPaddingLeft(),
                recyclerView.getPaddingTop(),
                (int) (paddingLeftRight * 2 + decoration.paint.measureText("A") + paddingLeftRight),
                recyclerView.getPaddingBottom());
        // Set after wiring; with a null callback, touches in the column are still intercepted but
        // nothing is reported.
        decoration.callback = callback;
        return decoration;
    }

    public interface IndexSelectedCallback {
        void onIndexSelected(String index);
    }
}
