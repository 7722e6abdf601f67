package edu.ralriria.android.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import edu.ralriria.android.R;
import edu.ralriria.android.widget.Toolbar2;

/**
 * Fragment under its own title bar, whose back arrow acts as the Back key. Subclasses give the
 * content in {@link #onCreateView(LayoutInflater, ViewGroup)}; the page is opaque and takes all
 * touches, so it can be opened over other content.
 */
public abstract class BaseTitleFragment extends BaseFragment {

    private Toolbar2 toolbar;

    /**
     * Builds the page body. container is the frame under the title bar and is passed for layout
     * params only. Return the view unattached, because it is added to the frame here and a view
     * that already has a parent cannot be added again.
     */
    protected abstract View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.base_title_layout, container, false);
        // A clickable root consumes every touch, so taps on this page never reach views laid out
        // beneath it.
        root.setClickable(true);
        toolbar = root.findViewById(R.id.base_toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        // The back arrow runs the same path as the Back key.
        toolbar.setNavigationOnClickListener(v -> performBackPressed());
        FrameLayout content = root.findViewById(R.id.base_content);
        content.addView(onCreateView(inflater, content));
        return root;
    }

    /**
     * Call only after onCreateView has run, since toolbar is unset before then.
     */
    protected void setTitle(String title) {
        toolbar.setTitle(title);
    }
}
