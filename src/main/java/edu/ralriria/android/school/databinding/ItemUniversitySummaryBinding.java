/*
 * Shows a SummaryItem's University data as six texts: the introduction and five facts. setItem
 * registers the item as observable field 0, stores it, sets dirty bit 0x1 and requests a rebind; a
 * whole-object change on the item sets the same bit through onFieldChange. executeBindings reads
 * and clears the flags, and when bit 0x1 or 0x2 is set it rewrites all six texts together from
 * item.data. The recyclerView is only located by id and is not filled here.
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

import edu.ralriria.android.entity.table.University;
import edu.ralriria.android.school.BR;
import edu.ralriria.android.school.R;
import edu.ralriria.android.school.item.SummaryItem;

/**
 * Binding for the item_university_summary layout: a SummaryItem's introduction, address, phone,
 * site, male to female ratio and scholarship; the scenery strip is filled by the item itself.
 */
public class ItemUniversitySummaryBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Held for executeBindings; a null item sets all six texts to null on the next rebind.
     */
    private SummaryItem mItem;
    /**
     * 0x1 marks the item changed, 0x2 a full rebind.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // recycler_view has no binding expression, so it is located by id into slot 7.
        sViewsWithIds.put(R.id.recycler_view, 7);
    }

    public ItemUniversitySummaryBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 1 reserves one observable slot, local field 0, which setItem fills with the item.
        super(bindingComponent, root, 1);
        // Slots 0 root, 1 introduction, 2-6 the fact values, 7 the scenery strip found by id.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, ItemUniversitySummaryBinding.sIncludes, ItemUniversitySummaryBinding.sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.recyclerView = (RecyclerView) bindings[7];
        // Records the binding on the root view for later lookups.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone still passes the 0x3 mask in executeBindings, so the first pass sets every
            // text even before an item arrives.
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
        // Only BR.item is taken, and its value must be a SummaryItem; any other id returns false.
        if (BR.item == variableId) {
            this.setItem((SummaryItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable final SummaryItem Item) {
        // Moves the change listener from the previous item to this one, so a change raised by the
        // old item no longer marks this binding dirty.
        this.updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            // Example: right after construction the flags are 0x2; setItem makes them 0x3, and
            // executeBindings then reads 0x3 and clears them to 0.
            this.mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its item changed, then schedules executeBindings
        // instead of running it now.
        this.notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Nullable
    public SummaryItem getItem() {
        return this.mItem;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only a change for the whole item (BR._all) from slot 0 dirties the binding; a change
        // naming one property returns false and leaves the texts as they are.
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
        // Read after the flags are taken, outside the lock.
        final SummaryItem item = this.mItem;
        String itemDataIntroduction = null;
        String itemDataAddress = null;
        String itemDataPhone = null;
        String itemDataUrl = null;
        String itemDataRatio = null;
        String itemDataScholarship = null;
        // Bits 0x1 and 0x2 lead to the same full update; no text is updated on its own.
        if ((0x3L & dirtyFlags) != 0x0L) {
            University itemData = null;
            // A null item or an item with null data leaves every value null, so a reused row has
            // its old texts cleared.
            if (item != null) {
                itemData = item.data;
            }
            // Ratio example: maleRatio 3 and femaleRatio 2 give "3 : 2"; a null maleRatio gives
            // null, which clears that text.
            if (itemData != null) {
                itemDataIntroduction = itemData.introduction;
                itemDataAddress = itemData.address;
                itemDataPhone = itemData.phone;
                itemDataUrl = itemData.url;
                // @{item.data.maleRatio == null ? null : item.data.maleRatio + " : " + item.data.femaleRatio}
                itemDataRatio = itemData.maleRatio == null ? null : itemData.maleRatio + " : " + itemData.femaleRatio;
                itemDataScholarship = itemData.scholarship;
            }
            // Slot 1 takes the introduction and slots 2 to 6 the address, phone, site, ratio and
            // scholarship, in that order.
            TextViewBindingAdapter.setText(this.mboundView1, itemDataIntroduction);
            TextViewBindingAdapter.setText(this.mboundView2, itemDataAddress);
            TextViewBindingAdapter.setText(this.mboundView3, itemDataPhone);
            TextViewBindingAdapter.setText(this.mboundView4, itemDataUrl);
            TextViewBindingAdapter.setText(this.mboundView5, itemDataRatio);
            TextViewBindingAdapter.setText(this.mboundView6, itemDataScholarship);
        }
    }

    @NonNull
    public static ItemUniversitySummaryBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Always uses the default binding component.
        return DataBindingUtil.inflate(inflater, R.layout.item_university_summary, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemUniversitySummaryBinding bind(@NonNull final View view) {
        // Only a root tagged as item_university_summary's root is bound; any other tag throws.
        if (!"layout/item_university_summary_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemUniversitySummaryBinding(DataBindingUtil.getDefaultComponent(), view);
    }
}
