/*
 * Binds an AddrItem to a row with one TextView: the item's name becomes the text, and its selected
 * ObservableBoolean picks the text colour. setItem, or setVariable with BR.item, stores the item
 * and registers it as observable slot 0. executeBindings then reads item.selected and registers it
 * as slot 1, so changes to either come back through onFieldChange as dirty bits. Three bits share
 * mDirtyFlags: 0x1 for the item, 0x2 for selected and 0x4 for invalidateAll. executeBindings takes
 * and clears them under the object lock and writes only what their masks select.
 */
package edu.ralriria.android.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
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
import edu.ralriria.android.user.BR;
import edu.ralriria.android.user.item.AddrItem;

public class ItemAddrBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    private final TextView nameView;
    /**
     * Null until setItem is called. A null item leaves the name null and the colour gray in
     * executeBindings.
     */
    @Nullable
    private AddrItem mItem;

    public ItemAddrBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable slots: 0 for the item and 1 for item.selected.
        super(bindingComponent, root, 2);
        // The count 2 is the root plus the name TextView. sViewsWithIds is null because both views
        // are found through their binding tags, which are cleared just below.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootView = (ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        this.nameView = (TextView) bindings[1];
        this.nameView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    /**
     * Set to 4 by the constructor's invalidateAll; -1 only before that call.
     */
    private long mDirtyFlags = -1L; // initial state

    /**
     * Invalidates all binding expressions (forcing reevaluation) and requests another rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 is never set by a field change. It falls inside both the 0x5 and 0x7 masks,
            // so a full invalidation rewrites both the text and the colour.
            mDirtyFlags = 4;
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
        boolean variableSet = true;
        // BR.item is the only variable accepted; any other id returns false so the caller can try
        // elsewhere.
        if (BR.item == variableId) {
            setItem((AddrItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable AddrItem Item) {
        // Registering slot 0 routes later change notices from this AddrItem to onChangeItem.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            // Bit 0x1 is inside both masks, so a new item rewrites both the name and the colour.
            mDirtyFlags |= 0x1L;
        }
        // Tells this binding's own listeners that item changed; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Nullable
    public AddrItem getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls: 0 comes from setItem and 1 from
        // executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeItem((AddrItem) object, fieldId);
            case 1:
                return onChangeItemSelected((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(AddrItem ItemObj, int fieldId) {
        // BR._all means the whole object changed; other field ids are ignored and return false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemSelected(ObservableBoolean ItemSelected, int fieldId) {
        // Follows the same rule as onChangeItem but sets 0x2, which is inside 0x7 and outside 0x5.
        // So a selection change recolours the text without writing it again.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so bits set while binding runs stay
            // pending for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final AddrItem item = mItem;
        int ItemColorTextColor = 0;
        ObservableBoolean ItemSelected = null;
        String itemName = null;
        boolean ItemColorItemSelectedGet = false;

        // Any of the three bits triggers the reads. For example, dirty 0x2 from a selection change
        // gives 0x2 & 0x7 = 0x2, which is non-zero.
        if ((dirtyFlags & 0x7L) != 0) {



            if (item != null) {
                // read item.selected
                ItemSelected = item.selected;
                // read item.name
                itemName = item.name;
            }
            // Re-registered on every pass, so slot 1 follows whichever ObservableBoolean
            // item.selected holds now. With a null item or null selected, null is registered.
            updateRegistration(1, ItemSelected);


            if (ItemSelected != null) {
                // read item.selected.get()
                ItemColorItemSelectedGet = ItemSelected.get();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (ItemColorItemSelectedGet) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }


            // selected entries are highlighted, the rest are gray
            ItemColorTextColor = ItemColorItemSelectedGet ? 0xFF6AA1E6 : 0xFF999999;
        }
        // Text is written only for bits 0x1 or 0x4. For dirty 0x2, 0x2 & 0x5 = 0, so setText is
        // skipped and the current text stays.
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.nameView, itemName);
        }
        // The colour is written for any bit. With no item or no selected value it is 0xFF999999.
        if ((dirtyFlags & 0x7L) != 0) {

            this.nameView.setTextColor(ItemColorTextColor);
        }
    }

    @NonNull
    public static ItemAddrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAddrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemAddrBinding>inflate(inflater, R.layout.item_addr, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemAddrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAddrBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_addr, null, false), bindingComponent);
    }

    @NonNull
    public static ItemAddrBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAddrBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root inflated from this layout carries the tag "layout/item_addr_0". Any other view
        // throws instead of being bound.
        if (!"layout/item_addr_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAddrBinding(bindingComponent, view);
    }
}
