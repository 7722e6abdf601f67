/*
 * Connects one university news row to a NewsItem, showing the news title, author, formatted time
 * and, only when the item has a picture, an icon loaded from its picture URL. inflate and bind
 * check the root's layout tag and map five views into slots. setItem marks dirty bit 0x1 and
 * invalidateAll marks bit 0x2. executeBindings takes and clears the flags under the lock and, when
 * either bit is set, reads the item's data and formatted values and writes all five view
 * properties.
 */
package edu.ralriria.android.school.databinding;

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
import edu.ralriria.android.entity.UniversityNews;
import edu.ralriria.android.school.BR;
import edu.ralriria.android.school.item.NewsItem;
import edu.ralriria.android.utils.BindingUtil;

public class ItemUniversityNewsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView author;
    @NonNull
    public final SimpleDraweeView icon;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    public final TextView title;
    private NewsItem mItem;
    /**
     * All bits set at construction, so a pending rebind is reported until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    static {
        // No ids are used; every mapped view is located by its binding tag.
        sViewsWithIds = null;
    }

    public ItemUniversityNewsBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 1);
        // Slot order is 0 root, 1 title, 2 author, 3 time text, 4 icon; the 5 is that count.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, ItemUniversityNewsBinding.sIncludes, ItemUniversityNewsBinding.sViewsWithIds);
        this.author = (TextView) bindings[2];
        this.author.setTag(null);
        this.icon = (SimpleDraweeView) bindings[4];
        this.icon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.title = (TextView) bindings[1];
        this.title.setTag(null);
        this.setRootTag(root);
        // Forces a first pass, so without an item the texts are cleared and the icon is hidden.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 covers the whole row, so it replaces rather than joins a pending bit 1.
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
        // BR.item is the item variable; anything else returns false.
        if (BR.item == variableId) {
            this.setItem((NewsItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable final NewsItem Item) {
        // Registers the item under local field id 0, the slot reserved by the 1 in the constructor
        // and handled in onFieldChange.
        this.updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are told about the new item; the views themselves change
        // later, in executeBindings.
        this.notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Nullable
    public NewsItem getItem() {
        return this.mItem;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            // Only local id 0 exists; a true result asks the base class to schedule a rebind.
            case 0: {
                return this.onChangeItem((NewsItem) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeItem(final NewsItem item, final int fieldId) {
        // Property-level changes are not tracked here; only BR._all marks the item dirty.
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
            // Reading and clearing in one locked step keeps a concurrent setItem's bit for the
            // following pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final NewsItem item = this.mItem;
        String itemDataTitle = null;
        String itemFormatTime = null;
        String itemDataPictureUrl = null;
        int iconVisibility = 0;
        String itemDataAuthor = null;
        if ((0x3L & dirtyFlags) != 0x0L) {
            UniversityNews itemData = null;
            boolean itemExistPic = false;
            // With a null item, data stays null and existPic stays false, so all texts are cleared
            // and the icon goes GONE.
            if (item != null) {
                itemData = item.data;
                // formatTime and existPic come from the item itself, not from its data, so they
                // are read even when data is null.
                itemFormatTime = item.formatTime();
                itemExistPic = item.existPic();
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (itemExistPic) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // A null data object leaves picture URL, author and title null, which clears those
            // views.
            if (itemData != null) {
                itemDataPictureUrl = itemData.pictureUrl;
                itemDataAuthor = itemData.author;
                itemDataTitle = itemData.title;
            }
            // A missing picture hides the icon with GONE, which also frees its layout space.
            iconVisibility = (itemExistPic ? View.VISIBLE : View.GONE);
        }
        if ((0x3L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.author, itemDataAuthor);
            // The image load runs even when there is no picture, with whatever URL data held;
            // visibility is set right after it.
            BindingUtil.loadImage(this.icon, itemDataPictureUrl);
            this.icon.setVisibility(iconVisibility);
            // mboundView3 is the time text, filled from formatTime.
            TextViewBindingAdapter.setText(this.mboundView3, itemFormatTime);
            TextViewBindingAdapter.setText(this.title, itemDataTitle);
        }
    }

    @NonNull
    public static ItemUniversityNewsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemUniversityNewsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_university_news, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemUniversityNewsBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemUniversityNewsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_university_news, null, false), bindingComponent);
    }

    @NonNull
    public static ItemUniversityNewsBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemUniversityNewsBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // A root without the item_university_news_0 tag throws, so a mismatched view is never cast
        // into these fields.
        if (!"layout/item_university_news_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemUniversityNewsBinding(bindingComponent, view);
    }
}
