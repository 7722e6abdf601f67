/*
 * Shows one comment on an agency by copying an AgencyCommentItem into five views of the
 * item_agency_comment layout, and exposes two more views, the delete button and an inner
 * RecyclerView, without binding them. The flow is the same as in the other item bindings:
 * construct and invalidate, then setItem or an item change sets a dirty bit and requests a rebind.
 * executeBindings reads the item once and writes all five bound views. The star value is derived
 * here by halving the score, while the date text arrives already formatted from the item.
 */
package edu.ralriria.android.school.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import edu.ralriria.android.entity.AgencyComment;
import edu.ralriria.android.school.BR;
import edu.ralriria.android.school.R;
import edu.ralriria.android.school.item.AgencyCommentItem;
import edu.ralriria.android.utils.BindingUtil;
import edu.ralriria.android.widget.SimpleRatingBar;

/**
 * Binding for item_agency_comment: avatar, name, stars of the 0-10 score, time and text of a comment;
 * AgencyCommentItem fills the delete button and the attachment grid. Bits 0x1 item changed, 0x2
 * invalidate all.
 */
public class ItemAgencyCommentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Public so that outside code can attach a handler; executeBindings never writes it.
     */
    @NonNull
    public final TextView delete;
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
    /**
     * executeBindings never touches this view either, so its adapter and contents must be set from
     * outside.
     */
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    private AgencyCommentItem mItem;
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        // Views that have an id but no binding expression are found by id; slots 6 and 7 come
        // after the root and the five bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.delete, 6);
        sViewsWithIds.put(R.id.recycler_view, 7);
    }

    public ItemAgencyCommentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Eight slots: the root, five bound views, then the two views found by id.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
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
        this.delete = (TextView) bindings[6];
        this.recyclerView = (RecyclerView) bindings[7];
        setRootTag(root);
        // Forces one full pass, so the bound views are cleared or filled even if setItem is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough, because 0x2 alone passes the 0x3 mask and
            // rewrites every bound view.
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
        // Only the item variable is known here; any other id returns false, and a value of the
        // wrong type fails on the cast.
        if (BR.item == variableId) {
            setItem((AgencyCommentItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable AgencyCommentItem Item) {
        // Re-registers slot 0 on the new item so changes from the old item no longer reach this
        // binding.
        this.updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Nullable
    public AgencyCommentItem getItem() {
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
            // Reading and clearing under one lock means a change during this pass is kept for the
            // next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AgencyCommentItem item = this.mItem;
        AgencyComment itemData = null;
        String itemFormatDate = null;
        String itemDataHeaderUrl = null;
        String itemDataCreator = null;
        String itemDataContent = null;
        float itemDataGeneral = 0;
        // With no item or no data, the texts and the avatar url stay null and the rating stays 0.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                itemData = item.data;
                // The item formats the date, so the format is changed there rather than here.
                itemFormatDate = item.getFormatDate();
            }
            if (itemData != null) {
                itemDataHeaderUrl = itemData.headerUrl;
                itemDataCreator = itemData.creator;
                itemDataContent = itemData.content;
                itemDataGeneral = itemData.general;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The commenter's picture goes through loadAvatar, unlike the logos in the other
            // agency bindings, which use loadImage.
            BindingUtil.loadAvatar(this.mboundView1, itemDataHeaderUrl);
            TextViewBindingAdapter.setText(this.mboundView2, itemDataCreator);
            // Halving maps the score onto stars: 10 gives 5, 7 gives 3.5, and 0 gives 0.
            this.mboundView3.setRating(itemDataGeneral / 2f);
            TextViewBindingAdapter.setText(this.mboundView4, itemFormatDate);
            TextViewBindingAdapter.setText(this.mboundView5, itemDataContent);
        }
    }

    @NonNull
    public static ItemAgencyCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAgencyCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemAgencyCommentBinding>inflate(inflater, edu.ralriria.android.R.layout.item_agency_comment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemAgencyCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAgencyCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent and no attach, so the root keeps only its own layout params.
        return bind(inflater.inflate(edu.ralriria.android.R.layout.item_agency_comment, null, false), bindingComponent);
    }

    @NonNull
    public static ItemAgencyCommentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAgencyCommentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other view throws.
        if (!"layout/item_agency_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAgencyCommentBinding(bindingComponent, view);
    }
}
