/*
 * Resolves the screen's three views once at construction: the root state layout at slot 0, and the
 * two lists at slots 1 and 2 by id. With no variables or observed fields, the dirty flag only
 * marks the first pass as pending, and executeBindings merely clears it. Instances come from
 * inflate, or from bind after its root-tag check.
 */
package edu.ralriria.android.school.databinding;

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

import edu.ralriria.android.school.R;
import edu.ralriria.android.widget.CommonRecyclerView;
import edu.ralriria.android.widget.StatefulLayout;

/**
 * Binding for the activity_university_list layout; it has no variables and only exposes the
 * state layout, the group column and the university list.
 */
public class ActivityUniversityListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids to array slots; both entries must match the casts in the constructor and stay below
     * the slot count 3.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RecyclerView group;
    @NonNull
    public final StatefulLayout stateLayout;
    @NonNull
    public final CommonRecyclerView university;
    /**
     * All bits set until invalidateAll replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.group, 1);
        sViewsWithIds.put(R.id.university, 2);
    }

    public ActivityUniversityListBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, ActivityUniversityListBinding.sIncludes, ActivityUniversityListBinding.sViewsWithIds);
        this.group = (RecyclerView) bindings[1];
        this.stateLayout = (StatefulLayout) bindings[0];
        // The root's tag is cleared once its slot is read.
        this.stateLayout.setTag(null);
        this.university = (CommonRecyclerView) bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        // Schedules the pass rather than running it now.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the pending bit under the lock invalidateAll uses; hasPendingBindings then
        // reports false.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityUniversityListBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_university_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUniversityListBinding bind(@NonNull final View view) {
        // A view whose tag is null or not exactly this layout's name throws, reporting the tag
        // found.
        if (!"layout/activity_university_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUniversityListBinding(DataBindingUtil.getDefaultComponent(), view);
    }
}
