/*
 * Connects one university group row to a GroupItem: the group's name fills the text, and the
 * item's selected flag makes the text bold or normal and the background white or transparent.
 * Instances come from inflate or bind, which check the root's layout tag and map the two views.
 * setItem sets dirty bit 0x1 and invalidateAll sets bit 0x2. executeBindings takes and clears the
 * flags under the lock and, when either bit is set, derives the three values and applies them
 * together.
 */
package edu.ralriria.android.school.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import edu.ralriria.android.R;
import edu.ralriria.android.entity.table.UniversityGroup;
import edu.ralriria.android.school.BR;
import edu.ralriria.android.school.item.GroupItem;
import edu.ralriria.android.utils.BindingUtil;

public class ItemUniversityGroupBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    private GroupItem mItem;
    /**
     * Begins at all bits set so hasPendingBindings is true before invalidateAll in the constructor
     * sets it to 2.
     */
    private long mDirtyFlags = -1L;

    static {
        // No view is looked up by id; both the FrameLayout and the TextView are found through
        // their binding tags.
        sViewsWithIds = null;
    }

    public ItemUniversityGroupBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 1);
        // Two slots: 0 is the FrameLayout root, 1 is the TextView.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, ItemUniversityGroupBinding.sIncludes, ItemUniversityGroupBinding.sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.setRootTag(root);
        // Starts a full first pass, so an unset item shows an unnamed, normal-weight row on a
        // transparent background.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 means rebind everything; it replaces any pending bit 1 because the 0x3 mask
            // treats both alike.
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
        // BR.item sets the item; other ids are rejected with false.
        if (BR.item == variableId) {
            this.setItem((GroupItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable final GroupItem Item) {
        // Listens to the item under local field id 0, matching the single slot reserved in the
        // constructor and the case in onFieldChange.
        this.updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Nullable
    public GroupItem getItem() {
        return this.mItem;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeItem((GroupItem) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeItem(final GroupItem item, final int fieldId) {
        // Only a whole-object change (BR._all) triggers a rebind.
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
            // Flags are copied and cleared together under the lock so a concurrent setItem keeps
            // its bit for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final GroupItem item = this.mItem;
        String itemGroupName = null;
        String mboundView1GroupItemGroupIsSelectedBoldNormal = null;
        int mboundView0GroupItemGroupIsSelectedAndroidColorWhiteAndroidColorTransparent = 0;
        if ((0x3L & dirtyFlags) != 0x0L) {
            UniversityGroup itemGroup = null;
            boolean itemGroupIsSelected = false;
            // A null item leaves group null and selected false, so the row is cleared, drawn at
            // normal weight and made transparent.
            if (item != null) {
                itemGroup = item.group;
                itemGroupIsSelected = item.selected;
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (itemGroupIsSelected) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                }
            }
            // A null group gives a null name, which clears the text.
            if (itemGroup != null) {
                itemGroupName = itemGroup.name;
            }
            // The style travels as a string: selected true gives bold, false gives normal, and
            // BindingUtil.setTextStyle applies it to the TextView.
            if (itemGroupIsSelected) {
                mboundView1GroupItemGroupIsSelectedBoldNormal = "bold";
            } else {
                mboundView1GroupItemGroupIsSelectedBoldNormal = "normal";
            }
            int backgroundColorRes;
            // Example: selected true picks android.R.color.white, which getColorFromResource
            // resolves against the root view into a color int.
            if (itemGroupIsSelected) {
                backgroundColorRes = android.R.color.white;
            } else {
                backgroundColorRes = android.R.color.transparent;
            }
            mboundView0GroupItemGroupIsSelectedAndroidColorWhiteAndroidColorTransparent = this.getColorFromResource(this.mboundView0, backgroundColorRes);
        }
        if ((0x3L & dirtyFlags) != 0x0L) {
            // The color int becomes a ColorDrawable through Converters and is set as the root's
            // background, in the same step as the name and style.
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(mboundView0GroupItemGroupIsSelectedAndroidColorWhiteAndroidColorTransparent));
            TextViewBindingAdapter.setText(this.mboundView1, itemGroupName);
            BindingUtil.setTextStyle(this.mboundView1, mboundView1GroupItemGroupIsSelectedBoldNormal);
        }
    }

    @NonNull
    public static ItemUniversityGroupBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemUniversityGroupBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_university_group, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemUniversityGroupBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemUniversityGroupBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.item_university_group, null, false), bindingComponent);
    }

    @NonNull
    public static ItemUniversityGroupBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemUniversityGroupBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Refuses any root not tagged item_university_group_0, so a view from another layout
        // throws before any cast.
        if (!"layout/item_university_group_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemUniversityGroupBinding(bindingComponent, view);
    }
}
