/*
 * Binds one RefundSelectItem to a row that holds a check box and an amount field, and keeps both
 * in step with the item's two observables in each direction. setItem and the observable callbacks
 * set bits in mDirtyFlags and ask for a rebind. executeBindings then takes and clears those bits
 * under the lock and refreshes only the views whose inputs changed. View edits flow back through
 * two listeners installed on the first full pass, and they write into whatever item is bound at
 * that moment. Instances come from the inflate and bind factories, which require the layout's
 * generated root tag.
 */
package edu.ralriria.android.manage.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import edu.ralriria.android.databinding.ObservableString;
import edu.ralriria.android.entity.CheckRefundDetail;
import edu.ralriria.android.manage.R;
import edu.ralriria.android.manage.item.RefundSelectItem;
import edu.ralriria.android.utils.MoneyUtil;

/**
 * Binding for one refund row of the agree dialog: the box is item.selectState and the amount
 * field item.input, both two-way, so the dialog reads back what was ticked and typed. The box
 * shows the requested amount (fen) in yuan.
 */
public class ItemRefundDetailSelectBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final CheckBox select;
    @NonNull
    public final EditText input;
    @Nullable
    private RefundSelectItem mItem;
    // 0x1: item, 0x2: item.selectState, 0x4: item.input, 0x8: full rebind
    private long mDirtyFlags = -1L;

    // @={item.selectState}
    private final InverseBindingListener selectCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads mItem once, so the check and the write use the same item. A row with no item,
            // or an item without this flag, ignores the click.
            RefundSelectItem item = mItem;
            if (item != null && item.selectState != null) {
                // Setting the flag fires onFieldChange for slot 1, so the next pass applies the
                // same checked state to the box again.
                item.selectState.set(select.isChecked());
            }
        }
    };

    // @={item.input}
    private final InverseBindingListener inputTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            RefundSelectItem item = mItem;
            if (item != null && item.input != null) {
                // Every keystroke copies the whole field text into item.input.
                item.input.set(input.getText().toString());
            }
        }
    };

    public ItemRefundDetailSelectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the number of observable slots used below: 0 for the item, 1 for its flag and 2 for
        // its text.
        super(bindingComponent, root, 3);
        // Finds the three views by their generated tags: index 0 is the root, 1 the box and 2 the
        // field.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.select = (CheckBox) bindings[1];
        this.select.setTag(null);
        this.input = (EditText) bindings[2];
        this.input.setTag(null);
        setRootTag(root);
        // Starts with a full pass, so the two listeners are installed even before any item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because every branch mask in executeBindings already
            // includes bit 0x8.
            mDirtyFlags = 0x8L;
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
        boolean variableSet = true;
        // 6 is the "item" variable id.
        if (6 == variableId) {
            setItem((RefundSelectItem) variable);
        } else {
            // Any other id returns false, so the caller knows this layout has no such variable.
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable RefundSelectItem Item) {
        // Moves slot 0's observation to the new item and drops the old one, so changes to a
        // replaced item no longer dirty this row.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding that the item variable, id 6, changed.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Nullable
    public RefundSelectItem getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the item, 1 its selectState and 2 its input; the dirty bit is 1 << slot.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId <= 2) {
            synchronized (this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshots and clears the bits under the lock, so a change that arrives during this
            // pass sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RefundSelectItem item = mItem;
        ObservableBoolean itemSelectState = null;
        ObservableString itemInput = null;
        CheckRefundDetail.Detail itemData = null;

        // 0xB covers item, flag or full pass. If only the flag changed, dirtyFlags is 0x2. 0x2 &
        // 0xB is nonzero, while 0x2 & 0xD and 0x2 & 0x9 are zero, so only the box is re-checked.
        if ((dirtyFlags & 0xBL) != 0) {
            if (item != null) {
                itemSelectState = item.selectState;
            }
            // The observed flag moves with the item, so only the bound row's flag rebinds it.
            updateRegistration(1, itemSelectState);
            // A missing item or flag shows the box unchecked.
            CompoundButtonBindingAdapter.setChecked(this.select, itemSelectState != null && itemSelectState.get());
        }
        // 0xD covers item, text or full pass.
        if ((dirtyFlags & 0xDL) != 0) {
            if (item != null) {
                itemInput = item.input;
            }
            updateRegistration(2, itemInput);
            // Passes null when there is no item or no input observable.
            TextViewBindingAdapter.setText(this.input, itemInput != null ? itemInput.get() : null);
        }
        // 0x9 covers only item or full pass. The label reads item.data, a plain field, so
        // replacing data inside the same item does not refresh the label.
        if ((dirtyFlags & 0x9L) != 0) {
            if (item != null) {
                itemData = item.data;
            }
            // With no item or no data, the label shows the prefix with amount 0.
            TextViewBindingAdapter.setText(this.select, MoneyUtil.format("申请退款 ", itemData != null ? itemData.amount : 0));
        }
        // The listeners are set once; they write to whichever item is bound when the view changes.
        if ((dirtyFlags & 0x8L) != 0) {
            // The null first argument means no extra checked listener runs beside the inverse one.
            CompoundButtonBindingAdapter.setListeners(this.select, null, selectCheckedAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.input, null, null, null, inputTextAttrChanged);
        }
    }

    @NonNull
    public static ItemRefundDetailSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRefundDetailSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds this binding class for it.
        return DataBindingUtil.<ItemRefundDetailSelectBinding>inflate(inflater, R.layout.item_refund_detail_select, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemRefundDetailSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRefundDetailSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind for the tag check.
        return bind(inflater.inflate(R.layout.item_refund_detail_select, null, false), bindingComponent);
    }

    @NonNull
    public static ItemRefundDetailSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRefundDetailSelectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's generated root marker is accepted. Any other view
        // throws, and the message names the tag found.
        if (!"layout/item_refund_detail_select_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRefundDetailSelectBinding(bindingComponent, view);
    }
}
