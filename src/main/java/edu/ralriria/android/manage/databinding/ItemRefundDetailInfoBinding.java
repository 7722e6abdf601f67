/*
 * Binds an InfoItem to a label-and-value row. One TextView shows the item's title followed by a
 * colon character, and another shows its content. setItem, or a whole-object change reported by
 * the registered item, sets dirty bit 0x1 and requests a rebind. executeBindings then clears the
 * flags under the lock and writes both texts. A full rebind (0x2) is scheduled by the constructor.
 * The static inflate and bind methods check the root tag before building the binding.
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

import edu.ralriria.android.R;
import edu.ralriria.android.manage.item.InfoItem;

public class ItemRefundDetailInfoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id-only views exist here, so mapBindings finds all three views through their binding tags
     * alone.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.support.constraint.ConstraintLayout container;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    /**
     * The bound item. It may be null, and then the content text is cleared.
     */
    @Nullable
    private InfoItem mItem;
    // 0x1: item changed, 0x2: full rebind
    private long mDirtyFlags = -1L;

    public ItemRefundDetailInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Three slots: 0 is the root container, and 1 and 2 are the title and content TextViews.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.container = (android.support.constraint.ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // The initial -1 flags are replaced by 0x2, and the first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Variable id 6 is the only one accepted. Any other id returns false.
        if (6 == variableId) {
            setItem((InfoItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable InfoItem Item) {
        // Re-registers slot 0 on the new item, so its later changes reach onFieldChange.
        // notifyPropertyChanged(6) then signals the variable change.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Nullable
    public InfoItem getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((InfoItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(InfoItem Item, int fieldId) {
        // Only fieldId 0, which marks a change of the whole object, dirties the binding. Any other
        // field id returns false.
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
        // The flags are taken and zeroed atomically, so an update arriving during binding still
        // triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitleText = null;
        java.lang.String itemContent = null;
        java.lang.String itemTitle = null;
        edu.ralriria.android.manage.item.InfoItem item = mItem;

        // Java string concatenation turns a null title into the text null. So a null item, or one
        // with a null title, shows null followed by the colon in mboundView1, while mboundView2 is
        // cleared.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.title
                    itemTitle = item.title;
                    // read item.content
                    itemContent = item.content;
                }


                // read item.title + "："
                itemTitleText = itemTitle + "：";
        }
        // Both texts are written on any item change or full rebind. This layout has no background
        // step.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemTitleText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemContent);
        }
    }
    @NonNull
    public static ItemRefundDetailInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRefundDetailInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates under the optional parent with the given component.
        return (ItemRefundDetailInfoBinding)DataBindingUtil.<ItemRefundDetailInfoBinding>inflate(inflater, R.layout.item_refund_detail_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemRefundDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRefundDetailInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating without a parent still passes through bind's tag check.
        return bind(inflater.inflate(R.layout.item_refund_detail_info, null, false), bindingComponent);
    }
    @NonNull
    public static ItemRefundDetailInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRefundDetailInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's tag string makes bind throw a RuntimeException
        // instead of building a binding.
        if (!"layout/item_refund_detail_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRefundDetailInfoBinding(bindingComponent, view);
    }
}
