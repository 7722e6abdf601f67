/*
 * Binds the main layout's root LinearLayout and exposes its container FrameLayout and three tab
 * TextViews as public fields. With no variables or observable fields, setVariable and
 * onFieldChange return false for every input, and a rebind only clears the dirty flag. The static
 * id table tells mapBindings which array slot each view with an id lands in.
 */
package edu.ralriria.android.launch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import edu.ralriria.android.R;

/**
 * Binding for activity_main: the tab container and the three tabs below it, with no variables.
 */
public class ActivityMainBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root, so the ids start at
     * 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final TextView tabHome;
    @NonNull
    public final TextView tabSchool;
    @NonNull
    public final TextView tabUser;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.tab_home, 2);
        sViewsWithIds.put(R.id.tab_school, 3);
        sViewsWithIds.put(R.id.tab_user, 4);
    }

    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0 plus the four ids in the table. A slot whose id the walk does
        // not find stays null in the array.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root's tag is reset here; the other four views are found by id.
        this.mboundView0.setTag(null);
        this.container = (FrameLayout) bindings[1];
        this.tabHome = (TextView) bindings[2];
        this.tabSchool = (TextView) bindings[3];
        this.tabUser = (TextView) bindings[4];
        setRootTag(root);
        // Leaves the dirty flag at 0x1 and schedules a pass, so hasPendingBindings is true until
        // that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until executeBindings resets the flag to 0.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing is the whole pass, because there are no variables to push into views.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_main, root, attachToRoot);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
