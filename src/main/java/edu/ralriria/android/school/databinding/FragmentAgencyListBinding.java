/*
 * Colours the filter and sort menu labels from two observable booleans and exposes the search box,
 * indicator, pager and state layout. setFilter and setSort each register their boolean in its own
 * observed slot, so later flips arrive through onFieldChange and mark only that menu's bit.
 * executeBindings takes and clears the flags and reads each boolean whose bit, or the full-rebind
 * bit, is set. It picks one of two colours for that boolean and applies it to that menu's label
 * alone. The constructor resolves the views once, and inflate or bind create instances.
 */
package edu.ralriria.android.school.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

import edu.ralriria.android.school.BR;
import edu.ralriria.android.school.R;
import edu.ralriria.android.widget.StatefulLayout;

/**
 * Binding for fragment_agency_list. The filter and sort flags are true while their popup is open,
 * and colour the menu that opened it. Bits 0x1 filter, 0x2 sort, 0x4 invalidate all.
 */
public class FragmentAgencyListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only the three views without expressions are found by id, at slots 3 to 5; the root and the
     * menus at slots 1 and 2 are placed by their tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final MagicIndicator indicator;
    @NonNull
    public final TextView menuFilter;
    @NonNull
    public final TextView menuOrder;
    @NonNull
    public final TextView search;
    @NonNull
    public final StatefulLayout stateLayout;
    @NonNull
    public final ViewPager viewPager;
    /**
     * Observed in slot 0; null reads as false.
     */
    @Nullable
    private ObservableBoolean mFilter;
    /**
     * Observed in slot 1; null reads as false.
     */
    @Nullable
    private ObservableBoolean mSort;
    /**
     * All bits set until invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search, 3);
        sViewsWithIds.put(R.id.indicator, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
    }

    public FragmentAgencyListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed-field slots: 0 for filter and 1 for sort.
        super(bindingComponent, root, 2);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.stateLayout = (StatefulLayout) bindings[0];
        this.stateLayout.setTag(null);
        this.menuFilter = (TextView) bindings[1];
        this.menuFilter.setTag(null);
        this.menuOrder = (TextView) bindings[2];
        this.menuOrder.setTag(null);
        this.search = (TextView) bindings[3];
        this.indicator = (MagicIndicator) bindings[4];
        this.viewPager = (ViewPager) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 falls inside both masks, 0x5 and 0x6, so both menus are recoloured.
            this.mDirtyFlags = 0x4L;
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
        if (BR.filter == variableId) {
            setFilter((ObservableBoolean) variable);
        } else if (BR.sort == variableId) {
            setSort((ObservableBoolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFilter(@Nullable ObservableBoolean Filter) {
        // Moves the slot-0 listener, so the previous boolean stops dirtying this binding; null
        // leaves the slot empty.
        this.updateRegistration(0, Filter);
        this.mFilter = Filter;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.filter);
        super.requestRebind();
    }

    @Nullable
    public ObservableBoolean getFilter() {
        return this.mFilter;
    }

    public void setSort(@Nullable ObservableBoolean Sort) {
        // Same as setFilter, but on slot 1 with bit 0x2.
        this.updateRegistration(1, Sort);
        this.mSort = Sort;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.sort);
        super.requestRebind();
    }

    @Nullable
    public ObservableBoolean getSort() {
        return this.mSort;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot tells which boolean changed; only a whole-object notice marks its bit, and any
        // other field id returns false with no change.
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
            case 1:
                // BR._all is a change of the whole object.
                if (fieldId == BR._all) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x2L;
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
        // Swaps the flags out under the lock, so flips during this pass leave a bit for the next
        // one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ObservableBoolean filter = this.mFilter;
        ObservableBoolean sort = this.mSort;
        boolean filterGet = false;
        boolean sortGet = false;
        // Colours stay 0 unless their mask matches, and the same mask guards applying them, so 0
        // is never set on a label.
        int filterColor = 0;
        int sortColor = 0;
        // Mask 0x5 is filter (0x1) or full rebind (0x4). Example: sort.set(true) marks 0x2;
        // 0x5&0x2 is 0, so the filter colour is skipped, while 0x6&0x2 is 0x2, so only menuOrder
        // changes, to the first colour.
        if ((dirtyFlags & 0x5L) != 0) {
            if (filter != null) {
                filterGet = filter.get();
            }
            // Open (true) gives the first colour; closed or unset gives the second.
            filterColor = filterGet ? 0xff5193e6 : 0xff333333;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            if (sort != null) {
                sortGet = sort.get();
            }
            sortColor = sortGet ? 0xff5193e6 : 0xff333333;
        }
        // Labels are updated only after both colours are computed, under the same masks as above.
        if ((dirtyFlags & 0x5L) != 0) {
            this.menuFilter.setTextColor(filterColor);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.menuOrder.setTextColor(sortColor);
        }
    }

    @NonNull
    public static FragmentAgencyListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAgencyListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into the optional parent and builds this binding.
        return DataBindingUtil.<FragmentAgencyListBinding>inflate(inflater, edu.ralriria.android.R.layout.fragment_agency_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentAgencyListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAgencyListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent and no attach; bind then checks the root tag.
        return bind(inflater.inflate(edu.ralriria.android.R.layout.fragment_agency_list, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentAgencyListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAgencyListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, or none, throws with the tag found.
        if (!"layout/fragment_agency_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAgencyListBinding(bindingComponent, view);
    }
}
