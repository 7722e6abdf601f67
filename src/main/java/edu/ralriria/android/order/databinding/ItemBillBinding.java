/*
 * Binds one bill row: a root LinearLayout holds a logo image and four text views, all filled from
 * BillItem.data. setItem stores the item, observes it and marks it dirty, and the Android data
 * binding library later calls executeBindings, which reads the Bill fields once and pushes them
 * into the views. A 64-bit dirty mask, guarded by the instance lock, links these steps: bit 0x1
 * means the item changed and bit 0x2 means every view must be rebound. The static inflate and bind
 * methods create instances from the item_bill layout.
 */
package edu.ralriria.android.order.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import edu.ralriria.android.order.BR;
import edu.ralriria.android.entity.Bill;
import edu.ralriria.android.order.item.BillItem;
import edu.ralriria.android.utils.BindingUtil;

public class ItemBillBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final SimpleDraweeView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;

    private BillItem mItem;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2, so the
     * first pass binds all views even if no item has been set.
     */
    private long mDirtyFlags = -1L;

    public ItemBillBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument reserves one observed-object slot; setItem registers the item at slot
        // 0, and onFieldChange dispatches on that same index.
        super(bindingComponent, root, 1);
        // mapBindings collects the layout's six views by binding index, root first; each cast
        // below must match the view type at that index in item_bill.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each mapped view's tag is cleared, including the root's, which held the layout tag
        // checked in bind; setRootTag then links the root to this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (SimpleDraweeView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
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
            // Any set bit counts as pending work, including the initial 0x2.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.item is accepted, and any other id returns false; a value that is not a BillItem
        // fails the cast with ClassCastException.
        if (BR.item == variableId) {
            setItem((BillItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable BillItem Item) {
        // Replaces the object observed at slot 0, so notifications from a previously bound item
        // stop reaching this binding once a new item or null is set.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public BillItem getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((BillItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(BillItem Item, int fieldId) {
        // Only whole-object notifications (BR._all) mark the row dirty; a change reported for a
        // single property returns false and schedules nothing.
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
            // The mask is read and cleared in one locked step, so a setItem that arrives during
            // binding sets fresh bits and is handled by a later pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemDataLogo = null;
        java.lang.String itemDataOrgName = null;
        java.lang.String itemDataFormatApplyType = null;
        java.lang.String itemDataFormatCreateTime = null;
        java.lang.String moneyPrefix = null;
        int itemDataAmount = 0;
        BillItem item = mItem;
        Bill itemData = null;

        // 0x3 covers both the item bit and the invalidate-all bit. Example: invalidateAll leaves
        // 0x2 and a following setItem adds 0x1, so a single pass sees 0x3 and binds all five
        // views.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.data
                    itemData = item.data;
                }

                // With a null item or null data, every local keeps its default (null strings,
                // amount 0), and those defaults are still written below, which clears a recycled
                // row.
                if (itemData != null) {
                    // read item.data.logo
                    itemDataLogo = itemData.logo;
                    // read item.data.orgName
                    itemDataOrgName = itemData.orgName;
                    // read item.data.formatApplyType()
                    itemDataFormatApplyType = itemData.formatApplyType();
                    // read item.data.formatCreateTime()
                    itemDataFormatCreateTime = itemData.formatCreateTime();
                    // read item.data.amount
                    itemDataAmount = itemData.amount;
                    // read TextUtils.equals(item.data.billType, "Pay") ? "-" : "+"
                    moneyPrefix = TextUtils.equals(itemData.billType, "Pay") ? "-" : "+";
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            BindingUtil.loadImage(this.mboundView1, itemDataLogo);
            TextViewBindingAdapter.setText(this.mboundView2, itemDataOrgName);
            TextViewBindingAdapter.setText(this.mboundView3, itemDataFormatApplyType);
            TextViewBindingAdapter.setText(this.mboundView4, itemDataFormatCreateTime);
            BindingUtil.setAsMoney(this.mboundView5, moneyPrefix, itemDataAmount);
        }
    }

    @NonNull
    public static ItemBillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemBillBinding>inflate(inflater, edu.ralriria.android.R.layout.item_bill, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemBillBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBillBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout with no parent, then goes through bind, so the root tag check still
        // applies.
        return bind(inflater.inflate(edu.ralriria.android.R.layout.item_bill, null, false), bindingComponent);
    }
    @NonNull
    public static ItemBillBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBillBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root that still carries this layout tag is accepted; any other view, or a root
        // whose tag an earlier binding already cleared, is rejected with a RuntimeException.
        if (!"layout/item_bill_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBillBinding(bindingComponent, view);
    }
}
