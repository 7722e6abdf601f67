/*
 * Binds an order-detail screen's views to one OrderDetail value. The constructor fills twenty view
 * slots through mapBindings, keeps seventeen position-bound views and three TextViews looked up by
 * id, then marks everything dirty. setData stores the value and sets a dirty bit, and the base
 * class later calls executeBindings, which reads every display value from the data in one pass and
 * pushes each into its view. The OrderDetail itself is not observed, so edits to its fields appear
 * only after another setData or invalidateAll. The static inflate and bind helpers build instances
 * from the activity_order layout.
 */
package edu.ralriria.android.order.databinding;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import edu.ralriria.android.entity.OrderDetail;
import edu.ralriria.android.order.BR;
import edu.ralriria.android.order.R;
import edu.ralriria.android.order.util.OrderUtil;
import edu.ralriria.android.utils.BindingUtil;

public class ActivityOrderBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. These three views (slots 17 to 19) have no
     * bound expression and are found by id rather than by binding tag, which is why the
     * constructor never clears their tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds =  new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.copy, 17);
        sViewsWithIds.put(R.id.refund, 18);
        sViewsWithIds.put(R.id.pay, 19);
    }

    /**
     * Exposed publicly; executeBindings never writes to these three views.
     */
    public final TextView copy;
    public final TextView pay;
    public final TextView refund;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final SimpleDraweeView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final ImageView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;
    @NonNull
    private final LinearLayout mboundView10;
    @NonNull
    private final TextView mboundView11;
    @NonNull
    private final TextView mboundView12;
    @NonNull
    private final TextView mboundView13;
    @NonNull
    private final TextView mboundView14;
    @NonNull
    private final TextView mboundView15;
    @NonNull
    private final TextView mboundView16;

    /**
     * Value last passed to setData. It may be null, in which case executeBindings falls back to
     * empty text and default visibilities.
     */
    private OrderDetail mData;

    /**
     * Bit set of pending work: 0x1 means the data changed and 0x2 means full invalidation. The
     * starting value of -1 has every bit set until the constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    public ActivityOrderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument 0 tells the base class that no observable fields are tracked, which
        // matches onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // A slot count of 20 covers indices 0 to 19, the range used below.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.copy = (TextView) bindings[17];
        this.pay = (TextView) bindings[19];
        this.refund = (TextView) bindings[18];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Bound views carry a binding tag in the inflated layout. It is cleared once the view is
        // captured, and setRootTag then ties the root to this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (SimpleDraweeView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView10 = (LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (TextView) bindings[16];
        this.mboundView16.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the views show their defaults even before setData is
        // called.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Uses plain assignment, not OR. Any pending data bit is replaced because bit 0x2
            // alone already forces every view to be rewritten.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction, or after any setter, until executeBindings clears the flags.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by BR id. Only BR.data is recognised; any other id returns false and leaves the
     * state untouched. A value that is not an OrderDetail fails the cast with a
     * ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((OrderDetail) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable OrderDetail Data) {
        // The field is stored before the dirty bit is set, so the rebind that the bit triggers
        // reads the new value.
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding's own data property, then asks the base class to
        // schedule executeBindings.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    @Nullable
    public OrderDetail getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // OrderDetail is held as a plain reference with no registration, so no field change ever
        // marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock before any view work. A setData
            // arriving during binding therefore sets a fresh bit and triggers another pass instead
            // of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These are the defaults used when data is null: null text, the badge in mboundView3
        // hidden (GONE), the section in mboundView10 shown (VISIBLE), amounts of 0 and icon
        // resource 0.
        java.lang.String dataLogo = null;
        java.lang.String dataOrgName = null;
        int dataIsOfficialViewVISIBLEViewGONE = View.GONE;
        java.lang.String dataOrgDirection = null;
        int stateIcon = 0;
        java.lang.String stateName = null;
        java.lang.String dataOrderNo = null;
        java.lang.String dataFormatCreateTime = null;
        java.lang.String dataFormatApplyType = null;
        int dataIsTrialViewGONEViewVISIBLE = View.VISIBLE;
        java.lang.String dataFormatPaymentType = null;
        int dataTotalAmount = 0;
        int dataRealAmount = 0;
        java.lang.String dataUserRealName = null;
        java.lang.String dataFormatGender = null;
        java.lang.String dataSchool = null;
        OrderDetail data = mData;

        // Mask 0x3 covers both the data bit and the invalidate bit, so either one re-reads every
        // property. For example, setData(null) leaves dirty at 0x1; 0x1 & 0x3 is nonzero, so all
        // views reset to the defaults above.
        if ((dirtyFlags & 0x3L) != 0) {

                if (data != null) {
                    // read data.logo
                    dataLogo = data.logo;
                    // read data.orgName
                    dataOrgName = data.orgName;
                    // read data.isOfficial ? View.VISIBLE : View.GONE
                    dataIsOfficialViewVISIBLEViewGONE = data.isOfficial ? View.VISIBLE : View.GONE;
                    // read data.orgDirection
                    dataOrgDirection = data.orgDirection;
                    // read OrderUtil.type2Icon(OrderUtil.state2Type(data.paymentState))
                    stateIcon = OrderUtil.type2Icon(OrderUtil.state2Type(data.paymentState));
                    // read OrderUtil.progress2String(data.orderState)
                    stateName = OrderUtil.progress2String(data.orderState);
                    // read data.orderNo
                    dataOrderNo = data.orderNo;
                    // read data.formatCreateTime()
                    dataFormatCreateTime = data.formatCreateTime();
                    // read data.formatApplyType()
                    dataFormatApplyType = data.formatApplyType();
                    // read data.isTrial() ? View.GONE : View.VISIBLE
                    dataIsTrialViewGONEViewVISIBLE = data.isTrial() ? View.GONE : View.VISIBLE;
                    // read data.formatPaymentType()
                    dataFormatPaymentType = data.formatPaymentType();
                    // read data.totalAmount
                    dataTotalAmount = data.totalAmount;
                    // read data.realAmount
                    dataRealAmount = data.realAmount;
                    // read data.userRealName
                    dataUserRealName = data.userRealName;
                    // read data.formatGender()
                    dataFormatGender = data.formatGender();
                    // read data.school
                    dataSchool = data.school;
                }
        }

        // All sixteen bound views are written as one group. With no per-field tracking, any change
        // rewrites every one of them.
        if ((dirtyFlags & 0x3L) != 0) {

            BindingUtil.loadImage(this.mboundView1, dataLogo);
            TextViewBindingAdapter.setText(this.mboundView2, dataOrgName);
            this.mboundView3.setVisibility(dataIsOfficialViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.mboundView4, dataOrgDirection);
            // The icon comes from paymentState through state2Type and then type2Icon, while the
            // status text in mboundView6 comes from orderState, so the two depend on different
            // fields.
            BindingUtil.setSrc(this.mboundView5, stateIcon);
            TextViewBindingAdapter.setText(this.mboundView6, stateName);
            TextViewBindingAdapter.setText(this.mboundView7, dataOrderNo);
            TextViewBindingAdapter.setText(this.mboundView8, dataFormatCreateTime);
            TextViewBindingAdapter.setText(this.mboundView9, dataFormatApplyType);
            this.mboundView10.setVisibility(dataIsTrialViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.mboundView11, dataFormatPaymentType);
            // Both amounts are passed as ints with a null second argument, and formatting is left
            // to BindingUtil.setAsMoney.
            BindingUtil.setAsMoney(this.mboundView12, (String) null, dataTotalAmount);
            BindingUtil.setAsMoney(this.mboundView13, (String) null, dataRealAmount);
            TextViewBindingAdapter.setText(this.mboundView14, dataUserRealName);
            TextViewBindingAdapter.setText(this.mboundView15, dataFormatGender);
            TextViewBindingAdapter.setText(this.mboundView16, dataSchool);
        }
    }

    @NonNull
    public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which attaches the view to root when attachToRoot is
        // true and returns the binding for the inflated layout.
        return DataBindingUtil.<ActivityOrderBinding>inflate(inflater, edu.ralriria.android.R.layout.activity_order, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no container's layout params apply, then validates the
        // result through bind.
        return bind(inflater.inflate(edu.ralriria.android.R.layout.activity_order, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityOrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOrderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must name this layout. Any other view, including an untagged one, fails
        // here with a RuntimeException.
        if (!"layout/activity_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOrderBinding(bindingComponent, view);
    }
}
