/*
 * Binds one agency row on the home screen to a HomeAgencyItem. setItem stores the item, observes
 * it as local field 0 and raises bit 0x1. A whole-object change notification raises the same bit.
 * executeBindings then copies the banner, name, star rating and verified flag into the four tagged
 * views. The container is exposed so callers can reach the row's root.
 */
package edu.ralriria.android.home.databinding;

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
import edu.ralriria.android.R;
import edu.ralriria.android.home.BR;
import edu.ralriria.android.home.item.HomeAgencyItem;
import edu.ralriria.android.utils.BindingUtil;
import edu.ralriria.android.widget.SimpleRatingBar;

/**
 * Binding for item_home_agency: the agency's banner, name, stars (item.star()) and the verified
 * mark, shown only for verified agencies. Bits 0x1 and 0x2 mean item changed and invalidate all.
 */
public class ItemHomeAgencyBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // With no includes and no id-only views, every view is found by its binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    public final LinearLayout container;
    @NonNull
    private final SimpleDraweeView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final SimpleRatingBar mboundView3;
    @NonNull
    private final TextView mboundView4;
    @Nullable
    private HomeAgencyItem mItem;
    /**
     * The initial -1 marks all bits dirty until invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1;

    public ItemHomeAgencyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves observable slot 0 for the item.
        super(bindingComponent, root, 1);
        // Fills an array of 5 views: the container at 0 and the tagged children at 1 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.mboundView1 = (SimpleDraweeView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (SimpleRatingBar) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the invalidate-all bit, which is covered by the 0x3 mask in executeBindings.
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
        // A value for BR.item that is not a HomeAgencyItem throws ClassCastException; any other id
        // is left unset and returns false.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((HomeAgencyItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable HomeAgencyItem Item) {
        // HomeAgencyItem is an Observable here. Registering it moves the listener off any previous
        // item, and null drops it.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Nullable
    public HomeAgencyItem getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a change notified as BR._all raises the item bit; notifications for single
        // properties return false and leave the row as it is.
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The item is read once into a local so that all four views come from the same object
        // during this pass.
        HomeAgencyItem item = this.mItem;
        String banner = null;
        String name = null;
        float star = 0;
        boolean verified = false;
        // The mask 0x3 is the item bit 0x1 plus the invalidate-all bit 0x2, so either one rewrites
        // all four views together.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item or null data, the defaults apply: no banner URL, no name, 0 stars
            // and the mark hidden. This way a reused row does not keep the previous agency's
            // values.
            if (item != null && item.data != null) {
                banner = item.data.banner;
                name = item.data.name;
                star = item.star();
                verified = item.data.verified;
            }
            // loadImage is given null when there is no data.
            BindingUtil.loadImage(this.mboundView1, banner);
            TextViewBindingAdapter.setText(this.mboundView2, name);
            this.mboundView3.setRating(star);
            // GONE removes the mark from layout, so an unverified row takes no space for it.
            this.mboundView4.setVisibility(verified ? View.VISIBLE : View.GONE);
        }
    }

    @NonNull
    public static ItemHomeAgencyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHomeAgencyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_home_agency and attaches it to root only when attachToRoot
        // is true.
        return DataBindingUtil.<ItemHomeAgencyBinding>inflate(inflater, R.layout.item_home_agency, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemHomeAgencyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHomeAgencyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then runs the tag check in bind.
        return bind(inflater.inflate(R.layout.item_home_agency, null, false), bindingComponent);
    }

    @NonNull
    public static ItemHomeAgencyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHomeAgencyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of item_home_agency carries this tag, so any other view throws here.
        if (!"layout/item_home_agency_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHomeAgencyBinding(bindingComponent, view);
    }
}
