/*
 * Binds a CollectAgencyItem to a row that shows the logo, name and studentCount of the FavAgency
 * in item.data, plus the item's formatted time. setItem, or setVariable with BR.item, stores the
 * item and registers it as observable slot 0. Whole-object change notices set bit 0x1, and
 * invalidateAll sets 0x2. executeBindings reads item.getFormatTime() and item.data, then writes
 * all four views whenever either bit is set. The image goes through BindingUtil.loadImage and the
 * texts through TextViewBindingAdapter.setText.
 */
package edu.ralriria.android.user.databinding;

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
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import edu.ralriria.android.R;
import edu.ralriria.android.entity.FavAgency;
import edu.ralriria.android.user.BR;
import edu.ralriria.android.user.item.CollectAgencyItem;
import edu.ralriria.android.utils.BindingUtil;

public class ItemCollectionAgencyBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final SimpleDraweeView icon;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView read;
    @NonNull
    private final TextView timeView;
    @NonNull
    public final TextView title;
    /**
     * Null until setItem is called. With a null item, executeBindings writes null texts and the
     * count text built from 0.
     */
    @Nullable
    private CollectAgencyItem mItem;

    public ItemCollectionAgencyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There is one observable slot, for the item itself. item.data is read but not observed,
        // so edits inside it appear only after the item notifies BR._all or is set again.
        super(bindingComponent, root, 1);
        // The count 5 is the root plus four views found through their binding tags, which are
        // cleared below.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.icon = (SimpleDraweeView) bindings[1];
        this.icon.setTag(null);
        this.rootView = (ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        this.timeView = (TextView) bindings[4];
        this.timeView.setTag(null);
        this.read = (TextView) bindings[3];
        this.read.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    /**
     * Set to 2 by the constructor's invalidateAll; -1 only before that call.
     */
    private long mDirtyFlags = -1L; // initial state

    /**
     * Invalidates all binding expressions (forcing reevaluation) and requests another rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full invalidation. It lies inside mask 0x3, so every view is
            // rewritten.
            mDirtyFlags = 2;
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
        // Only BR.item is accepted; other ids return false.
        if (BR.item == variableId) {
            setItem((CollectAgencyItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable CollectAgencyItem Item) {
        // Registering slot 0 routes later change notices from this item to onChangeItem.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            // Bit 0x1 lies inside mask 0x3, so setting an item rewrites all four views.
            mDirtyFlags |= 0x1L;
        }
        // Tells this binding's own listeners that item changed; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Nullable
    public CollectAgencyItem getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so any other slot id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeItem((CollectAgencyItem) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(CollectAgencyItem ItemObj, int fieldId) {
        // Only BR._all, the whole object, dirties the row; per-field changes return false.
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
            // The flags are copied and cleared under the lock, so a change arriving mid-pass stays
            // pending for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ItemFormatTime = null;
        FavAgency itemData = null;
        final CollectAgencyItem item = mItem;
        int itemDataStudentCount = 0;
        java.lang.String stringFormatItemDataStudentCount = null;
        java.lang.String itemDataName = null;
        java.lang.String itemDataLogo = null;

        // Either bit triggers the reads. A null item or null data leaves the strings null and the
        // count at 0.
        if ((dirtyFlags & 0x3L) != 0) {



            if (item != null) {
                // read item.formatTime
                ItemFormatTime = item.getFormatTime();
                // read item.data
                itemData = item.data;
            }


            // The FavAgency fields are read only when item.data is non-null; otherwise they keep
            // the defaults set above.
            if (itemData != null) {
                // read item.data.name
                itemDataName = itemData.name;
                // read item.data.studentCount
                itemDataStudentCount = itemData.studentCount;
                // read item.data.logo
                itemDataLogo = itemData.logo;
            }


            // The count is joined with a fixed suffix. For example, studentCount 12 gives
            // "12人已报名". With no data the count stays 0, so the text is "0人已报名", not empty.
            stringFormatItemDataStudentCount = itemDataStudentCount + "人已报名";
        }
        // Uses the same mask as the reads, so all four views are written together from one
        // consistent snapshot. loadImage is called even when the logo is null.
        if ((dirtyFlags & 0x3L) != 0) {

            BindingUtil.loadImage(this.icon, itemDataLogo);
            TextViewBindingAdapter.setText(this.read, stringFormatItemDataStudentCount);
            TextViewBindingAdapter.setText(this.timeView, ItemFormatTime);
            TextViewBindingAdapter.setText(this.title, itemDataName);
        }
    }

    @NonNull
    public static ItemCollectionAgencyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCollectionAgencyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemCollectionAgencyBinding>inflate(inflater, R.layout.item_collection_agency, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemCollectionAgencyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCollectionAgencyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_collection_agency, null, false), bindingComponent);
    }

    @NonNull
    public static ItemCollectionAgencyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCollectionAgencyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root inflated from this layout carries the tag "layout/item_collection_agency_0". Any
        // other view throws instead of being bound.
        if (!"layout/item_collection_agency_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCollectionAgencyBinding(bindingComponent, view);
    }
}
