/*
 * Binds a TitleItem to a one-line header: the item's data string goes into the single TextView
 * inside the root ConstraintLayout. setItem, or a whole-object change reported by the item, sets
 * bit 0x1 and requests a rebind. The constructor schedules a full rebind (0x2). executeBindings
 * copies and clears the flags under the lock and then writes the text. The inflate and bind
 * methods create the binding only for a view carrying this layout's tag.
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
import edu.ralriria.android.manage.item.TitleItem;

public class ItemRefundDetailTitleBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    /**
     * The bound item. If it is null, the header text is cleared.
     */
    @Nullable
    private TitleItem mItem;
    // 0x1: item changed, 0x2: full rebind
    private long mDirtyFlags = -1L;

    public ItemRefundDetailTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Two slots: index 0 is the root and index 1 is the header TextView, both found by tag.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 flags with 0x2 and schedules the first bind.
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
        // Only variable id 6 is accepted and passed to setItem. Any other id returns false.
        if (6 == variableId) {
            setItem((TitleItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable TitleItem Item) {
        // Moves the slot 0 listener to the new item, then marks 0x1, notifies variable 6 and
        // requests a rebind.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Nullable
    public TitleItem getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((TitleItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(TitleItem Item, int fieldId) {
        // Only fieldId 0, a change of the whole object, sets bit 0x1. Other field ids are ignored
        // and return false.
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
        // The flags are read and zeroed together under the lock, so an update made during this
        // pass triggers another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemData = null;
        edu.ralriria.android.manage.item.TitleItem item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, itemData stays null and the TextView is cleared.
                if (item != null) {
                    // read item.data
                    itemData = item.data;
                }
        }
        // Either bit of 0x3 rewrites the text, whether the item changed or a full rebind was asked
        // for.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemData);
        }
    }
    @NonNull
    public static ItemRefundDetailTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRefundDetailTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates under the optional parent using the supplied component.
        return (ItemRefundDetailTitleBinding)DataBindingUtil.<ItemRefundDetailTitleBinding>inflate(inflater, R.layout.item_refund_detail_title, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemRefundDetailTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRefundDetailTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, then bind validates the root tag.
        return bind(inflater.inflate(R.layout.item_refund_detail_title, null, false), bindingComponent);
    }
    @NonNull
    public static ItemRefundDetailTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRefundDetailTitleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // bind throws a RuntimeException, showing the tag found, when the view's tag is not this
        // layout's tag string.
        if (!"layout/item_refund_detail_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRefundDetailTitleBinding(bindingComponent, view);
    }
}
