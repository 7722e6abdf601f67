package edu.ralriria.android.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * Text that shows its first lines, ending in an ellipsis when there is more, and opens to the
 * whole text on a tap; another tap folds it again.
 */
public class ExpandableTextView extends AppCompatTextView {
    private static final int COLLAPSED_LINES = 3;

    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The ellipsis shows only while the line limit cuts the text.
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(COLLAPSED_LINES);
        // Setting the listener also makes the view clickable, so taps anywhere on the text toggle
        // it.
        setOnClickListener(v -> {
            expanded = !expanded;
            // Integer.MAX_VALUE takes the line limit away.
            setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        });
    }
}
