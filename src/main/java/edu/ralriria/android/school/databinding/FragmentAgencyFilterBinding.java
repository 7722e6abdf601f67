/*
 * Holds the views of a filter popup: a tag group, reset and ok text buttons and a wrapper view are
 * each placed by id into slots 1 to 4 of the array the library fills, with the root linear layout
 * in slot 0. Nothing is bound or observed, so the dirty flag only records that the first pass is
 * pending, and executeBindings clears it. Instances come from the inflate overloads or from bind,
 * which checks the root tag.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import edu.ralriria.android.school.R;
import edu.ralriria.android.widget.TagGroup;

/**
 * Binding for fragment_agency_filter: direction tags with reset and ok, above the area that closes
 * the popup.
 */
public class FragmentAgencyFilterBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot indices 1 to 4 must match the casts in the constructor and stay under the slot count 5.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView ok;
    @NonNull
    public final TextView reset;
    @NonNull
    public final TagGroup tagGroup;
    @NonNull
    public final View wrapper;
    /**
     * All bits set until the constructor's invalidateAll sets it to 0x1.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tag_group, 1);
        sViewsWithIds.put(R.id.reset, 2);
        sViewsWithIds.put(R.id.ok, 3);
        sViewsWithIds.put(R.id.wrapper, 4);
    }

    public FragmentAgencyFilterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observed fields are registered, so onFieldChange has nothing to report.
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared once its slot is read.
        this.mboundView0.setTag(null);
        this.tagGroup = (TagGroup) bindings[1];
        this.reset = (TextView) bindings[2];
        this.ok = (TextView) bindings[3];
        // Cast only to View, so the wrapper may be any view type in the layout.
        this.wrapper = (View) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single bit, then schedules executeBindings rather than running it now.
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
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flag under the lock, so hasPendingBindings reports false
        // afterwards.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentAgencyFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAgencyFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into the optional parent and builds this binding.
        return DataBindingUtil.<FragmentAgencyFilterBinding>inflate(inflater, edu.ralriria.android.R.layout.fragment_agency_filter, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentAgencyFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAgencyFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and routes through bind so the root-tag check still applies.
        return bind(inflater.inflate(edu.ralriria.android.R.layout.fragment_agency_filter, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentAgencyFilterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAgencyFilterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other root tag, or none, throws with the tag it found.
        if (!"layout/fragment_agency_filter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAgencyFilterBinding(bindingComponent, view);
    }
}
