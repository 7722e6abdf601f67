/*
 * Connects one university list row to a UniversityItemItem, showing its logo image, formatted name
 * and tag list. Instances come from inflate or bind, which check the root view's layout tag, map
 * the row's views into fixed slots and schedule a first pass. setItem stores the item, sets bit
 * 0x1 in mDirtyFlags and requests a rebind, while invalidateAll sets bit 0x2. executeBindings
 * later reads and clears those bits under the lock and, if either is set, pushes the item's values
 * into the views.
 */
package edu.ralriria.android.school.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import edu.ralriria.android.entity.UniversityItem;
import edu.ralriria.android.school.BR;
import edu.ralriria.android.school.R;
import edu.ralriria.android.school.item.UniversityItemItem;
import edu.ralriria.android.utils.BindingUtil;
import edu.ralriria.android.widget.TagGroup;

public class ItemUniversityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Guideline guideLine;
    @NonNull
    public final SimpleDraweeView logo;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final TextView name;
    @NonNull
    public final TagGroup tags;
    private UniversityItemItem mItem;
    /**
     * Starts with every bit set so hasPendingBindings reports true even before the constructor
     * calls invalidateAll, which then narrows it to 2.
     */
    private long mDirtyFlags = -1L;

    static {
        // Only guideLine is looked up by resource id, into slot 4; the other views are found
        // through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guide_line, 4);
    }

    public ItemUniversityBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 1 reserves one observed slot, local field id 0, which setItem fills with the item.
        super(bindingComponent, root, 1);
        // Slots run 0 root, 1 logo, 2 name, 3 tags, 4 guideLine, so the count of 5 is the largest
        // index plus one.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, ItemUniversityBinding.sIncludes, ItemUniversityBinding.sViewsWithIds);
        this.guideLine = (Guideline) bindings[4];
        this.logo = (SimpleDraweeView) bindings[1];
        this.logo.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name = (TextView) bindings[2];
        this.name.setTag(null);
        this.tags = (TagGroup) bindings[3];
        this.tags.setTag(null);
        this.setRootTag(root);
        // Marks the whole row dirty so the first executeBindings fills the views even if setItem
        // is never called, in which case they are filled with nulls.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 2 stands for everything, so a pending bit 1 adds
            // nothing, since the 0x3 mask treats both alike.
            this.mDirtyFlags = 2L;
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
        // BR.item is the only one this layout accepts; any other id returns false so the
        // caller knows it was not set.
        if (BR.item == variableId) {
            this.setItem((UniversityItemItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable final UniversityItemItem Item) {
        // Registers the item under local field id 0, the id that onFieldChange switches on, before
        // the field is assigned.
        this.updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Nullable
    public UniversityItemItem getItem() {
        return this.mItem;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeItem((UniversityItemItem) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeItem(final UniversityItemItem item, final int fieldId) {
        // Only BR._all (a change to the whole object) marks the item dirty; changes to single
        // properties are ignored and return false.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Copying and zeroing in one locked step means a setItem that races this pass leaves
            // its bit for the next pass instead of losing it.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final UniversityItemItem item = this.mItem;
        String logoData = null;
        String[] itemTags = null;
        UniversityItem itemData = null;
        Spanned itemFormatTitle = null;
        // For example, after invalidateAll the flags are 2 and 0x3 & 2 is 2, and after setItem
        // alone they are 1; both pass, while the 0 left by a finished pass does not.
        if ((0x3L & dirtyFlags) != 0x0L) {
            // With a null item, or an item whose data is null, the values stay null and are still
            // applied below, clearing the logo, name and tags.
            if (item != null) {
                itemData = item.data;
                itemTags = item.getTags();
                itemFormatTitle = item.getFormatTitle();
            }
            if (itemData != null) {
                logoData = itemData.logo;
            }
        }
        if ((0x3L & dirtyFlags) != 0x0L) {
            // loadImage receives the logo URL string, possibly null; the name takes the Spanned
            // title, so its spans reach the TextView.
            BindingUtil.loadImage(this.logo, logoData);
            TextViewBindingAdapter.setText(this.name, itemFormatTitle);
            this.tags.setTags(itemTags);
        }
    }

    @NonNull
    public static ItemUniversityBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemUniversityBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, edu.ralriria.android.R.layout.item_university, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemUniversityBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemUniversityBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, then goes through bind for the tag check.
        return bind(inflater.inflate(edu.ralriria.android.R.layout.item_university, null, false), bindingComponent);
    }

    @NonNull
    public static ItemUniversityBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemUniversityBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // The root must carry the layout tag item_university_0; any other tag, including null,
        // throws RuntimeException before any view is cast.
        if (!"layout/item_university_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemUniversityBinding(bindingComponent, view);
    }
}
