/*
 * Binds a ListItem to the item_common_list layout, which holds a ConstraintLayout root and one
 * TextView. setItem stores and observes the item and marks it dirty. executeBindings then writes
 * the item's data as text, with a color picked from its selected flag. Dirty bit 0x1 marks an item
 * change, 0x2 a full invalidation, and executeBindings acts when either is set. Like the other
 * list bindings, every access to the dirty flags is synchronized on the binding.
 */
package edu.ralriria.android.common.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import edu.ralriria.android.R;
import edu.ralriria.android.items.ListItem;

public class ItemCommonListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @Nullable
    private ListItem mItem;
    /**
     * -1 keeps every bit set until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        // No included layouts and no id-only views, so mapBindings finds just the root and the
        // TextView, two views in all.
        sViewsWithIds = null;
    }

    public ItemCommonListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed-object slot, used as slot 0 by setItem.
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites pending bits with 0x2 and asks for a rebind, so the next pass redraws
            // everything.
            this.mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Variable id 6 is the only one accepted; other ids return false.
        if (6 == variableId) {
            setItem((ListItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable ListItem Item) {
        // Watching the item in slot 0 lets change events from it reach onFieldChange and
        // onChangeItem.
        this.updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 6 changed, then schedules executeBindings.
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Nullable
    public ListItem getItem() {
        return this.mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((ListItem) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(ListItem Item, int fieldId) {
        // Field id 0 means the whole item changed; any other field id is ignored and returns
        // false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock, so updates made while binding schedule another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ListItem item = this.mItem;
        java.lang.String itemData = null;
        int textColor = 0;
        boolean itemSelected = false;

        // With a null item, data stays null and selected stays false, so the text is cleared and
        // the unselected color is used.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                itemData = item.data;
                itemSelected = item.selected;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemSelected) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // Example: an item with selected true and data "A" shows "A" in the first color;
            // selected false shows it in the second.
            if (itemSelected) {
                textColor = 0xff5193e6;
            } else {
                textColor = 0xff333333;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setTextColor(textColor);
            TextViewBindingAdapter.setText(this.mboundView1, itemData);
        }
    }

    @NonNull
    public static ItemCommonListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCommonListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemCommonListBinding>inflate(inflater, R.layout.item_common_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemCommonListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCommonListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_common_list, null, false), bindingComponent);
    }

    @NonNull
    public static ItemCommonListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCommonListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only views whose root tag marks them as inflated from item_common_list, and
        // otherwise throws with the tag found.
        if (!"layout/item_common_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCommonListBinding(bindingComponent, view);
    }
}
