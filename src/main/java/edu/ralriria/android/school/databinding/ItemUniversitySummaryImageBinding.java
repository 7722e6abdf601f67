/*
 * Loads a SummaryImageItem's url into a SimpleDraweeView that is the whole layout. setItem
 * registers the item as observable field 0, stores it, marks bit 0x1 and requests a rebind; a
 * whole-object change on the item marks the same bit. executeBindings clears the flags and, when
 * bit 0x1 or 0x2 was set, passes the url to BindingUtil.loadImage.
 */
package edu.ralriria.android.school.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import edu.ralriria.android.school.BR;
import edu.ralriria.android.school.R;
import edu.ralriria.android.school.item.SummaryImageItem;
import edu.ralriria.android.utils.BindingUtil;

/**
 * Binding for the item_university_summary_image layout: loads a SummaryImageItem's url into the
 * root image view.
 */
public class ItemUniversitySummaryImageBinding extends ViewDataBinding {
    @NonNull
    private final SimpleDraweeView mboundView0;
    /**
     * Read by executeBindings; with no item the url passed on is null.
     */
    private SummaryImageItem mItem;
    /**
     * 0x1 marks the item changed, 0x2 a full rebind.
     */
    private long mDirtyFlags = -1L;

    public ItemUniversitySummaryImageBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // One observable slot, local field 0, for the item.
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null);
        this.mboundView0 = (SimpleDraweeView) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full rebind passes the 0x3 mask, so the first pass calls loadImage with a null url
            // if no item is set yet.
            this.mDirtyFlags = 0x2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        if (BR.item == variableId) {
            this.setItem((SummaryImageItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable final SummaryImageItem Item) {
        // Replaces the registration held for the previous item, so only the current item's changes
        // dirty this binding.
        this.updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the item property and schedules, rather than runs, the rebind.
        this.notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Nullable
    public SummaryImageItem getItem() {
        return this.mItem;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only a whole-object change (BR._all) from slot 0 counts; a named property change returns
        // false and the image is not reloaded.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final SummaryImageItem item = this.mItem;
        String itemUrl = null;
        // Example: flags 0x2 from construction plus 0x1 from setItem read as 0x3; the masked value
        // is nonzero, loadImage runs once and the flags end at 0.
        if ((0x3L & dirtyFlags) != 0x0L) {
            if (item != null) {
                itemUrl = item.url;
            }
            BindingUtil.loadImage(this.mboundView0, itemUrl);
        }
    }

    @NonNull
    public static ItemUniversitySummaryImageBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_university_summary_image, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemUniversitySummaryImageBinding bind(@NonNull final View view) {
        // A view whose tag is not this layout's throws rather than being wrapped.
        if (!"layout/item_university_summary_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemUniversitySummaryImageBinding(DataBindingUtil.getDefaultComponent(), view);
    }
}
