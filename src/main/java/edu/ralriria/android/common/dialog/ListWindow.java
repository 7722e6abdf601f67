/*
 * Popup that lists the strings from getItems as tappable rows, marking each row for which
 * getDefSelected returns true with its own color and a check drawable. Tapping a row passes its
 * index to onSelected and then closes the popup. Every row is followed by a thin divider line.
 */
package edu.ralriria.android.common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import edu.ralriria.android.base.BasePopWindow;
import edu.ralriria.android.common.R;
import edu.ralriria.android.utils.ViewKnife;

import java.util.List;

public abstract class ListWindow extends BasePopWindow {

    /**
     * 24dp converted to pixels once per window and used as the left and right padding of every
     * row.
     */
    private final int paddingLR = ViewKnife.dip2px(24);

    public ListWindow(Context context) {
        super(context);
    }

    protected abstract List<String> getItems();
    protected abstract void onSelected(int index);
    protected abstract boolean getDefSelected(int index);

    @Override
    protected View onCreateView(LayoutInflater inflater, FrameLayout parent) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);

        layout.setClickable(true);
        List<String> data = getItems();
        for (int i = 0; i < data.size(); i++) {
            TextView textView = new TextView(getContext());
            // The index is stored as a tag so the click handler can read it back and cast it to
            // int.
            textView.setTag(i);
            textView.setText(data.get(i));
            textView.setTextSize(14);
            // getDefSelected is asked for every index, so any number of rows can be marked.
            if (getDefSelected(i)) {
                textView.setTextColor(0xFF5193E6);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ViewKnife.getDrawable(R.drawable.common_selected), null);
            } else {
                textView.setTextColor(0xFF444444);
            }
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(paddingLR, 0, paddingLR, 0);
            textView.setBackgroundColor(Color.WHITE);
            textView.setOnClickListener(view -> {
                onSelected((int)view.getTag());
                dismiss();
            });
            layout.addView(textView,
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewKnife.dip2px(45)));

            // A 0.5dp divider follows each row, the last one included.
            View line = new View(getContext());
            line.setBackgroundColor(0xFFCCCCCC);
            layout.addView(line,
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewKnife.dip2px(0.5f)));
        }
        return layout;
    }
}
