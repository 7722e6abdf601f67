/*
 * Binds the dialog_addr layout: it holds direct references to its indicator, sure text, scroll
 * view and recycler view, and declares no bound variables. The constructor maps the inflated view
 * tree once through mapBindings, using the id-to-slot table built in the static block, and then
 * marks everything dirty. Every static inflate and bind helper ends in that constructor, and bind
 * first checks the root's layout tag. With no variables, executeBindings only consumes the dirty
 * flag.
 */
package edu.ralriria.android.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import edu.ralriria.android.R;
import edu.ralriria.android.widget.SimpleIndicator;

public class DialogAddrBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final SimpleIndicator indicator;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView sure;

    static {
        // Maps each layout id to its slot in the array that mapBindings returns. Slot 0 is left
        // for the root, so indices 1 to 4 here must match the casts in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.indicator, 1);
        sViewsWithIds.put(R.id.sure, 2);
        sViewsWithIds.put(edu.ralriria.android.user.R.id.scroll_view, 3);
        sViewsWithIds.put(edu.ralriria.android.user.R.id.recycler_view, 4);
    }
    /**
     * Starts with all bits set until the constructor's invalidateAll narrows it to 1. Only zero
     * versus non-zero matters, because executeBindings reads no bits.
     */
    private long mDirtyFlags = -1L; // initial state
    public DialogAddrBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 5 is the root plus the four id-mapped views. sIncludes is null because no
        // layouts are included.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.indicator = (SimpleIndicator) bindings[1];
        this.rootView = (ConstraintLayout) bindings[0];
        // The root's layout tag, checked in bind, is cleared once the tree is mapped. setRootTag
        // below then attaches this binding to the root.
        this.rootView.setTag(null);
        this.recyclerView = (RecyclerView) bindings[4];
        this.scrollView = (NestedScrollView) bindings[3];
        this.sure = (TextView) bindings[2];

        setRootTag(root);
        // Sets the dirty flag and schedules the first executeBindings pass.
        invalidateAll();
    }

    /**
     * Invalidates all binding expressions (forcing reevaluation) and requests another rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables to match, so every id is reported as set and the value is
        // ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call declared zero observable slots, so no field change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flag is read and cleared under the lock, so hasPendingBindings turns false once
            // a pass has run.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogAddrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogAddrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogAddrBinding>inflate(inflater, R.layout.dialog_addr, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogAddrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogAddrBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent, so it is not attached anywhere before it is
        // bound.
        return bind(inflater.inflate(R.layout.dialog_addr, null, false), bindingComponent);
    }

    @NonNull
    public static DialogAddrBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogAddrBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root inflated from this layout carries the tag "layout/dialog_addr_0". Any other view,
        // including one with no tag, throws instead of being mapped as this layout.
        if (!"layout/dialog_addr_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogAddrBinding(bindingComponent, view);
    }
}
