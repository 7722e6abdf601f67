package edu.ralriria.android.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import edu.ralriria.android.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows either its content (the children from the layout) or one state page: loading, empty,
 * error or no network. A tap on the empty, error or no-network page, like performClick on the
 * layout itself, runs the retry callback; in the normal state taps belong to the content.
 */
public class StatefulLayout extends FrameLayout {

    public interface Callback {
        void onRetry();
    }

    private Callback callback;
    private View stateView;
    private TextView stateText;
    private View stateProgress;
    private boolean loading;
    /**
     * Content children this layout hid, so toNormal shows exactly those again.
     */
    private final List<View> hiddenContent = new ArrayList<>();

    public StatefulLayout(Context context) {
        this(context, null);
    }

    public StatefulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout's own listener, so performClick on the layout runs the retry.
        super.setOnClickListener(v -> {
            if (callback != null) {
                callback.onRetry();
            }
        });
        // Setting the listener made the layout clickable; turned off so it takes no taps in the
        // normal state. performClick still runs the listener.
        setClickable(false);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void toNormal() {
        loading = false;
        if (stateView != null) {
            stateView.setVisibility(GONE);
        }
        // Only children this layout hid are shown again; ones the caller had hidden stay hidden.
        for (View child : hiddenContent) {
            child.setVisibility(VISIBLE);
        }
        hiddenContent.clear();
    }

    public void toLoading() {
        toState(true, getContext().getString(R.string.state_loading));
    }

    public void toEmpty() {
        toState(false, getContext().getString(R.string.state_empty));
    }

    public void toError() {
        toError(null);
    }

    /**
     * An empty message shows the default error text.
     */
    public void toError(String msg) {
        toState(false, TextUtils.isEmpty(msg) ? getContext().getString(R.string.state_error) : msg);
    }

    public void toNet() {
        toState(false, getContext().getString(R.string.state_no_net));
    }

    private void toState(boolean loading, String text) {
        this.loading = loading;
        if (stateView == null) {
            // Inflated once, on first use, and then reused for every state.
            stateView = LayoutInflater.from(getContext()).inflate(R.layout.widget_stateful_state, this, false);
            stateText = stateView.findViewById(R.id.state_text);
            stateProgress = stateView.findViewById(R.id.state_progress);
            stateView.setOnClickListener(v -> {
                // Taps during loading do nothing.
                if (!this.loading) {
                    performClick();
                }
            });
            addView(stateView);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only visible children are hidden and remembered, so an earlier state and already
            // hidden views are not added twice.
            if (child != stateView && child.getVisibility() == VISIBLE) {
                child.setVisibility(GONE);
                hiddenContent.add(child);
            }
        }
        stateProgress.setVisibility(loading ? VISIBLE : GONE);
        stateText.setText(text);
        stateView.setVisibility(VISIBLE);
    }
}
