/*
 * Shows one agency in a list row by copying fields of an AgencyItem into the eight views of the
 * item_agency layout. A static inflate or bind call builds the binding, and the constructor
 * collects the views and marks everything dirty. After that, setItem or a change reported by the
 * observed item sets a dirty bit and asks for a rebind. executeBindings then reads the item once,
 * derives the count text and the visibility of the verified mark, and writes every view in one
 * pass. mDirtyFlags is the state shared between callers and that pass, and it is only read or
 * written under the instance lock.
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

import edu.ralriria.android.entity.Agency;
import edu.ralriria.android.school.BR;
import edu.ralriria.android.school.item.AgencyItem;
import edu.ralriria.android.utils.BindingUtil;
import edu.ralriria.android.widget.SimpleRatingBar;
import edu.ralriria.android.widget.TagGroup;

import java.util.List;

/**
 * Binding for item_agency: logo, name, stars, counts, the verified mark, summary and direction names
 * of an AgencyItem. Bits 0x1 item changed, 0x2 invalidate all.
 */
public class ItemAgencyBinding extends ViewDataBinding {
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
    private final SimpleRatingBar mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TagGroup mboundView7;
    @Nullable
    private AgencyItem mItem;
    /**
     * Starts with every bit set, but invalidateAll at the end of the constructor replaces it with
     * 0x2, so the first binding pass always has work to do.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemAgencyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed field slot, slot 0, which updateRegistration uses for the
        // item.
        super(bindingComponent, root, 1);
        // Walks the view tree of root and returns the eight tagged views by index, 0 being the
        // root LinearLayout; no view is found by id, because sViewsWithIds is null.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each view's tag only serves to find the view, so it is cleared once the view is held in
        // a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (SimpleDraweeView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (SimpleRatingBar) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TagGroup) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // Sets the invalidate bit so the first pass fills every view even if setItem is never
        // called; with no item the views get null text, zero stars and a hidden verified mark.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR; bit 0x2 alone still matches the 0x3 mask in
            // executeBindings, so it forces a full rewrite.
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
        // The layout has only the item variable, so any other id returns false to tell the caller
        // nothing was set; a value of the wrong type fails on the cast.
        if (BR.item == variableId) {
            setItem((AgencyItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable AgencyItem Item) {
        // Moves the change listener from the previous item to the new one before the field is
        // replaced, so only the current item can mark this binding dirty.
        this.updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding itself that its item property changed.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Nullable
    public AgencyItem getItem() {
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
            // Takes the flags and clears them in one locked step, so a change that arrives during
            // this pass sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AgencyItem item = this.mItem;
        Agency itemData = null;
        float itemStar = 0;
        String itemDataLogo = null;
        String itemDataName = null;
        String itemDataSummary = null;
        List<String> itemDataTypes = null;
        int itemDataStudentCount = 0;
        int itemDataCommentCount = 0;
        boolean itemDataVerified = false;
        String countText = null;
        int verifiedVisibility = 0;
        // Both bits lead to the same full recompute, because every view depends on the item alone.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                itemData = item.data;
                itemStar = item.getStar();
            }
            // With a null item or null data the defaults above stay, which still yields a count
            // text with two zeros.
            if (itemData != null) {
                itemDataLogo = itemData.logo;
                itemDataName = itemData.name;
                itemDataSummary = itemData.summary;
                itemDataTypes = itemData.types;
                itemDataStudentCount = itemData.studentCount;
                itemDataCommentCount = itemData.commentCount;
                itemDataVerified = itemData.verified;
            }
            // With 12 students and 3 comments, the text holds 12, the first fixed label, two
            // spaces, then 3 and the second label.
            countText = itemDataStudentCount + "人已报名  " + itemDataCommentCount + "条评价";
            // GONE rather than INVISIBLE, so an unverified agency leaves no gap where the mark
            // would be.
            verifiedVisibility = itemDataVerified ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The logo url may be null here, and the rating bar takes the item's star value
            // unchanged.
            BindingUtil.loadImage(this.mboundView1, itemDataLogo);
            TextViewBindingAdapter.setText(this.mboundView2, itemDataName);
            this.mboundView3.setRating(itemStar);
            TextViewBindingAdapter.setText(this.mboundView4, countText);
            this.mboundView5.setVisibility(verifiedVisibility);
            TextViewBindingAdapter.setText(this.mboundView6, itemDataSummary);
            this.mboundView7.setTags(itemDataTypes);
        }
    }

    @NonNull
    public static ItemAgencyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAgencyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemAgencyBinding>inflate(inflater, edu.ralriria.android.R.layout.item_agency, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemAgencyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAgencyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so no parent layout params are applied
        // to the root view.
        return bind(inflater.inflate(edu.ralriria.android.R.layout.item_agency, null, false), bindingComponent);
    }

    @NonNull
    public static ItemAgencyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAgencyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout marks its root with this tag; a view from any other layout throws here
        // instead of failing later on a cast.
        if (!"layout/item_agency_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAgencyBinding(bindingComponent, view);
    }
}
