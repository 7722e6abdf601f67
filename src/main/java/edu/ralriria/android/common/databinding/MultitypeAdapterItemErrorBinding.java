/*
 * Fills the one TextView of multitype_adapter_item_error from an ErrorItem, falling back to a
 * state string when the item carries no text. setItem and whole-object notices from the held item
 * set a dirty bit and ask for a rebind; executeBindings then reads the item once and writes the
 * text. onFieldChange hands slot 0 notices to onChangeItem, which alone decides whether the view
 * is dirty.
 */
package edu.ralriria.android.common.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import edu.ralriria.android.R;
import edu.ralriria.android.widget.recyclerview.item.ErrorItem;

/**
 * Binding for multitype_adapter_item_error: the ErrorItem's text, or without one the default text
 * of its state (empty or error). Bits 0x1 and 0x2 mean item changed and invalidate all.
 */
public class MultitypeAdapterItemErrorBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @Nullable
    private ErrorItem mItem;
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public MultitypeAdapterItemErrorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, local id 0, for the ErrorItem.
        super(bindingComponent, root, 1);
        // Two slots: the root frame and the text view.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs pending bits; the pass tests 0x3, so either bit alone
            // rewrites the text.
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
        // Id 6 alone is accepted and passed to setItem; the cast fails for a value of any other
        // type.
        if (6 == variableId) {
            setItem((ErrorItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable ErrorItem Item) {
        // Listening moves to the new item before it is stored, so its later notices arrive in
        // onFieldChange with local id 0.
        this.updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Nullable
    public ErrorItem getItem() {
        return this.mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the item; any other slot returns false and no rebind follows.
        switch (localFieldId) {
            case 0:
                return onChangeItem((ErrorItem) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(ErrorItem Item, int fieldId) {
        // Field id 0 means the whole item changed; notices for a single property are refused and
        // leave the text as it is.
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
        // The zero start is overwritten at once under the lock; reading and clearing together lets
        // a change during the pass schedule another one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ErrorItem item = this.mItem;
        // Defaults for a missing item are no text and not empty, so a null item shows state_error.
        String itemTxt = null;
        boolean itemEmpty = false;
        String text = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                itemTxt = item.getTxt();
                itemEmpty = item.isEmpty();
            }
            // item.txt ?? (item.empty ? @string/state_empty : @string/state_error)
            text = itemTxt != null ? itemTxt : mboundView1.getResources().getString(
                    itemEmpty ? R.string.state_empty : R.string.state_error);
            // Examples: txt "Timeout" shows "Timeout"; txt null with isEmpty true shows
            // state_empty; txt "" is not null, so a blank label is shown and no default is used.
            TextViewBindingAdapter.setText(this.mboundView1, text);
        }
    }

    @NonNull
    public static MultitypeAdapterItemErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MultitypeAdapterItemErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<MultitypeAdapterItemErrorBinding>inflate(inflater, R.layout.multitype_adapter_item_error, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MultitypeAdapterItemErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MultitypeAdapterItemErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.multitype_adapter_item_error, null, false), bindingComponent);
    }

    @NonNull
    public static MultitypeAdapterItemErrorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MultitypeAdapterItemErrorBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; others throw before any field is
        // assigned.
        if (!"layout/multitype_adapter_item_error_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MultitypeAdapterItemErrorBinding(bindingComponent, view);
    }
}
