/*
 * Maps the refund check layout's views into public fields: a StatefulLayout root, a RecyclerView,
 * a bottom LinearLayout, and the refuse and agree TextViews. No variables or observed fields
 * exist, so setVariable and onFieldChange return false and executeBindings only clears the dirty
 * flag. The overloads that take no component pass DataBindingUtil's default one, and bind(View,
 * DataBindingComponent) rejects a root that lacks this layout's tag.
 */
package edu.ralriria.android.manage.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import edu.ralriria.android.manage.R;
import edu.ralriria.android.widget.StatefulLayout;

/**
 * Binding for activity_refund_check: no variables; the refund detail rows and the agree and refuse
 * buttons under a state layout.
 */
public class ActivityRefundCheckBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView agree;
    @NonNull
    public final LinearLayout bottom;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView refuse;
    @NonNull
    public final StatefulLayout stateLayout;
    /**
     * Starts at -1, with all bits set; the constructor's invalidateAll overwrites it with 0x1, and
     * the first pass sets it to 0.
     */
    private long mDirtyFlags = -1L;

    static {
        // The layout includes no other layouts, so mapBindings receives null here.
        sIncludes = null;
        // Slot 0 is the root; these four ids take slots 1 to 4 in the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.bottom, 2);
        sViewsWithIds.put(R.id.refuse, 3);
        sViewsWithIds.put(R.id.agree, 4);
    }

    public ActivityRefundCheckBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots in all. Each one is cast to its field's type, so a layout with a different
        // view class under one of these ids fails with a ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.stateLayout = (StatefulLayout) bindings[0];
        // The root is the state layout and the only view whose tag is reset before setRootTag
        // attaches the binding.
        this.stateLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        this.bottom = (LinearLayout) bindings[2];
        this.refuse = (TextView) bindings[3];
        this.agree = (TextView) bindings[4];
        setRootTag(root);
        // Leaves the binding dirty with 0x1 and schedules a pass, after which hasPendingBindings
        // returns false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable ids are known, so every call reports that the variable was not set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityRefundCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRefundCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityRefundCheckBinding>inflate(inflater, R.layout.activity_refund_check, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityRefundCheckBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRefundCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_refund_check, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityRefundCheckBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRefundCheckBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without the tag for this layout, including one whose tag is null, throws rather
        // than being mapped.
        if (!"layout/activity_refund_check_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRefundCheckBinding(bindingComponent, view);
    }
}
