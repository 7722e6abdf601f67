/*
 * Binds one order list row: it holds the row's views, keeps the current OrderItem and copies that
 * item's order data into the views. Changes arrive through setItem or setVariable, or through a
 * whole-object change notice from the registered item. Each of these sets a dirty bit under the
 * lock and asks for a rebind. executeBindings later reads and clears those bits and pushes the
 * values to the views. The static inflate and bind factories build an instance either by inflating
 * the row layout or by wrapping an already inflated view whose root tag matches.
 */
package edu.ralriria.android.order.databinding;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import edu.ralriria.android.entity.Order;
import edu.ralriria.android.order.BR;
import edu.ralriria.android.order.R;
import edu.ralriria.android.order.item.OrderItem;
import edu.ralriria.android.utils.BindingUtil;

public class ItemOrderBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the one view that has an id but no binding expression to its slot in the bindings
     * array; slot 9 comes after the root at slot 0 and the eight bound views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds =  new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.content_bg, 9);
    }

    public final SimpleDraweeView agencyIcon;
    public final View contentBg;
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    private final TextView orgNameView;
    @NonNull
    private final TextView orderNoView;
    public final TextView money;
    public final ImageView state;
    public final TextView time;
    public final TextView title;
    public final TextView type;

    private OrderItem mItem;

    /**
     * Bit 0x1 marks a new or changed item and bit 0x2 a full invalidation; executeBindings updates
     * the views when either bit is set.
     */
    private long mDirtyFlags = -1L;

    public ItemOrderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Collects the root and its tagged children into one array of 10 slots, indexed by their
        // layout tags, with content_bg at its fixed slot 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.agencyIcon = (SimpleDraweeView) bindings[1];
        // The tags used to locate each view are cleared once the view is captured.
        this.agencyIcon.setTag(null);
        this.contentBg = (View) bindings[9];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.orgNameView = (TextView) bindings[2];
        this.orgNameView.setTag(null);
        this.orderNoView = (TextView) bindings[8];
        this.orderNoView.setTag(null);
        this.money = (TextView) bindings[5];
        this.money.setTag(null);
        this.state = (ImageView) bindings[7];
        this.state.setTag(null);
        this.time = (TextView) bindings[4];
        this.time.setTag(null);
        this.title = (TextView) bindings[3];
        this.title.setTag(null);
        this.type = (TextView) bindings[6];
        this.type.setTag(null);
        setRootTag(root);
        // Queues the first bind, so the views are filled on the next binding pass even before any
        // item is set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending item bit is folded into the full-rebind bit
            // 0x2, which the 0x3 mask in executeBindings treats the same way.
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

    /**
     * Returns false for any id other than item and leaves the binding unchanged.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((OrderItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable OrderItem Item) {
        // Registers the new item in listener slot 0 in place of any earlier one, so its change
        // notices reach onFieldChange with localFieldId 0; a null item just empties the slot.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public OrderItem getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((OrderItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(OrderItem Item, int fieldId) {
        // Only a whole-object change (BR._all) marks the row dirty; a notice about a single
        // property returns false and schedules nothing.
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
        // Reads and clears the flags in one locked step, so a change that arrives during this pass
        // sets fresh bits for a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemDataOrderNo = null;
        int itemType2Icon = 0;
        java.lang.String itemDataFormatApplyType = null;
        java.lang.String itemDataOrgName = null;
        int itemDataTotalAmount = 0;
        java.lang.String itemDataDirection = null;
        java.lang.String itemDataFormatCreateTime = null;
        java.lang.String itemDataLogo = null;
        java.lang.String orderNoText = null;
        // Reads mItem once into a local, so the whole pass works from a single item even if
        // setItem runs meanwhile.
        OrderItem item = mItem;
        Order itemData = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item or null data every value keeps its default (null texts, amount
                // 0, icon id 0), so the views are cleared rather than left showing an earlier
                // order.
                if (item != null) {
                    // read item.data
                    itemData = item.data;
                    // read item.type2Icon()
                    itemType2Icon = item.type2Icon();
                }


                if (itemData != null) {
                    // read item.data.formatApplyType()
                    itemDataFormatApplyType = itemData.formatApplyType();
                    // read item.data.orgName
                    itemDataOrgName = itemData.orgName;
                    // read item.data.totalAmount
                    itemDataTotalAmount = itemData.totalAmount;
                    // read item.data.direction
                    itemDataDirection = itemData.direction;
                    // read item.data.formatCreateTime()
                    itemDataFormatCreateTime = itemData.formatCreateTime();
                    // read item.data.logo
                    itemDataLogo = itemData.logo;
                    // read item.data.orderNo
                    itemDataOrderNo = itemData.getOrderNo();
                }

                // String.format renders a null number as the text null, so a row with no data
                // shows the fixed prefix followed by null.
                orderNoText = String.format("\u8ba2\u5355\u53f7  %s", itemDataOrderNo);
        }

        // All views depend on the single item variable, so every one of them is rewritten on any
        // pass that carries either bit.
        if ((dirtyFlags & 0x3L) != 0) {

            BindingUtil.loadImage(this.agencyIcon, itemDataLogo);
            TextViewBindingAdapter.setText(this.orgNameView, itemDataOrgName);
            TextViewBindingAdapter.setText(this.orderNoView, orderNoText);
            // Passes a null format and the integer total; BindingUtil.setAsMoney decides how the
            // amount is shown.
            BindingUtil.setAsMoney(this.money, (String) null, itemDataTotalAmount);
            // The icon id from type2Icon is passed as the image source; it is 0 when there is no
            // item.
            BindingUtil.setSrc(this.state, itemType2Icon);
            TextViewBindingAdapter.setText(this.time, itemDataFormatCreateTime);
            TextViewBindingAdapter.setText(this.title, itemDataDirection);
            TextViewBindingAdapter.setText(this.type, itemDataFormatApplyType);
        }
    }

    @NonNull
    public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemOrderBinding>inflate(inflater, edu.ralriria.android.R.layout.item_order, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the root tag check still applies.
        return bind(inflater.inflate(edu.ralriria.android.R.layout.item_order, null, false), bindingComponent);
    }
    @NonNull
    public static ItemOrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOrderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view whose root tag names this layout; a view from another layout throws
        // here instead of failing on the slot casts.
        if (!"layout/item_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOrderBinding(bindingComponent, view);
    }
}
