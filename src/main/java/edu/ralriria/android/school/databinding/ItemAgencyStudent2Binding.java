/*
 * Shows one student of an agency by copying an AgencyStudentItem's data into a photo and two text
 * lines of the item_agency_student2 layout. The second line is derived here by joining the
 * university and the major with two spaces. Setting the item, or a whole-item change, sets a dirty
 * bit and asks for a rebind. executeBindings then reads the data once and writes the three views.
 */
package edu.ralriria.android.school.databinding;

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

import com.facebook.drawee.view.SimpleDraweeView;

import edu.ralriria.android.entity.AgencyStudent;
import edu.ralriria.android.school.BR;
import edu.ralriria.android.school.item.AgencyStudentItem;
import edu.ralriria.android.utils.BindingUtil;

/**
 * Binding for item_agency_student2: photo, name, and university with major of a student in the full
 * list. Bits 0x1 item changed, 0x2 invalidate all.
 */
public class ItemAgencyStudent2Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final SimpleDraweeView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @Nullable
    private AgencyStudentItem mItem;
    /**
     * Replaced by 0x2 in invalidateAll during construction.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemAgencyStudent2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Four slots: the root at 0, then photo, name and the university line.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (SimpleDraweeView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Runs one full pass, so the views are cleared even before any item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone passes the 0x3 mask in executeBindings.
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id but item returns false; a value of the wrong type fails on the cast.
        if (BR.item == variableId) {
            setItem((AgencyStudentItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable AgencyStudentItem Item) {
        // Re-points the observer in slot 0 at the new item before the field changes.
        this.updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Nullable
    public AgencyStudentItem getItem() {
        return this.mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // BR._all is a change of the whole object.
                if (fieldId == BR._all) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing under the lock keeps a change made during binding for the
            // following pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AgencyStudentItem item = this.mItem;
        AgencyStudent itemData = null;
        String itemDataPhoto = null;
        String itemDataName = null;
        String universityMajor = null;
        // Every view reads the item, so either dirty bit rebinds all three.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                itemData = item.data;
            }
            // Without an item or data, all three values stay null and the views are cleared,
            // including the combined line.
            if (itemData != null) {
                itemDataPhoto = itemData.photo;
                itemDataName = itemData.name;
                // For university A and major B the line reads A, two spaces, then B; it is built
                // only when data exists.
                universityMajor = itemData.university + "  " + itemData.major;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The photo goes through loadAvatar with a url that may be null.
            BindingUtil.loadAvatar(this.mboundView1, itemDataPhoto);
            TextViewBindingAdapter.setText(this.mboundView2, itemDataName);
            TextViewBindingAdapter.setText(this.mboundView3, universityMajor);
        }
    }

    @NonNull
    public static ItemAgencyStudent2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAgencyStudent2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemAgencyStudent2Binding>inflate(inflater, edu.ralriria.android.R.layout.item_agency_student2, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemAgencyStudent2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAgencyStudent2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the root gets no parent layout params.
        return bind(inflater.inflate(edu.ralriria.android.R.layout.item_agency_student2, null, false), bindingComponent);
    }

    @NonNull
    public static ItemAgencyStudent2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAgencyStudent2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; anything else throws.
        if (!"layout/item_agency_student2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAgencyStudent2Binding(bindingComponent, view);
    }
}
