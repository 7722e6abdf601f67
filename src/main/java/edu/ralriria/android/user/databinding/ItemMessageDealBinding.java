/*
 * Fills a message card with the title and content of a MessageDealItem's data. The item is stored
 * and watched in observed slot 0; both setItem and a whole-object change inside the item set bit
 * 0x1. executeBindings then takes and clears the flags and writes both text views, using null when
 * the item or its data is missing. The static inflate and bind methods build the binding from the
 * item_message_deal layout.
 */
package edu.ralriria.android.user.databinding;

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

import edu.ralriria.android.R;
import edu.ralriria.android.user.BR;
import edu.ralriria.android.user.item.MessageDealItem;

/**
 * Binding for a trade or enrolment-notice message card: the message's title and content.
 */
public class ItemMessageDealBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView content;
    @Nullable
    private MessageDealItem mItem;
    /**
     * Every bit is set until the constructor's invalidateAll replaces the value; executeBindings
     * checks both bits together with 0x3.
     */
    private long mDirtyFlags = -1L;

    public ItemMessageDealBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed slot, the item; the root and the bound children are found by their tags.
        super(bindingComponent, root, 1);
        // All three slots are found by binding tags, since no view here is looked up by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.title = (TextView) bindings[1];
        this.title.setTag(null);
        this.content = (TextView) bindings[2];
        this.content.setTag(null);
        setRootTag(root);
        // Requests the first bind; the full-refresh bit falls inside the 0x3 mask, so both text
        // views get written.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 forces a full refresh; bit 1 is the item.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a bind is still due.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Other ids return false, and a value of the wrong type fails on the cast.
        if (BR.item == variableId) {
            setItem((MessageDealItem) variable);
            return true;
        }
        return false;
    }

    public void setItem(@Nullable MessageDealItem Item) {
        // Slot 0 switches to the new item so its changes reach onFieldChange; passing null stops
        // watching the old one.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Nullable
    public MessageDealItem getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-object change (BR._all) on slot 0 marks the card dirty; other field ids
        // return false.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags in one locked step keeps a change made during this
            // pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final MessageDealItem item = mItem;
        String itemDataTitle = null;
        String itemDataContent = null;
        // A null item or null data leaves both strings null, and the views are then set with null.
        if ((dirtyFlags & 0x3L) != 0 && item != null && item.data != null) {
            itemDataTitle = item.data.title;
            itemDataContent = item.data.content;
        }
        // Example: with the flags at 0x1 or 0x2, the mask 0x3 gives a nonzero result and both
        // views are set; with the flags at 0, the card is left as it is.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.title, itemDataTitle);
            TextViewBindingAdapter.setText(this.content, itemDataContent);
        }
    }

    @NonNull
    public static ItemMessageDealBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMessageDealBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemMessageDealBinding>inflate(inflater, R.layout.item_message_deal, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMessageDealBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMessageDealBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent so that bind checks the tag on the new root.
        return bind(inflater.inflate(R.layout.item_message_deal, null, false), bindingComponent);
    }

    @NonNull
    public static ItemMessageDealBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMessageDealBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag the binding layout gives it; a view from another layout
        // throws.
        if (!"layout/item_message_deal_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMessageDealBinding(bindingComponent, view);
    }
}
