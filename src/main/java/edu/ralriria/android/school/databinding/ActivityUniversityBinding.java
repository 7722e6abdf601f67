/*
 * Shows one University in the header views and keeps the favourite button's label in step with an
 * observable boolean. Setting either variable marks its own dirty bit and schedules a rebind. Only
 * likeState is registered for change events, so flipping it later marks bit 0x1 through
 * onFieldChange, while edits inside a University already set are not seen until setData is called
 * again. executeBindings takes and clears the flags. It then refreshes the header views only when
 * data or a full rebind is pending, and the label only when likeState or a full rebind is pending.
 */
package edu.ralriria.android.school.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import edu.ralriria.android.entity.table.University;
import edu.ralriria.android.school.BR;
import edu.ralriria.android.school.R;
import edu.ralriria.android.utils.BindingUtil;
import edu.ralriria.android.widget.StatefulLayout;
import edu.ralriria.android.widget.TagGroup;

/**
 * Binding for the activity_university layout: the header shows the data variable (a University)
 * as banner, logo, name and tags, and the favourite button's text follows the observed likeState.
 */
public class ActivityUniversityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The tabs and pager carry no expressions, so they are found by id and placed at slots 6 and
     * 7, after the root and the five tagged views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final SimpleDraweeView coverPic;
    @NonNull
    public final TextView like;
    @NonNull
    public final SimpleDraweeView logo;
    @NonNull
    public final TextView name;
    @NonNull
    public final StatefulLayout stateLayout;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TagGroup tags;
    @NonNull
    public final ViewPager viewPager;
    /**
     * Plain reference; it is not registered for change events.
     */
    private University mData;
    /**
     * Registered in observed-field slot 0 by setLikeState.
     */
    private ObservableBoolean mLikeState;
    /**
     * 0x1 marks likeState changed, 0x2 data changed, 0x4 a full rebind.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_layout, 6);
        sViewsWithIds.put(R.id.view_pager, 7);
    }

    public ActivityUniversityBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // One observed-field slot, the slot 0 that setLikeState passes to updateRegistration.
        super(bindingComponent, root, 1);
        // Slots 0 root, 1 banner, 2 logo, 3 name, 4 tags, 5 favourite, then 6 tabs and 7 pager
        // found by id.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, ActivityUniversityBinding.sIncludes, ActivityUniversityBinding.sViewsWithIds);
        this.coverPic = (SimpleDraweeView) bindings[1];
        // Each tagged view has its tag cleared right after its slot is read, so the view keeps no
        // binding marker.
        this.coverPic.setTag(null);
        this.like = (TextView) bindings[5];
        this.like.setTag(null);
        this.logo = (SimpleDraweeView) bindings[2];
        this.logo.setTag(null);
        this.name = (TextView) bindings[3];
        this.name.setTag(null);
        this.stateLayout = (StatefulLayout) bindings[0];
        this.stateLayout.setTag(null);
        this.tabLayout = (TabLayout) bindings[6];
        this.tags = (TagGroup) bindings[4];
        this.tags.setTag(null);
        this.viewPager = (ViewPager) bindings[7];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone falls inside both masks used in executeBindings, 0x6 and 0x5, so every
            // bound view is refreshed.
            this.mDirtyFlags = 0x4L;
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
        if (BR.data == variableId) {
            this.setData((University) variable);
        } else if (BR.likeState == variableId) {
            this.setLikeState((ObservableBoolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Accepts a University or null, marks bit 0x2, tells listeners of this binding that data
     * changed, and schedules a rebind; null blanks the header values on the next pass.
     */
    public void setData(@Nullable final University Data) {
        this.mData = Data;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Nullable
    public University getData() {
        return this.mData;
    }

    public void setLikeState(@Nullable final ObservableBoolean LikeState) {
        // Moves the change listener from the previous boolean to this one, or only removes it for
        // null, so only the current value can dirty the binding.
        this.updateRegistration(0, LikeState);
        this.mLikeState = LikeState;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(BR.likeState);
        super.requestRebind();
    }

    @Nullable
    public ObservableBoolean getLikeState() {
        return this.mLikeState;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only a whole-object change on slot 0 counts; it sets 0x1, so the next pass refreshes the
        // label alone.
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
        // Swaps the flags out under the lock so requests made during this pass mark a fresh bit
        // for the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final University data = this.mData;
        final ObservableBoolean likeState = this.mLikeState;
        String dataBanner = null;
        String dataLogo = null;
        String dataName = null;
        String[] dataTags = null;
        String likeText = null;
        // Mask 0x6 is data (0x2) or full rebind (0x4). Example: after setData only, flags 0x2 give
        // 0x6&0x2=0x2, so the header rebinds, while 0x5&0x2=0 leaves the label as it was.
        if ((0x6L & dirtyFlags) != 0x0L) {
            // With null data every value stays null and the views are still handed those nulls.
            // Tags split on commas: "a,b" gives two tags, "a,b," also two because split drops
            // trailing empties, and "" gives one empty tag.
            if (data != null) {
                dataBanner = data.banner;
                dataLogo = data.logo;
                dataName = data.name;
                // @{data.tags == null ? null : data.tags.split(`,`)}
                dataTags = data.tags == null ? null : data.tags.split(",");
            }
            BindingUtil.loadImage(this.coverPic, dataBanner);
            BindingUtil.loadImage(this.logo, dataLogo);
            TextViewBindingAdapter.setText(this.name, dataName);
            this.tags.setTags(dataTags);
        }
        // Mask 0x5 is likeState (0x1) or full rebind (0x4); a toggle alone sets 0x1 and touches
        // only this label.
        if ((0x5L & dirtyFlags) != 0x0L) {
            boolean likeStateGet = false;
            // A missing boolean reads as false, so true picks the first label and false or null
            // the second.
            if (likeState != null) {
                likeStateGet = likeState.get();
            }
            likeText = likeStateGet ? "已收藏" : "收藏";
            TextViewBindingAdapter.setText(this.like, likeText);
        }
    }

    @NonNull
    public static ActivityUniversityBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // DataBindingUtil inflates the layout with the default component and runs the constructor
        // with it.
        return DataBindingUtil.inflate(inflater, R.layout.activity_university, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUniversityBinding bind(@NonNull final View view) {
        // Rejects any view not carrying exactly this layout's root tag, including an untagged one,
        // and reports the tag found.
        if (!"layout/activity_university_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUniversityBinding(DataBindingUtil.getDefaultComponent(), view);
    }
}
