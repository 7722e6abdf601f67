/*
 * Binds the splash layout's root FrameLayout, which has no variables or observed fields, so a
 * rebind does nothing but clear the dirty flag. The static inflate and bind calls hand the work to
 * DataBindingUtil, which builds this binding for the layout.
 */
package edu.ralriria.android.launch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import edu.ralriria.android.R;

/**
 * Binding for activity_launch: the splash, with no variables.
 */
public class ActivityLaunchBinding extends ViewDataBinding {
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Starts at -1, with all bits set, and the constructor's invalidateAll replaces it with 0x1;
     * zero means nothing is left to bind.
     */
    private long mDirtyFlags = -1;

    public ActivityLaunchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the root into a one-slot array; slot 0 is the root itself.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Resets the root's tag to null before setRootTag attaches this binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules one pass, which runs executeBindings after
        // construction.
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
            // There are no expressions to apply, so a pass only marks the binding clean, and
            // hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_launch, root, attachToRoot);
    }

    @NonNull
    public static ActivityLaunchBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
