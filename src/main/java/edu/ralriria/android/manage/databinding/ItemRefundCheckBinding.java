/*
 * Binds a RefundCheckItem to a refund-check row. The constructor finds the row's views by index.
 * setItem, or a field change reported by the registered item, marks the binding dirty and asks for
 * a rebind. executeBindings then takes and clears the dirty bits under the object lock, reads the
 * time, reason, description, handled state and attachment state from the item and its data, and
 * writes them into five TextViews. The white root background is set only on a full rebind (bit
 * 0x2), which the constructor requests. The static inflate and bind methods build the binding from
 * the layout, or from an inflated view whose tag must match.
 */
package edu.ralriria.android.manage.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import edu.ralriria.android.manage.R;
import edu.ralriria.android.manage.item.RefundCheckItem;

public class ItemRefundCheckBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    @Nullable
    private RefundCheckItem mItem;
    @NonNull
    public final TextView contentReason;
    @NonNull
    public final View guideLine;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    public final TextView seeAttach;
    @NonNull
    public final TextView titleApplyTime;
    @NonNull
    public final TextView titleAttach;
    @NonNull
    public final TextView titleMark;
    @NonNull
    public final TextView titleReason;
    @NonNull
    public final TextView titleStatus;
    // 0x1: item changed, 0x2: full rebind
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.guide_line, 6);
        sViewsWithIds.put(R.id.title_apply_time, 7);
        sViewsWithIds.put(R.id.title_reason, 8);
        sViewsWithIds.put(R.id.title_mark, 9);
        sViewsWithIds.put(R.id.title_attach, 10);
        sViewsWithIds.put(R.id.title_status, 11);
    }

    public ItemRefundCheckBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 1 passed to super gives this binding one observable slot, slot 0, which
        // setItem fills through updateRegistration.
        super(bindingComponent, root, 1);
        // mapBindings returns 12 slots: indexes 0 to 5 hold the views with bound values and 6 to
        // 11 those listed in sViewsWithIds. Each cast below depends on that numbering.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.contentReason = (TextView) bindings[3];
        // Views with bound values have their tags cleared once found. The guide line and the title
        // views keep theirs.
        this.contentReason.setTag(null);
        this.guideLine = (View) bindings[6];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.seeAttach = (TextView) bindings[4];
        this.seeAttach.setTag(null);
        this.titleApplyTime = (TextView) bindings[7];
        this.titleAttach = (TextView) bindings[10];
        this.titleMark = (TextView) bindings[9];
        this.titleReason = (TextView) bindings[8];
        this.titleStatus = (TextView) bindings[11];
        setRootTag(root);
        // mDirtyFlags starts at -1, so hasPendingBindings is already true. invalidateAll replaces
        // that with 0x2 and schedules the first pass, which sets both the texts and the
        // background.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are replaced, not ORed, so a pending 0x1 is dropped. That loses nothing,
            // because 0x2 alone also passes the 0x3 test that rewrites every text.
            mDirtyFlags = 0x2L;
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
        if (6 == variableId) {
            setItem((edu.ralriria.android.manage.item.RefundCheckItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable edu.ralriria.android.manage.item.RefundCheckItem Item) {
        // Moves the change listener in slot 0 from the previous item to this one, so later field
        // changes reach onFieldChange with localFieldId 0.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding that variable 6 changed. requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Nullable
    public edu.ralriria.android.manage.item.RefundCheckItem getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so any other slot returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((edu.ralriria.android.manage.item.RefundCheckItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(edu.ralriria.android.manage.item.RefundCheckItem Item, int fieldId) {
        // Only fieldId 0, which data binding uses for a change of the whole object, marks the item
        // dirty. Returning true requests a rebind; other field ids are ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // mDirtyFlags is copied and zeroed under the lock, so a setItem that lands mid-pass sets a
        // fresh bit and is picked up by the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemDataApplyTime = null;
        java.lang.String itemDataReason = null;
        edu.ralriria.android.manage.item.RefundCheckItem item = mItem;
        boolean itemDataHandled = false;
        java.lang.String itemDataHandledText = null;
        boolean itemDataHasAttach = false;
        java.lang.String itemDataHasAttachString = null;
        java.lang.String itemDataDescription = null;
        edu.ralriria.android.entity.CheckRefund itemData = null;

        // The mask 0x3 means the item changed or a full rebind was asked for. Either one
        // recomputes all five texts.
        if ((dirtyFlags & 0x3L) != 0) {



                // If the item is null, itemData stays null, handled and hasAttach stay false, and
                // description stays null.
                if (item != null) {
                    // read item.data
                    itemData = item.data;


                    // read item.formatTime()
                    itemDataApplyTime = item.formatTime();
                    // read item.formatReason()
                    itemDataReason = item.formatReason();
                }


                // itemData is checked on its own because an item may carry null data. In that case
                // time and reason still show, while description is cleared.
                if (itemData != null) {
                    // read item.data.handled
                    itemDataHandled = itemData.handled;
                    // read item.data.hasAttach()
                    itemDataHasAttach = itemData.hasAttach();
                    // read item.data.description
                    itemDataDescription = itemData.description;
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemDataHandled) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // Example: handled true with hasAttach false gives mboundView5 the first handled label
            // and seeAttach the second attachment literal.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemDataHasAttach) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }



                // read itemData.handled ? "已处理" : "未处理"
                itemDataHandledText = itemDataHandled ? "已处理" : "未处理";
                // read itemData.hasAttach() ? "查看附件" : "无"
                itemDataHasAttachString = itemDataHasAttach ? "查看附件" : "无";
        }
        // All five TextViews are written together from the values computed above. Null values
        // clear the text.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentReason, itemDataDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemDataApplyTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemDataReason);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, itemDataHandledText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.seeAttach, itemDataHasAttachString);
        }
        // Runs only when bit 0x2 is set, that is after invalidateAll. A plain setItem sets only
        // 0x1 and leaves the background alone.
        if ((dirtyFlags & 0x2L) != 0) {

            // The background arguments are fixed: Color.WHITE plus constants. Nothing here depends
            // on the item, so repeating it on item changes would gain nothing.
            tech.ralvevan.android.drawable.Drawables.setViewBackground(this.mboundView0, 0, android.graphics.Color.WHITE, 0, 0f, 0f, 0f, 10f, 0f, 0f, 0f, 0f, null, null, null, 0, 0, null, null, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0, null, 0, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, null, null, null, 0, 0, null, null, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0, null, 0, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, null, null, null, 0, 0, null, null, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0, null, 0, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, null, null, null, 0, 0, null, null, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0, null, 0, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, null, null, null, 0, 0, null, null, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0, null, 0, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, null, null, null, 0, 0, null, null, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0, null, 0, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, null, null, null, 0, 0, null, null, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, null, null, null, null, null, null, null);
        }
    }
    @NonNull
    public static ItemRefundCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, then the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRefundCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the optional parent and returns the binding
        // for it.
        return DataBindingUtil.<ItemRefundCheckBinding>inflate(inflater, edu.ralriria.android.R.layout.item_refund_check, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemRefundCheckBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRefundCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the root tag
        // check applies.
        return bind(inflater.inflate(edu.ralriria.android.R.layout.item_refund_check, null, false), bindingComponent);
    }
    @NonNull
    public static ItemRefundCheckBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRefundCheckBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view's tag must equal this layout's tag string. Any other view, tagless or from
        // another layout, throws a RuntimeException naming its tag, which prints as null when
        // absent.
        if (!"layout/item_refund_check_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRefundCheckBinding(bindingComponent, view);
    }
}
