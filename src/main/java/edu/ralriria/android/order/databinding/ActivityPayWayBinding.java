/*
 * Keeps two payment-option views in sync with one ObservableBoolean: true selects aliPay, and
 * false or no observable selects weChat. setMode registers a listener on the observable as
 * observed field 0. Both replacing the observable and calling set on it therefore raise dirty bit
 * 0x1 and lead to executeBindings. orderNo and toPay are only looked up by id and are exposed with
 * no bound expression.
 */
package edu.ralriria.android.order.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import edu.ralriria.android.order.BR;
import edu.ralriria.android.order.R;

public class ActivityPayWayBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds =  new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.order_no, 3);
        sViewsWithIds.put(R.id.to_pay, 4);
    }

    public final TextView aliPay;
    @NonNull
    private final LinearLayout mboundView0;
    public final TextView orderNo;
    public final TextView toPay;
    public final TextView weChat;

    /**
     * The current mode observable. The binding listens to it for as long as it stays assigned.
     */
    private ObservableBoolean mMode;

    /**
     * Bit 0x1 marks a mode change and 0x2 a full invalidation. The starting value of -1 is
     * replaced in the constructor.
     */
    private long mDirtyFlags = -1L;

    public ActivityPayWayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed-field slot, index 0, which setMode uses through
        // updateRegistration.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.aliPay = (TextView) bindings[1];
        this.aliPay.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.orderNo = (TextView) bindings[3];
        this.toPay = (TextView) bindings[4];
        this.weChat = (TextView) bindings[2];
        this.weChat.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.mode == variableId) {
            setMode((ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMode(@Nullable ObservableBoolean Mode) {
        // Index 0 must match case 0 in onFieldChange. Registering a new observable drops the
        // listener on the previous one, and passing null only unregisters.
        updateRegistration(0, Mode);
        this.mMode = Mode;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mode);
        super.requestRebind();
    }
    @Nullable
    public ObservableBoolean getMode() {
        return mMode;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMode((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMode(ObservableBoolean Mode, int fieldId) {
        // ObservableBoolean.set notifies with BR._all, so only that id marks the binding dirty.
        // Returning true tells the base class to request a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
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
            mDirtyFlags = 0;
        }
        boolean modeGet = false;
        ObservableBoolean mode = mMode;

        // Mask 0x3 accepts either the mode bit or the invalidate bit. When mode is null, modeGet
        // stays false, so weChat ends up selected.
        if ((dirtyFlags & 0x3L) != 0) {
                if (mode != null) {
                    // read mode.get()
                    modeGet = mode.get();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // The two views are set as opposites so exactly one option shows as selected. For
            // example, mode.set(true) selects aliPay and deselects weChat.
            this.aliPay.setSelected(modeGet);
            this.weChat.setSelected(!modeGet);
        }
    }

    @NonNull
    public static ActivityPayWayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPayWayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityPayWayBinding>inflate(inflater, edu.ralriria.android.R.layout.activity_pay_way, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPayWayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPayWayBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(edu.ralriria.android.R.layout.activity_pay_way, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityPayWayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPayWayBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Views not tagged for activity_pay_way are rejected with a RuntimeException.
        if (!"layout/activity_pay_way_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPayWayBinding(bindingComponent, view);
    }
}
