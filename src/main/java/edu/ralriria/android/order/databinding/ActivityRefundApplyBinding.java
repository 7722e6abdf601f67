/*
 * Finds the views of the refund-application layout and fills seven of them from one OrderDetail.
 * Those seven are the agency icon, the org name, the money, the order number, the time, the
 * direction and the apply type. The cause selector, remark EditText, attachment RecyclerView,
 * submit view and the other views found only by id get no data here. setData sets the 0x1 bit and
 * invalidateAll sets 0x2 in mDirtyFlags, and each asks for a rebind. executeBindings then consumes
 * the bits under the lock and pushes every value, while bind rejects a root whose tag does not
 * name this layout.
 */
package edu.ralriria.android.order.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import edu.ralriria.android.entity.OrderDetail;
import edu.ralriria.android.order.BR;
import edu.ralriria.android.order.R;

public class ActivityRefundApplyBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Slots 8–18 of the bindings array come from this id table. Slots 0–7 hold the root container
   * and the seven views that executeBindings writes.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.divider1, 8);
    sViewsWithIds.put(R.id.to_agency, 9);
    sViewsWithIds.put(R.id.content_bg, 10);
    sViewsWithIds.put(R.id.title_reason, 11);
    sViewsWithIds.put(R.id.cause_select, 12);
    sViewsWithIds.put(R.id.title_money_mark, 13);
    sViewsWithIds.put(R.id.title_refund_mark, 14);
    sViewsWithIds.put(R.id.refund_mark, 15);
    sViewsWithIds.put(R.id.title_attach, 16);
    sViewsWithIds.put(R.id.attach, 17);
    sViewsWithIds.put(R.id.submit, 18);
  }
  // views
  @NonNull
  public final SimpleDraweeView agencyIcon;
  @NonNull
  public final RecyclerView attach;
  @NonNull
  public final TextView causeSelect;
  @NonNull
  public final FrameLayout container;
  @NonNull
  public final View contentBg;
  @NonNull
  public final View divider1;
  @NonNull
  private final TextView mboundView2;
  @NonNull
  public final TextView money;
  @NonNull
  public final TextView orderId;
  @NonNull
  public final EditText refundMark;
  @NonNull
  public final TextView submit;
  @NonNull
  public final TextView time;
  @NonNull
  public final TextView title;
  @NonNull
  public final TextView titleAttach;
  @NonNull
  public final TextView titleMoneyMark;
  @NonNull
  public final TextView titleReason;
  @NonNull
  public final TextView titleRefundMark;
  @NonNull
  public final TextView toAgency;
  @NonNull
  public final TextView type;
  // variables
  @Nullable
  private OrderDetail mData;

  /**
   * Bit 0x1 means a new OrderDetail and bit 0x2 means invalidate everything, as the mapping at the
   * end lists. The initial -1 has all bits set, so a rebind is pending from construction onward.
   */
  private long mDirtyFlags = -1;

  public ActivityRefundApplyBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View view) {
    super(bindingComponent, view, 0);
    // 19 slots hold the root, the seven data-bound views and the eleven views that are found only
    // by id, and the casts below index into them.
    final Object[] bindings = mapBindings(bindingComponent, view, 19, sIncludes, sViewsWithIds);
    this.agencyIcon = (SimpleDraweeView) bindings[1];
    // Tags are cleared only on the root and the views that receive data. refundMark, attach and
    // the other views that are found only by id keep theirs.
    this.agencyIcon.setTag(null);
    this.attach = (RecyclerView) bindings[17];
    this.causeSelect = (TextView) bindings[12];
    this.container = (FrameLayout) bindings[0];
    this.container.setTag(null);
    this.contentBg = (View) bindings[10];
    this.divider1 = (View) bindings[8];
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.money = (TextView) bindings[5];
    this.money.setTag(null);
    this.orderId = (TextView) bindings[7];
    this.orderId.setTag(null);
    this.refundMark = (EditText) bindings[15];
    this.submit = (TextView) bindings[18];
    this.time = (TextView) bindings[4];
    this.time.setTag(null);
    this.title = (TextView) bindings[3];
    this.title.setTag(null);
    this.titleAttach = (TextView) bindings[16];
    this.titleMoneyMark = (TextView) bindings[13];
    this.titleReason = (TextView) bindings[11];
    this.titleRefundMark = (TextView) bindings[14];
    this.toAgency = (TextView) bindings[9];
    this.type = (TextView) bindings[6];
    this.type.setTag(null);
    setRootTag(view);
    // Runs after every final field is set, so the first rebind can write all seven views, with
    // default values if no data has been given.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites any pending data bit. That is safe for the next pass, because 0x2 by itself
      // satisfies the 0x3 mask.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Locking matches the writers, so flags set from another thread are visible. Any nonzero bit
    // means a rebind is still owed.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // BR.data is the variable id for "data" and is shared with notifyPropertyChanged in setData.
    // Other ids return false so the caller can tell the variable was not set here.
    if (BR.data == variableId) {
      setData((OrderDetail) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setData(@Nullable OrderDetail Data) {
    // mData is stored before the bit is raised, so the pass that the bit starts reads the new
    // order. A null order is allowed.
    this.mData = Data;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }
  @Nullable
  public OrderDetail getData() {
    return mData;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and zeroing in one locked block means a later setData starts a separate pass and
      // is not swallowed by this one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // A single read of mData keeps all seven views consistent within one pass.
    OrderDetail data = mData;
    java.lang.String dataOrgName = null;
    java.lang.String dataLogo = null;
    java.lang.String stringDataFormatCreateTime = null;
    int dataTotalAmount = 0;
    java.lang.String stringDataOrderNo = null;
    java.lang.String dataOrgDirection = null;
    java.lang.String orderNoText = null;
    java.lang.String stringDataFormatApplyType = null;

    // True after setData (0x1), after invalidateAll (0x2) or after both (0x3), so one pass covers
    // every trigger.
    if ((dirtyFlags & 0x3L) != 0) {



                // The fields are read only for a non-null order, but the order-number text below
                // is formatted either way. String.format renders a null %s argument as the word
                // null, so with no data the orderId view shows the label followed by null rather
                // than staying empty.
                if (data != null) {
                  // read data.orgName
                  dataOrgName = data.orgName;
                  // read data.logo
                  dataLogo = data.logo;
                  // read data.formatCreateTime()
                  stringDataFormatCreateTime = data.formatCreateTime();
                  // read data.totalAmount
                  dataTotalAmount = data.totalAmount;
                  // read data.orderNo
                  stringDataOrderNo = data.orderNo;
                  // read data.orgDirection
                  dataOrgDirection = data.orgDirection;
                  // read data.formatApplyType()
                  stringDataFormatApplyType = data.formatApplyType();
                }


        // read String.format("订单号  %s", data.orderNo)
        orderNoText = java.lang.String.format("订单号  %s", stringDataOrderNo);
    }
    // Uses the same mask as the read block, so the views change only in passes that refreshed the
    // values.
    if ((dirtyFlags & 0x3L) != 0) {

      edu.ralriria.android.utils.BindingUtil.loadImage(this.agencyIcon, dataLogo);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataOrgName);
      // totalAmount goes in as an int together with a null String. With no order the int stays 0.
      edu.ralriria.android.utils.BindingUtil.setAsMoney(this.money, (java.lang.String) null, dataTotalAmount);
      // This receives the formatted label, not the raw orderNo, so the label text is always
      // present.
      android.databinding.adapters.TextViewBindingAdapter.setText(this.orderId, orderNoText);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.time, stringDataFormatCreateTime);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.title, dataOrgDirection);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.type, stringDataFormatApplyType);
    }
  }

  @NonNull
  public static ActivityRefundApplyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityRefundApplyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<ActivityRefundApplyBinding>inflate(inflater, edu.ralriria.android.R.layout.activity_refund_apply, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityRefundApplyBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityRefundApplyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates detached from any parent, then uses bind so the layout tag is still verified.
    return bind(inflater.inflate(edu.ralriria.android.R.layout.activity_refund_apply, null, false), bindingComponent);
  }
  @NonNull
  public static ActivityRefundApplyBinding bind(@NonNull android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityRefundApplyBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The root's tag must match this layout's marker. A missing or different tag throws a
    // RuntimeException that names the tag it found.
    if (!"layout/activity_refund_apply_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityRefundApplyBinding(bindingComponent, view);
  }

}
/* flag mapping
flag 0 (0x1L): data
flag 1 (0x2L): null
 */
