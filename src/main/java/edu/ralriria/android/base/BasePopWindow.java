package edu.ralriria.android.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Drop-down popup that fills the window below its anchor: the content from
 * {@link #onCreateView} sits at the top of a dimmed frame, and a tap on the dimmed part closes it.
 * The content is built in {@link #show(View)}, not in the constructor, so a subclass may set its
 * fields after super().
 */
public abstract class BasePopWindow extends PopupWindow {

    private final Context context;

    public BasePopWindow(Context context) {
        super(context);
        this.context = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focus lets the popup receive Back.
        setFocusable(true);
        setOutsideTouchable(true);
        // A background, even a transparent one, lets outside taps and Back dismiss the popup on
        // older Android versions.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    protected abstract View onCreateView(LayoutInflater inflater, FrameLayout parent);

    public Context getContext() {
        return context;
    }

    /**
     * The listener runs when the popup closes, however it was closed.
     */
    public BasePopWindow setListener(OnDismissListener listener) {
        setOnDismissListener(listener);
        return this;
    }

    public void show(View anchor) {
        // The content is built on the first show only. Later shows reuse it.
        if (getContentView() == null) {
            FrameLayout parent = new FrameLayout(context);
            // Black at alpha 0x99, about 60% opaque.
            parent.setBackgroundColor(0x99000000);
            // A content view that doesn't consume taps passes them on to this frame, which closes
            // the popup.
            parent.setOnClickListener(v -> dismiss());
            View view = onCreateView(LayoutInflater.from(context), parent);
            // Without layout params the content spans the width and wraps its height, so it sits
            // at the top.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            parent.addView(view);
            setContentView(parent);
        }
        showAsDropDown(anchor);
    }
}
