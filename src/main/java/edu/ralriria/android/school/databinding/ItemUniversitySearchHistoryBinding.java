/*
 * Wraps the search history row, a LinearLayout holding a delete TextView, a TagGroup and a
 * divider, with no data variables. All three children are found by resource id and exposed as
 * public fields, so callers fill and wire them directly. The dirty flag only marks that the first
 * pass is pending: executeBindings just clears it, setVariable accepts any id and onFieldChange
 * reports no change.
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

public class ItemUniversitySearchHistoryBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView delete;
    @NonNull
    public final View divider;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TagGroup tagGroup;
    /**
     * All bits set at first; the constructor's invalidateAll then sets the single bit 0x1.
     */
    private long mDirtyFlags = -1L;

    static {
        // Maps delete, tag_group and divider to slots 1, 2 and 3; slot 0 is the root, which
        // mapBindings finds by its binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.delete, 1);
        sViewsWithIds.put(R.id.tag_group, 2);
        sViewsWithIds.put(R.id.divider, 3);
    }

    public ItemUniversitySearchHistoryBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 0 reserves no observed fields, which is why onFieldChange has nothing to route.
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, ItemUniversitySearchHistoryBinding.sIncludes, ItemUniversitySearchHistoryBinding.sViewsWithIds);
        this.delete = (TextView) bindings[1];
        // Only the root's tag is cleared; the three children were located by id, not by a binding
        // tag.
        this.divider = (View) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tagGroup = (TagGroup) bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag this binding uses; any nonzero value makes hasPendingBindings
            // true.
            this.mDirtyFlags = 0x1L;
        }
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
        // Returns true for every id and discards the value, since no field exists to hold it.
        return true;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass: nothing is written to the views, and
        // hasPendingBindings turns false afterward.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ItemUniversitySearchHistoryBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemUniversitySearchHistoryBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, edu.ralriria.android.R.layout.item_university_search_history, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemUniversitySearchHistoryBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemUniversitySearchHistoryBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates without a parent, then routes through bind for the layout tag check.
        return bind(inflater.inflate(edu.ralriria.android.R.layout.item_university_search_history, null, false), bindingComponent);
    }

    @NonNull
    public static ItemUniversitySearchHistoryBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemUniversitySearchHistoryBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Only a root tagged item_university_search_history_0 is accepted; anything else throws
        // before any cast.
        if (!"layout/item_university_search_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemUniversitySearchHistoryBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}
