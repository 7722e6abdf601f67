/*
 * Binds item_university_search_hot_title, whose root is a single TextView with no bound
 * expressions. The constructor maps that one view, records the binding on the root and requests a
 * rebind, and executeBindings only clears the dirty flags. Unlike the layouts that declare item,
 * setVariable reports success for any id.
 */
package edu.ralriria.android.school.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import edu.ralriria.android.school.R;

/**
 * Binding for the item_university_search_hot_title layout, a static title row; it has no
 * variables, so setting the item variable is accepted and ignored.
 */
public class ItemUniversitySearchHotTitleBinding extends ViewDataBinding {
    @NonNull
    private final TextView mboundView0;
    /**
     * -1 keeps the binding pending until invalidateAll, called from the constructor, sets 0x1.
     */
    private long mDirtyFlags = -1L;

    public ItemUniversitySearchHotTitleBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // One slot, the root, and no ids or included layouts to look up.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null);
        this.mboundView0 = (TextView) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Returns true for every id, so a caller setting item or any other variable sees success
        // while nothing changes.
        return true;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ItemUniversitySearchHotTitleBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Always uses the default binding component.
        return DataBindingUtil.inflate(inflater, R.layout.item_university_search_hot_title, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemUniversitySearchHotTitleBinding bind(@NonNull final View view) {
        // Only a root tagged as this layout's root is bound; anything else throws.
        if (!"layout/item_university_search_hot_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemUniversitySearchHotTitleBinding(DataBindingUtil.getDefaultComponent(), view);
    }
}
