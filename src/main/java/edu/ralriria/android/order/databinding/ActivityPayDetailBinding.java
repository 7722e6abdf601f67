/*
 * Holds the views of the pay-detail layout and copies the fields of one BillDetail into them. A
 * static table puts nine views that are found only by id into slots 10–18 of the array that
 * mapBindings fills. Slots 0–9 hold the root and the views that the data drives. setData and
 * invalidateAll set bits in mDirtyFlags and ask for a rebind. executeBindings later takes and
 * clears those bits under the instance lock, reads the BillDetail once and writes every bound
 * view, while bind refuses a root with the wrong tag.
 */
package edu.ralriria.android.order.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import edu.ralriria.android.entity.BillDetail;
import edu.ralriria.android.order.BR;
import edu.ralriria.android.order.R;
import edu.ralriria.android.widget.StatefulLayout;

public class ActivityPayDetailBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps the resource id of each view that is found only by id to its slot in the bindings array.
   * None of these views gets a setTag(null) call or any data.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.divider, 10);
    sViewsWithIds.put(R.id.type_title, 11);
    sViewsWithIds.put(R.id.number_title, 12);
    sViewsWithIds.put(R.id.see_detail, 13);
    sViewsWithIds.put(R.id.order_number_title, 14);
    sViewsWithIds.put(R.id.time_title, 15);
    sViewsWithIds.put(R.id.mark_title, 16);
    sViewsWithIds.put(R.id.mark_divider, 17);
    sViewsWithIds.put(R.id.way_title, 18);
  }
  // views
  @NonNull
  public final View divider;
  @NonNull
  public final SimpleDraweeView logo;
  @NonNull
  public final TextView mark;
  @NonNull
  public final View markDivider;
  @NonNull
  public final TextView markTitle;
  @NonNull
  private final TextView mboundView4;
  @NonNull
  private final TextView mboundView5;
  @NonNull
  private final TextView mboundView6;
  @NonNull
  private final TextView mboundView7;
  @NonNull
  private final TextView mboundView9;
  @NonNull
  public final TextView numberTitle;
  @NonNull
  public final TextView orderNumberTitle;
  @NonNull
  public final TextView price;
  @NonNull
  public final TextView seeDetail;
  @NonNull
  public final StatefulLayout startLayout;
  @NonNull
  public final TextView state;
  @NonNull
  public final TextView timeTitle;
  @NonNull
  public final TextView typeTitle;
  @NonNull
  public final TextView wayTitle;
  // variables
  @Nullable
  private BillDetail mData;

  /**
   * Bit 0 (0x1) marks a new data value and bit 1 (0x2) a full invalidation, as the flag mapping
   * below lists. Starting at -1 sets every bit, so a rebind counts as pending even before the
   * constructor's invalidateAll replaces the value with 0x2.
   */
  private long mDirtyFlags = -1;

  public ActivityPayDetailBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View view) {
    super(bindingComponent, view, 0);
    // 19 is the slot count: slot 0 holds the root, slots 1–9 the data-bound views and slots 10–18
    // the entries from sViewsWithIds. Each cast below reads the slot that its view was placed in.
    final Object[] bindings = mapBindings(bindingComponent, view, 19, sIncludes, sViewsWithIds);
    this.divider = (View) bindings[10];
    this.logo = (SimpleDraweeView) bindings[1];
    // Only the views that executeBindings writes, plus the root, have their tags cleared after
    // mapping. The views that are found only by id are left as they were.
    this.logo.setTag(null);
    this.mark = (TextView) bindings[8];
    this.mark.setTag(null);
    this.markDivider = (View) bindings[17];
    this.markTitle = (TextView) bindings[16];
    this.mboundView4 = (TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (TextView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (TextView) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (TextView) bindings[7];
    this.mboundView7.setTag(null);
    this.mboundView9 = (TextView) bindings[9];
    this.mboundView9.setTag(null);
    this.numberTitle = (TextView) bindings[12];
    this.orderNumberTitle = (TextView) bindings[14];
    this.price = (TextView) bindings[3];
    this.price.setTag(null);
    this.seeDetail = (TextView) bindings[13];
    this.startLayout = (StatefulLayout) bindings[0];
    this.startLayout.setTag(null);
    this.state = (TextView) bindings[2];
    this.state.setTag(null);
    this.timeTitle = (TextView) bindings[15];
    this.typeTitle = (TextView) bindings[11];
    this.wayTitle = (TextView) bindings[18];
    // invalidateAll runs last, so the first rebind sees every final field assigned. With no data
    // set yet, that pass writes null texts and an amount of 0.
    setRootTag(view);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This is an assignment, not an OR, so a pending data bit is dropped. That costs nothing,
      // because 0x2 alone passes the 0x3 test in executeBindings.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads the flags under the same lock the writers hold, so a bit set by setData on another
    // thread is seen here.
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
    // BR.data is the generated id of the "data" variable, the one notifyPropertyChanged gets in
    // setData. Any other id is refused by returning false.
    if (BR.data == variableId) {
      setData((BillDetail) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setData(@Nullable BillDetail Data) {
    // The field is written before the dirty bit is set, so the rebind that the bit starts reads
    // this value. Null is allowed and later blanks the views.
    this.mData = Data;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }
  @Nullable
  public BillDetail getData() {
    return mData;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so a field-change callback is never handled here.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes and clears the flags in one locked step. A setData that lands during the rest of
      // this method sets a fresh bit and gets its own rebind instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // mData is read once into a local, so every view in this pass comes from the same object even
    // if setData runs meanwhile.
    BillDetail data = mData;
    java.lang.String dataOrgName = null;
    java.lang.String dataChannelName = null;
    java.lang.String stringDataFormatApplyType = null;
    int dataAmount = 0;
    java.lang.String stringDataFormatCreateTime = null;
    java.lang.String dataProviderId = null;
    java.lang.String dataOrderId = null;
    java.lang.String dataDescription = null;
    java.lang.String dataLogo = null;

    // 0x3 covers both the data bit and the invalidate-all bit. For example, after setData the
    // flags are 0x1, and 0x1 & 0x3 is 1, so the fields are read.
    if ((dirtyFlags & 0x3L) != 0) {



                // With null data every local keeps its default, so the text views get null, logo
                // gets a null value and price gets an amount of 0.
                if (data != null) {
                  // read data.orgName
                  dataOrgName = data.orgName;
                  // read data.channelName
                  dataChannelName = data.channelName;
                  // read data.formatApplyType()
                  stringDataFormatApplyType = data.formatApplyType();
                  // read data.amount
                  dataAmount = data.amount;
                  // read data.formatCreateTime()
                  stringDataFormatCreateTime = data.formatCreateTime();
                  // read data.providerId
                  dataProviderId = data.providerId;
                  // read data.orderId
                  dataOrderId = data.orderId;
                  // read data.description
                  dataDescription = data.description;
                  // read data.logo
                  dataLogo = data.logo;
                }
    }
    // This repeats the mask test above, so the views are written exactly when their values were
    // just refreshed.
    if ((dirtyFlags & 0x3L) != 0) {

      edu.ralriria.android.utils.BindingUtil.loadImage(this.logo, dataLogo);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.mark, dataDescription);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, stringDataFormatApplyType);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, dataOrderId);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, dataProviderId);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, stringDataFormatCreateTime);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, dataChannelName);
      // The amount goes in as an int together with a null String argument. When data is null that
      // int is 0.
      edu.ralriria.android.utils.BindingUtil.setAsMoney(this.price, (java.lang.String) null, dataAmount);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.state, dataOrgName);
    }
  }

  @NonNull
  public static ActivityPayDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent. The four-argument form inflates through
    // DataBindingUtil with the given parent and attach choice.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityPayDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<ActivityPayDetailBinding>inflate(inflater, edu.ralriria.android.R.layout.activity_pay_detail, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityPayDetailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityPayDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, then goes through bind so that the root's tag
    // is still checked.
    return bind(inflater.inflate(edu.ralriria.android.R.layout.activity_pay_detail, null, false), bindingComponent);
  }
  @NonNull
  public static ActivityPayDetailBinding bind(@NonNull android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityPayDetailBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Accepts only a root whose tag equals this layout's marker string. Any other tag, including
    // null, throws, and the bad tag appears in the message.
    if (!"layout/activity_pay_detail_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityPayDetailBinding(bindingComponent, view);
  }

}
/* flag mapping
flag 0 (0x1L): data
flag 1 (0x2L): null
 */
