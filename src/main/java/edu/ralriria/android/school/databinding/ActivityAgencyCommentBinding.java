/*
 * A data binding class for activity_agency_comment. Its root is a FrameLayout, and the layout
 * declares no variables or bound expressions. The constructor maps the root, clears its tag and
 * marks the binding dirty. invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags
 * under the object's lock, and executeBindings only resets it because nothing is written to views.
 * The inflate overloads go through DataBindingUtil.inflate or through bind, which checks the
 * root's layout tag before constructing.
 */
package edu.ralriria.android.school.databinding;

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

/**
 * Binding for activity_agency_comment: an empty frame; nothing in the app inflates it.
 */
public class ActivityAgencyCommentBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because no child views with ids need mapping; only the root is bound.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The root FrameLayout is private, since the layout gives it no id to expose publicly.
     */
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Starting at -1 sets every bit, so the binding is dirty from the start. invalidateAll then
     * narrows this to bit 0, the only flag the layout uses.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ActivityAgencyCommentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 1 is the number of views to map, and index 0 is the root view.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        // This clears the plain tag that bind checked before constructing this object.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is only read and written under this lock, in three methods, so setting and
        // clearing it cannot interleave.
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it right away.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from invalidation until executeBindings clears the flags.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are tracked, so no field change can ever mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock. The copy is never read, because
            // there are no views to update.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityAgencyCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAgencyCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Only this overload honors attachToRoot and a parent; the overloads without a parent
        // always inflate detached through bind.
        return DataBindingUtil.<ActivityAgencyCommentBinding>inflate(inflater, edu.ralriria.android.R.layout.activity_agency_comment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAgencyCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAgencyCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent and attach false, the root's own layout parameters are not resolved
        // against a container.
        return bind(inflater.inflate(edu.ralriria.android.R.layout.activity_agency_comment, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAgencyCommentBinding bind(@NonNull View view) {
        // The default component is used when the caller has no custom DataBindingComponent.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAgencyCommentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag. Any other view, or a view with
        // no tag, throws here instead of being bound.
        if (!"layout/activity_agency_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAgencyCommentBinding(bindingComponent, view);
    }
}
