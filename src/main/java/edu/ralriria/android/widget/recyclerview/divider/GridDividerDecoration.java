package edu.ralriria.android.widget.recyclerview.divider;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps of the given thickness between the cells of a grid (none along its outer edges). Every
 * cell gives up the same width, so the columns stay equal. A list that is not a grid counts as one
 * column.
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    private final int thickness;

    private GridDividerDecoration(int thickness) {
        this.thickness = thickness;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view whose adapter position is unknown gets no gap.
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = 1;
        int column = 0;
        int row = position;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
            GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
            spanCount = manager.getSpanCount();
            // Column and row come from the span lookup, so span sizes set on the manager move
            // later cells.
            column = lookup.getSpanIndex(position, spanCount);
            row = lookup.getSpanGroupIndex(position, spanCount);
        }
        // Column c keeps c/n of the gap on its left and the rest up to (c+1)/n on its right.
        int left = column * thickness / spanCount;
        // Neighbouring columns together always give exactly the thickness. Example: thickness 10
        // with 3 columns gives left/right 0/7, 3/4 and 6/0; the gaps are 7 + 3 = 10 and 4 + 6 =
        // 10.
        int right = thickness - (column + 1) * thickness / spanCount;
        // Only rows after the first get a top gap, so there is none above the first row or below
        // the last.
        outRect.set(left, row > 0 ? thickness : 0, right, 0);
    }

    public static class Builder {
        /**
         * Defaults to 0, which leaves no gaps. The value is used as pixels.
         */
        private int thickness;

        public Builder setThickness(int thickness) {
            this.thickness = thickness;
            return this;
        }

        public GridDividerDecoration build() {
            return new GridDividerDecoration(thickness);
        }
    }
}
