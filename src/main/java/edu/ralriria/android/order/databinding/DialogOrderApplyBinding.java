/*
 * Binds a dialog's option views to three ObservableBoolean variables, payMode, trainMode and
 * prepaid. Each is registered as its own observed field (indices 0, 1 and 2) and owns one dirty
 * bit (0x1, 0x2 and 0x4), with 0x8 reserved for invalidateAll. A setter, or a set() on a
 * registered observable, raises only its own bit. executeBindings then re-reads and rewrites only
 * the views depending on that bit, because each group's mask combines its bit with 0x8. Twelve
 * more views are found by id only and exposed with no bound expression.
 */
package edu.ralriria.android.order.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import edu.ralriria.android.order.BR;
import edu.ralriria.android.order.R;

public class DialogOrderApplyBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 6 to 17 are found by id. The constructor leaves their tags alone because none of them
     * has an expression.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds =  new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.agency_icon, 6);
        sViewsWithIds.put(R.id.agency_name, 7);
        sViewsWithIds.put(R.id.close, 8);
        sViewsWithIds.put(R.id.type_list, 9);
        sViewsWithIds.put(R.id.empty_view, 10);
        sViewsWithIds.put(R.id.see_contract, 11);
        sViewsWithIds.put(R.id.question, 12);
        sViewsWithIds.put(R.id.reason_of_deduction, 13);
        sViewsWithIds.put(R.id.to_sure, 14);
        sViewsWithIds.put(R.id.question_wrapper, 15);
        sViewsWithIds.put(R.id.question_arrow, 16);
        sViewsWithIds.put(R.id.question_layout, 17);
    }

    public final TextView actionPayAll;
    public final TextView actionPayLittle;
    public final SimpleDraweeView agencyIcon;
    public final TextView agencyName;
    public final View close;
    public final View emptyView;
    @NonNull
    private final FrameLayout mboundView0;
    public final TextView optionPayFirst;
    public final View question;
    public final View questionArrow;
    public final View questionLayout;
    public final View questionWrapper;
    public final TextView reasonOfDeduction;
    public final View seeContract;
    public final TextView switchArt;
    public final TextView switchCulture;
    public final TextView toSure;
    public final RecyclerView typeList;

    /**
     * Null is allowed for each variable; a missing observable reads as false in executeBindings.
     */
    private ObservableBoolean mPayMode;
    private ObservableBoolean mTrainMode;
    private ObservableBoolean mPrepaid;

    /**
     * Bits: 0x1 for payMode, 0x2 for trainMode, 0x4 for prepaid and 0x8 for invalidate-all.
     */
    private long mDirtyFlags = -1L;

    public DialogOrderApplyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves three observed-field slots, one for each ObservableBoolean variable.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.actionPayAll = (TextView) bindings[1];
        this.actionPayAll.setTag(null);
        this.actionPayLittle = (TextView) bindings[2];
        this.actionPayLittle.setTag(null);
        this.agencyIcon = (SimpleDraweeView) bindings[6];
        this.agencyName = (TextView) bindings[7];
        this.close = (View) bindings[8];
        this.emptyView = (View) bindings[10];
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.optionPayFirst = (TextView) bindings[5];
        this.optionPayFirst.setTag(null);
        this.question = (View) bindings[12];
        this.questionArrow = (View) bindings[16];
        this.questionLayout = (View) bindings[17];
        this.questionWrapper = (View) bindings[15];
        this.reasonOfDeduction = (TextView) bindings[13];
        this.seeContract = (View) bindings[11];
        this.switchArt = (TextView) bindings[3];
        this.switchArt.setTag(null);
        this.switchCulture = (TextView) bindings[4];
        this.switchCulture.setTag(null);
        this.toSure = (TextView) bindings[14];
        this.typeList = (RecyclerView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Setting only the 0x8 bit is enough because every mask in executeBindings includes
            // it, so all three view groups are refreshed.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unknown ids return false. Each known id forwards to its setter, and the cast throws on a
     * value that is not an ObservableBoolean.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.payMode == variableId) {
            setPayMode((ObservableBoolean) variable);
        }
        else if (BR.trainMode == variableId) {
            setTrainMode((ObservableBoolean) variable);
        }
        else if (BR.prepaid == variableId) {
            setPrepaid((ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPayMode(@Nullable ObservableBoolean PayMode) {
        // Index 0 must agree with case 0 in onFieldChange and with dirty bit 0x1. The other
        // setters pair index 1 with 0x2 and index 2 with 0x4 in the same way.
        updateRegistration(0, PayMode);
        this.mPayMode = PayMode;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.payMode);
        super.requestRebind();
    }
    @Nullable
    public ObservableBoolean getPayMode() {
        return mPayMode;
    }

    public void setTrainMode(@Nullable ObservableBoolean TrainMode) {
        updateRegistration(1, TrainMode);
        this.mTrainMode = TrainMode;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.trainMode);
        super.requestRebind();
    }
    @Nullable
    public ObservableBoolean getTrainMode() {
        return mTrainMode;
    }

    public void setPrepaid(@Nullable ObservableBoolean Prepaid) {
        updateRegistration(2, Prepaid);
        this.mPrepaid = Prepaid;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.prepaid);
        super.requestRebind();
    }
    @Nullable
    public ObservableBoolean getPrepaid() {
        return mPrepaid;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Translates the observed-field index back into its setter's dirty bit; for example, a
        // change on trainMode (index 1) sets 0x2.
        switch (localFieldId) {
            case 0 :
                return onChangeMode(0x1L, fieldId);
            case 1 :
                return onChangeMode(0x2L, fieldId);
            case 2 :
                return onChangeMode(0x4L, fieldId);
        }
        return false;
    }
    private boolean onChangeMode(long flag, int fieldId) {
        // Only whole-object notifications, which ObservableBoolean.set sends, mark the bit. Other
        // field ids return false, so no rebind is requested.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= flag;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so changes made during binding set
            // new bits and are handled on a later pass.
            mDirtyFlags = 0;
        }
        boolean payModeGet = false;
        boolean trainModeGet = false;
        boolean prepaidGet = false;
        int payModeViewGONEViewVISIBLE = 0;
        ObservableBoolean payMode = mPayMode;
        ObservableBoolean trainMode = mTrainMode;
        ObservableBoolean prepaid = mPrepaid;

        // Mask 0x9 is the payMode bit or the invalidate bit. The visibility is computed even when
        // payMode is null, and the false default then gives VISIBLE.
        if ((dirtyFlags & 0x9L) != 0) {
                if (payMode != null) {
                    // read payMode.get()
                    payModeGet = payMode.get();
                }
                // read payMode.get() ? View.GONE : View.VISIBLE
                payModeViewGONEViewVISIBLE = payModeGet ? View.GONE : View.VISIBLE;
        }
        // For example, setTrainMode alone leaves dirty at 0x2. 0x2 & 0xa is nonzero while 0x2 &
        // 0x9 and 0x2 & 0xc are zero, so only the two switch views are rewritten.
        if ((dirtyFlags & 0xaL) != 0) {
                if (trainMode != null) {
                    // read trainMode.get()
                    trainModeGet = trainMode.get();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {
                if (prepaid != null) {
                    // read prepaid.get()
                    prepaidGet = prepaid.get();
                }
        }

        if ((dirtyFlags & 0x9L) != 0) {

            // payMode true selects actionPayLittle and hides optionPayFirst; false selects
            // actionPayAll and shows optionPayFirst.
            this.actionPayAll.setSelected(!payModeGet);
            this.actionPayLittle.setSelected(payModeGet);
            this.optionPayFirst.setVisibility(payModeViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // A mirror pair: trainMode true selects switchCulture, and false or a null trainMode
            // selects switchArt.
            this.switchArt.setSelected(!trainModeGet);
            this.switchCulture.setSelected(trainModeGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // optionPayFirst is driven by two variables: its visibility follows payMode and its
            // selected state follows prepaid, so it can be selected while hidden.
            this.optionPayFirst.setSelected(prepaidGet);
        }
    }

    @NonNull
    public static DialogOrderApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogOrderApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogOrderApplyBinding>inflate(inflater, edu.ralriria.android.R.layout.dialog_order_apply, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogOrderApplyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogOrderApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then passes the view through bind's tag check.
        return bind(inflater.inflate(edu.ralriria.android.R.layout.dialog_order_apply, null, false), bindingComponent);
    }
    @NonNull
    public static DialogOrderApplyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogOrderApplyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag does not name the dialog_order_apply layout is rejected with a
        // RuntimeException.
        if (!"layout/dialog_order_apply_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogOrderApplyBinding(bindingComponent, view);
    }
}
