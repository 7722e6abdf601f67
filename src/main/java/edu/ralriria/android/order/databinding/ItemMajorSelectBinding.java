/*
 * Binds one selectable major row: the root LinearLayout shows the selected state, and two text
 * views show the name and a price. setItem stores and observes a MajorSelectItem and sets dirty
 * bit 0x1; executeBindings later copies the item's fields into the views, and invalidateAll sets
 * 0x2 to force a full pass. The mask is shared under the instance lock, following the same scheme
 * as the bill row. The static inflate and bind methods build instances from the item_major_select
 * layout.
 */
package edu.ralriria.android.order.databinding;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import edu.ralriria.android.order.BR;
import edu.ralriria.android.entity.AgencyMajor;
import edu.ralriria.android.order.item.MajorSelectItem;
import edu.ralriria.android.utils.BindingUtil;

public class ItemMajorSelectBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;

    private MajorSelectItem mItem;

    /**
     * All bits start set and are replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ItemMajorSelectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed-object slot, which setItem fills at index 0.
        super(bindingComponent, root, 1);
        // Maps three views, root first; the casts must match the types in item_major_select.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.item is accepted; other ids return false, and a value of another type fails the
        // cast.
        if (BR.item == variableId) {
            setItem((MajorSelectItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable MajorSelectItem Item) {
        // Swaps the observed object at slot 0, so updates from the previous item no longer trigger
        // rebinds.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public MajorSelectItem getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((MajorSelectItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(MajorSelectItem Item, int fieldId) {
        // Only whole-object notifications (BR._all) mark the row dirty;
        // MajorSelectItem.setSelected signals its change through notifyChange().
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Read-and-clear under the lock, so changes that arrive mid-binding set new bits for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemSelected = false;
        boolean itemIsTryLearn = false;
        java.lang.String itemDataName = null;
        int itemPrice = 0;
        MajorSelectItem item = mItem;
        AgencyMajor itemData = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves selected and isTryLearn false and data null, so the row ends
                // up unselected, nameless and priced 0.
                if (item != null) {
                    // read item.selected
                    itemSelected = item.selected;
                    // read item.isTryLearn
                    itemIsTryLearn = item.isTryLearn;
                    // read item.data
                    itemData = item.data;
                }

                if (itemData != null) {
                    // read item.data.name
                    itemDataName = itemData.name;
                    // read item.isTryLearn ? item.data.trialPrice : item.data.totalPrice
                    itemPrice = itemIsTryLearn ? itemData.trialPrice : itemData.totalPrice;
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // The selected state is written on every pass, so a recycled row never keeps the
            // previous item's highlight.
            this.mboundView0.setSelected(itemSelected);
            TextViewBindingAdapter.setText(this.mboundView1, itemDataName);
            // No prefix is passed here, unlike the bill row, which passes a plus or minus sign.
            BindingUtil.setAsMoney(this.mboundView2, (String) null, itemPrice);
        }
    }

    @NonNull
    public static ItemMajorSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMajorSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemMajorSelectBinding>inflate(inflater, edu.ralriria.android.R.layout.item_major_select, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMajorSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMajorSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then runs the tag check in bind.
        return bind(inflater.inflate(edu.ralriria.android.R.layout.item_major_select, null, false), bindingComponent);
    }
    @NonNull
    public static ItemMajorSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMajorSelectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this exact layout tag is rejected with a RuntimeException.
        if (!"layout/item_major_select_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMajorSelectBinding(bindingComponent, view);
    }
}
