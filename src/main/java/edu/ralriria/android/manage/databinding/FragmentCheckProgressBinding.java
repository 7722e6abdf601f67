/*
 * Colours the state and agency filter menus from two ObservableBooleans and, from a third,
 * switches the select toggle's label and the ok bar's visibility. The constructor reserves three
 * observable slots. Each setter registers its object in its slot, sets its dirty bit and requests
 * a rebind, and a later set on that object reaches onFieldChange, which sets the same bit.
 * executeBindings takes and clears the flags under the lock and redoes only the views whose masks
 * match. A null observable counts as false.
 */
package edu.ralriria.android.manage.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import edu.ralriria.android.manage.R;
import edu.ralriria.android.widget.CommonRecyclerView;
import edu.ralriria.android.widget.StatefulLayout;

/**
 * Binding for fragment_check_progress: the two filter menus are highlighted while their popup is
 * open (state, agency), and review mode (selectState) names the switch and shows the ok bar.
 */
public class FragmentCheckProgressBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView menuAgency;
    @NonNull
    public final TextView menuState;
    @NonNull
    public final TextView ok;
    @NonNull
    public final CommonRecyclerView recyclerView;
    @NonNull
    public final StatefulLayout stateLayout;
    @NonNull
    public final TextView switchSelect;
    /**
     * Observed in slot 0; it drives the state menu's colour.
     */
    @Nullable
    private ObservableBoolean mState;
    /**
     * Observed in slot 1; it drives the agency menu's colour.
     */
    @Nullable
    private ObservableBoolean mAgency;
    /**
     * Observed in slot 2; it drives the switch label and the ok bar.
     */
    @Nullable
    private ObservableBoolean mSelectState;
    // 0x1: state, 0x2: agency, 0x4: selectState, 0x8: full rebind
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 5);
    }

    public FragmentCheckProgressBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of observable slots that updateRegistration fills: 0 for state, 1
        // for agency and 2 for selectState.
        super(bindingComponent, root, 3);
        // Six slots: the root and the four tagged text views at 0 to 4, and the recycler view at 5
        // from the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.stateLayout = (StatefulLayout) bindings[0];
        this.stateLayout.setTag(null);
        this.menuState = (TextView) bindings[1];
        this.menuState.setTag(null);
        this.menuAgency = (TextView) bindings[2];
        this.menuAgency.setTag(null);
        this.switchSelect = (TextView) bindings[3];
        this.switchSelect.setTag(null);
        this.ok = (TextView) bindings[4];
        this.ok.setTag(null);
        this.recyclerView = (CommonRecyclerView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 falls inside every mask in executeBindings (0x9, 0xA and 0xC), so all three
            // steps run.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 22 = state, 1 = agency, 20 = selectState
        if (22 == variableId) {
            setState((ObservableBoolean) variable);
        } else if (1 == variableId) {
            setAgency((ObservableBoolean) variable);
        } else if (20 == variableId) {
            setSelectState((ObservableBoolean) variable);
        } else {
            // Any other id leaves all fields unchanged and returns false.
            variableSet = false;
        }
        return variableSet;
    }

    public void setState(@Nullable ObservableBoolean State) {
        // updateRegistration stops listening to the object previously in slot 0 and listens to the
        // new one, so changes to a replaced state object no longer mark this binding dirty.
        updateRegistration(0, State);
        this.mState = State;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Nullable
    public ObservableBoolean getState() {
        return mState;
    }

    public void setAgency(@Nullable ObservableBoolean Agency) {
        // Slot 1 follows the same register, store, mark and rebind order as setState, with bit
        // 0x2.
        updateRegistration(1, Agency);
        this.mAgency = Agency;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public ObservableBoolean getAgency() {
        return mAgency;
    }

    public void setSelectState(@Nullable ObservableBoolean SelectState) {
        // Slot 2 follows the same order, with bit 0x4, which drives the label and the ok bar.
        updateRegistration(2, SelectState);
        this.mSelectState = SelectState;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Nullable
    public ObservableBoolean getSelectState() {
        return mSelectState;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n is variable n in the order state, agency, selectState; its dirty bit is 1 << n.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId <= 2) {
            synchronized (this) {
                // Example: selectState.set(true) arrives as localFieldId 2 and sets bit 0x4.
                // Returning true lets the base class schedule a rebind.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        // Other field ids or slots are ignored and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are taken and cleared together, so a change that arrives during this pass
            // marks the binding for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean state = mState;
        ObservableBoolean agency = mAgency;
        ObservableBoolean selectState = mSelectState;

        // An open popup shows its menu in the accent colour.
        if ((dirtyFlags & 0x9L) != 0) {
            // Mask 0x9 means a state change or a full rebind; a null or false state gives the
            // second colour.
            this.menuState.setTextColor(state != null && state.get() ? 0xFF5193E6 : 0xFF333333);
        }
        if ((dirtyFlags & 0xAL) != 0) {
            // Example: agency.set(true) sets dirty 0x2, which passes 0xA, so only the agency menu
            // is recoloured.
            this.menuAgency.setTextColor(agency != null && agency.get() ? 0xFF5193E6 : 0xFF333333);
        }
        if ((dirtyFlags & 0xCL) != 0) {
            // Example: true shows the ok bar and sets the first label; false or null sets the
            // second label and makes the bar GONE, so it takes no space.
            boolean checkMode = selectState != null && selectState.get();
            TextViewBindingAdapter.setText(this.switchSelect, checkMode ? "取消" : "审核");
            this.ok.setVisibility(checkMode ? View.VISIBLE : View.GONE);
        }
    }

    @NonNull
    public static FragmentCheckProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCheckProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentCheckProgressBinding>inflate(inflater, R.layout.fragment_check_progress, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentCheckProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCheckProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then passes the root to the tag-checked bind.
        return bind(inflater.inflate(R.layout.fragment_check_progress, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentCheckProgressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCheckProgressBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag, or the call throws; a null tag fails the check as
        // well.
        if (!"layout/fragment_check_progress_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCheckProgressBinding(bindingComponent, view);
    }
}
