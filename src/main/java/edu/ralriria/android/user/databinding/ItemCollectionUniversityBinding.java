/*
 * Shows one favourite-university row: the logo, name and tags from a CollectUniversityItem's data
 * go into an image view and two text views. setItem stores the item, watches it in observed slot 0
 * and marks bit 0x1. A whole-object change inside the item marks the same bit through
 * onFieldChange. executeBindings reads the three strings, falling back to null when the item or
 * its data is null, and writes all three views in one block. The static inflate and bind methods
 * build the binding from the item_collection_university layout.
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
import edu.ralriria.android.user.BR;
import edu.ralriria.android.user.item.CollectUniversityItem;
import edu.ralriria.android.utils.BindingUtil;

/**
 * Binding for one favourite university row: logo, name and tags of a CollectUniversityItem.
 */
public class ItemCollectionUniversityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final SimpleDraweeView icon;
    @NonNull
    public final TextView title;
    @NonNull
    private final TextView tags;
    @Nullable
    private CollectUniversityItem mItem;
    /**
     * Starts with every bit set, so the binding reads as pending until the constructor's
     * invalidateAll replaces it; executeBindings tests both bits at once with the mask 0x3.
     */
    private long mDirtyFlags = -1L;

    public ItemCollectionUniversityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed slot, the item; the root and the bound children are found by their tags.
        super(bindingComponent, root, 1);
        // All four slots are found by binding tags, since no view here is looked up by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootView = (ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        this.icon = (SimpleDraweeView) bindings[1];
        this.icon.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        this.tags = (TextView) bindings[3];
        this.tags.setTag(null);
        setRootTag(root);
        // Schedules the first bind; the full-refresh bit alone makes the 0x3 mask update every
        // view.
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
        // Any other variable id is refused with false, and a value of the wrong type fails on the
        // cast.
        if (BR.item == variableId) {
            setItem((CollectUniversityItem) variable);
            return true;
        }
        return false;
    }

    public void setItem(@Nullable CollectUniversityItem Item) {
        // Moves slot 0 to the new item so its own changes reach onFieldChange; passing null stops
        // watching the old item.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Nullable
    public CollectUniversityItem getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-object change (BR._all) on slot 0 marks the row dirty; a change reported
        // for a single property is ignored and returns false.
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
            // The flags are copied and cleared under the lock, so a change made during this pass
            // is kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final CollectUniversityItem item = mItem;
        String itemDataLogo = null;
        String itemDataName = null;
        String itemDataTags = null;
        // The item and its data may each be null; either case leaves the three strings null, and
        // the views are then set with null.
        if ((dirtyFlags & 0x3L) != 0 && item != null && item.data != null) {
            itemDataLogo = item.data.logo;
            itemDataName = item.data.name;
            itemDataTags = item.data.tags;
        }
        // For example, after setItem the flags are 0x1, and 0x1 & 0x3 is nonzero, so all three
        // views are written together. With the flags at 0, nothing is touched.
        if ((dirtyFlags & 0x3L) != 0) {
            // The logo is loaded even when null, so a recycled row does not keep the old image.
            BindingUtil.loadImage(this.icon, itemDataLogo);
            TextViewBindingAdapter.setText(this.title, itemDataName);
            TextViewBindingAdapter.setText(this.tags, itemDataTags);
        }
    }

    @NonNull
    public static ItemCollectionUniversityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCollectionUniversityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemCollectionUniversityBinding>inflate(inflater, R.layout.item_collection_university, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemCollectionUniversityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCollectionUniversityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent so that bind checks the tag on the new root.
        return bind(inflater.inflate(R.layout.item_collection_university, null, false), bindingComponent);
    }

    @NonNull
    public static ItemCollectionUniversityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCollectionUniversityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag the binding layout gives it; a view from another layout
        // throws.
        if (!"layout/item_collection_university_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCollectionUniversityBinding(bindingComponent, view);
    }
}
