/*
 * Binds one order row that can show a progress section: it holds the row's views, keeps the
 * current OrderProgressItem and copies the item's order data into them. The item's hasProgress
 * result shows or hides the divider and the nested RecyclerView together. setItem, setVariable or
 * a whole-object change notice from the registered item sets a dirty bit under the lock and
 * requests a rebind. executeBindings then clears the bits and writes the views. It applies the
 * root background only on full invalidations. The static inflate and bind factories build
 * instances from the row layout or from an already inflated view with the matching root tag.
 */
package edu.ralriria.android.order.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import edu.ralriria.android.entity.OrderProgress;
import edu.ralriria.android.order.BR;
import edu.ralriria.android.order.R;
import edu.ralriria.android.order.item.OrderProgressItem;
import edu.ralriria.android.order.widget.ProgressDivider;
import edu.ralriria.android.utils.BindingUtil;

import tech.ralvevan.android.drawable.Drawables;

public class ItemOrderProgressBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives content_bg, the one id-only view, slot 10, after the root at slot 0 and the nine bound
     * views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds =  new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.content_bg, 10);
    }

    public final SimpleDraweeView agencyIcon;
    public final View contentBg;
    public final ProgressDivider divider;
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    private final TextView orgNameView;
    public final TextView money;
    public final TextView orderId;
    public final RecyclerView recyclerView;
    public final TextView time;
    public final TextView title;
    public final TextView type;

    private OrderProgressItem mItem;

    /**
     * Bit 0x1 marks a new or changed item and bit 0x2 a full invalidation; item-driven views
     * update on either bit, and the background only on 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemOrderProgressBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Gathers the root and its tagged children into 11 slots indexed by layout tag; the
        // RecyclerView sits at slot 9 and the divider at slot 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.agencyIcon = (SimpleDraweeView) bindings[1];
        this.agencyIcon.setTag(null);
        this.contentBg = (View) bindings[10];
        this.divider = (ProgressDivider) bindings[8];
        // Each capture clears the tag that was used to locate the view.
        this.divider.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.orgNameView = (TextView) bindings[2];
        this.orgNameView.setTag(null);
        this.money = (TextView) bindings[5];
        this.money.setTag(null);
        this.orderId = (TextView) bindings[7];
        this.orderId.setTag(null);
        this.recyclerView = (RecyclerView) bindings[9];
        this.recyclerView.setTag(null);
        this.time = (TextView) bindings[4];
        this.time.setTag(null);
        this.title = (TextView) bindings[3];
        this.title.setTag(null);
        this.type = (TextView) bindings[6];
        this.type.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 and requests the first pass, which is what first applies the root
        // background.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending item bit is folded into 0x2. The 0x3 mask
            // still rewrites the item views, and the 0x2 test also reapplies the background.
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
     * Only the item variable is recognised; other ids return false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((OrderProgressItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable OrderProgressItem Item) {
        // Moves listener slot 0 to the new item, so its notices come back as localFieldId 0; null
        // just empties the slot.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public OrderProgressItem getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((OrderProgressItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(OrderProgressItem Item, int fieldId) {
        // A change to one named property returns false and causes no rebind; only BR._all marks
        // the row dirty.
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
        // Snapshots and clears the flags atomically, so changes made during this pass set new bits
        // for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemDataFormatApplyType = null;
        java.lang.String itemDataOrgName = null;
        int itemDataRealAmount = 0;
        java.lang.String itemDataOrderId = null;
        int itemHasProgressViewVISIBLEViewGONE = 0;
        java.lang.String itemDataFormatCreateTime = null;
        java.lang.String itemDataDirection = null;
        boolean itemHasProgress = false;
        java.lang.String itemDataLogo = null;
        java.lang.String orderIdText = null;
        // Uses one local read of mItem for the whole pass.
        OrderProgressItem item = mItem;
        OrderProgress itemData = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no item, hasProgress stays false, so the divider and list are set to GONE,
                // and every text, the amount and the logo fall back to null or 0.
                if (item != null) {
                    // read item.data
                    itemData = item.data;
                    // read item.hasProgress
                    itemHasProgress = item.hasProgress();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemHasProgress) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // The amount shown here is realAmount, and the number on the order line is the
                // orderId field.
                if (itemData != null) {
                    // read item.data.formatApplyType()
                    itemDataFormatApplyType = itemData.formatApplyType();
                    // read item.data.orgName
                    itemDataOrgName = itemData.orgName;
                    // read item.data.realAmount
                    itemDataRealAmount = itemData.realAmount;
                    // read item.data.orderId
                    itemDataOrderId = itemData.orderId;
                    // read item.data.formatCreateTime()
                    itemDataFormatCreateTime = itemData.formatCreateTime();
                    // read item.data.direction
                    itemDataDirection = itemData.direction;
                    // read item.data.logo
                    itemDataLogo = itemData.logo;
                }

            // read item.hasProgress ? View.VISIBLE : View.GONE
            itemHasProgressViewVISIBLEViewGONE = ((itemHasProgress) ? (View.VISIBLE) : (View.GONE));

                // read ("订单号    ") + (item.data.orderId)
                orderIdText = "订单号    " + itemDataOrderId;
        }

        // Every item-driven view is rewritten on a pass with either bit, because all of them come
        // from the single item variable.
        if ((dirtyFlags & 0x3L) != 0) {

            BindingUtil.loadImage(this.agencyIcon, itemDataLogo);
            // The divider and recyclerView receive the same visibility value, so the progress
            // section shows or hides as one unit; e.g. hasProgress false gives View.GONE for both.
            this.divider.setVisibility(itemHasProgressViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.orgNameView, itemDataOrgName);
            // A null format and the integer realAmount go to BindingUtil.setAsMoney, which decides
            // how the amount appears.
            BindingUtil.setAsMoney(this.money, (String) null, itemDataRealAmount);
            // The order id line is the fixed prefix joined to orderId; with no data, string
            // concatenation yields the prefix followed by null.
            TextViewBindingAdapter.setText(this.orderId, orderIdText);
            this.recyclerView.setVisibility(itemHasProgressViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.time, itemDataFormatCreateTime);
            TextViewBindingAdapter.setText(this.title, itemDataDirection);
            TextViewBindingAdapter.setText(this.type, itemDataFormatApplyType);
        }
        // The background does not depend on the item, so it is applied only on passes with bit
        // 0x2: the first pass after construction, or one after invalidateAll. setItem alone leaves
        // 0x1 and skips this block.
        if ((dirtyFlags & 0x2L) != 0) {
            // white rectangle with a grey 1px stroke; typed nulls pick the right overload
            Integer centerColor = -1;
            Integer noColor = null;
            Float noSize = null;
            Drawable noDrawable = null;
            // Arguments are matched by position alone, so changing one value means locating its
            // position in Drawables.setViewBackground's parameter list; the 0.0F, 0 and null
            // entries fill the unused slots.
            Drawables.setViewBackground(this.rootLayout, 0, centerColor, -4210753, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, noColor, noColor, noColor, 0, 0, noSize, noSize, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -2.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0, noColor, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, noColor,
                    noColor, noColor, 0, 0, noSize, noSize, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0,
                    noColor, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, noColor, noColor, noColor, 0, 0, noSize,
                    noSize, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, noColor, 0, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, noColor, noColor, noColor, 0, 0, noSize, noSize, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, noColor, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, noColor, noColor, noColor, 0, 0, noSize, noSize, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0, noColor, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, noColor,
                    noColor, noColor, 0, 0, noSize, noSize, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0,
                    noColor, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, noColor, noColor, noColor, 0, 0, noSize,
                    noSize, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, noDrawable, noDrawable, noDrawable,
                    noDrawable, noDrawable, noDrawable, noDrawable);
        }
    }

    @NonNull
    public static ItemOrderProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component fall back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOrderProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemOrderProgressBinding>inflate(inflater, edu.ralriria.android.R.layout.item_order_progress, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemOrderProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOrderProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so the root tag is still checked.
        return bind(inflater.inflate(edu.ralriria.android.R.layout.item_order_progress, null, false), bindingComponent);
    }
    @NonNull
    public static ItemOrderProgressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOrderProgressBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for a view whose root tag is not this layout's, before any slot cast is tried.
        if (!"layout/item_order_progress_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOrderProgressBinding(bindingComponent, view);
    }
}
