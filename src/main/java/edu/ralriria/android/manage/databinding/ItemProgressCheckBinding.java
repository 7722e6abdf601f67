/*
 * Binds a ProgressCheckItem to the item_progress_check layout. It fills the order text fields,
 * shows or hides a detail panel with its arrow, and shows or hides a selection icon. setItem
 * registers the item and sets dirty bit 1. During executeBindings the item's contentState and
 * ifSelect observables are registered on slots 1 and 2, and their callbacks set bits 2 and 4.
 * executeBindings takes and clears the pending bits under the object lock, then refreshes only the
 * view groups whose mask overlaps them. The static inflate and bind factories build instances, and
 * bind refuses a root view that lacks this layout's tag.
 */
package edu.ralriria.android.manage.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import edu.ralriria.android.entity.CheckOrder;
import edu.ralriria.android.manage.R;
import edu.ralriria.android.manage.item.ProgressCheckItem;

import tech.ralvevan.android.drawable.Drawables;

/**
 * Views that receive bound values have their tags cleared in the constructor. Views listed in
 * sViewsWithIds are only looked up by id and are never written here.
 */
public class ItemProgressCheckBinding extends ViewDataBinding {
    /**
     * Stays null because the layout pulls in no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to slots 17 to 25 of the array that mapBindings returns. These views
     * are found by id rather than by a binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView agency;
    @NonNull
    public final TextView date;
    @NonNull
    public final ConstraintLayout detailWrapper;
    @NonNull
    public final TextView gender;
    @NonNull
    public final Guideline guideLine;
    @NonNull
    public final ConstraintLayout mainWrapper;
    @NonNull
    public final TextView major;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    private final TextView nameValue;
    @NonNull
    private final TextView genderValue;
    @NonNull
    private final TextView phoneValue;
    @NonNull
    private final TextView idNumValue;
    @NonNull
    private final TextView schoolValue;
    @NonNull
    private final TextView idValue;
    @NonNull
    private final ConstraintLayout backgroundWrapper;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView no;
    @NonNull
    public final TextView orderNo;
    @NonNull
    public final TextView pay;
    @NonNull
    public final TextView phone;
    @NonNull
    public final TextView progress;
    @NonNull
    public final TextView school;
    @NonNull
    public final ImageView select;
    @NonNull
    public final Guideline subGuideLine;
    @NonNull
    public final TextView type;
    @NonNull
    public final ImageView visibleSwitch;
    /**
     * Pending-change bits: 1 means the item was replaced or notified, 2 means contentState
     * changed, 4 means ifSelect changed, and 8 means a full refresh. Every read and write happens
     * under this object's lock.
     */
    private long mDirtyFlags;
    @Nullable
    private ProgressCheckItem mItem;

    /**
     * Expects a root view tagged for this layout. The 3 passed to super is the number of
     * observable slots, matching ids 0 to 2 used by updateRegistration and onFieldChange.
     */
    public ItemProgressCheckBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 3);
        mDirtyFlags = -1L;
        // Collects all 26 views into one array. Tagged views land at their binding index and the
        // rest come through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        this.agency = (TextView) bindings[4];
        // The tag only served to locate the view during mapping, so it is cleared once the view is
        // captured.
        this.agency.setTag(null);
        this.date = (TextView) bindings[3];
        this.date.setTag(null);
        this.detailWrapper = (ConstraintLayout) bindings[9];
        this.detailWrapper.setTag(null);
        // Found by id only (slot 21), so its tag is untouched and it gets no bound value;
        // genderValue carries the gender text.
        this.gender = (TextView) bindings[21];
        this.guideLine = (Guideline) bindings[18];
        this.mainWrapper = (ConstraintLayout) bindings[17];
        this.major = (TextView) bindings[5];
        this.major.setTag(null);
        this.rootView = (ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        this.nameValue = (TextView) bindings[10];
        this.nameValue.setTag(null);
        this.genderValue = (TextView) bindings[11];
        this.genderValue.setTag(null);
        this.phoneValue = (TextView) bindings[12];
        this.phoneValue.setTag(null);
        this.idNumValue = (TextView) bindings[13];
        this.idNumValue.setTag(null);
        this.schoolValue = (TextView) bindings[14];
        this.schoolValue.setTag(null);
        this.idValue = (TextView) bindings[15];
        this.idValue.setTag(null);
        this.backgroundWrapper = (ConstraintLayout) bindings[2];
        this.backgroundWrapper.setTag(null);
        this.name = (TextView) bindings[20];
        this.no = (TextView) bindings[23];
        this.orderNo = (TextView) bindings[25];
        this.pay = (TextView) bindings[8];
        this.pay.setTag(null);
        this.phone = (TextView) bindings[22];
        this.progress = (TextView) bindings[7];
        this.progress.setTag(null);
        this.school = (TextView) bindings[24];
        this.select = (ImageView) bindings[1];
        this.select.setTag(null);
        this.subGuideLine = (Guideline) bindings[19];
        this.type = (TextView) bindings[6];
        this.type.setTag(null);
        this.visibleSwitch = (ImageView) bindings[16];
        this.visibleSwitch.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 8, which still passes the masks 9, 11, 13 and 8. The first
        // executeBindings therefore fills every view and draws the background.
        invalidateAll();
    }

    /**
     * Routes a change callback by observable slot: 0 is the item, 1 its contentState, 2 its
     * ifSelect. Returning true lets the base class schedule a rebind; unknown slots return false.
     */
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((ProgressCheckItem) object, fieldId);
            case 1:
                return onChangeItemContentState((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeItemIfSelect((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only fieldId 0, the whole-object notification, sets bit 1. A change reported for a single
     * property id is ignored and triggers no rebind.
     */
    private boolean onChangeItem(ProgressCheckItem item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets bit 2, which only mask 11 and the union mask 15 test, so just the detail panel and
     * arrow refresh.
     */
    private boolean onChangeItemContentState(ObservableBoolean itemContentState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets bit 4, which mask 13 picks up to redraw the select icon.
     */
    private boolean onChangeItemIfSelect(ObservableBoolean itemIfSelect, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Example: toggling contentState sets bit 2. Then 2&11 is nonzero while 2&9, 2&13 and 2&8 are
     * zero, so only detailWrapper visibility and the arrow change. A new item sets bit 1, which
     * hits masks 11, 9 and 13 but not 8, so text, detail and select refresh while the background
     * is kept.
     */
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the flags under the lock means a change arriving mid-pass sets fresh
        // bits for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        ProgressCheckItem item = mItem;
        // Both visibility defaults are only applied inside blocks whose mask also recomputes them,
        // so the defaults never reach a view unchanged.
        int selectVisibility = 0;
        int detailVisibility = View.GONE;
        String itemGender = null;
        String itemProgress = null;
        String itemDate = null;
        String itemPaymentType = null;
        String dataOrgName = null;
        String dataId = null;
        String itemSchool = null;
        String dataOrgDirection = null;
        String dataUserRealName = null;
        String dataIdNum = null;
        String dataPhone = null;
        String itemApplyType = null;
        boolean dataSelectMode = false;
        Drawable visibleSwitchDrawable = null;
        Drawable selectDrawable = null;
        CheckOrder itemData = null;
        ObservableBoolean itemContentState = null;
        ObservableBoolean itemIfSelect = null;
        boolean itemIfSelectValue = false;
        // 15 is the union of bits 1, 2, 4 and 8, so with no pending bit nothing is derived.
        if ((dirtyFlags & 15L) != 0L) {
            if ((dirtyFlags & 11L) != 0L) {
                if (item != null) {
                    itemContentState = item.contentState;
                }

                // Re-registers slot 1 on each pass, so the listener follows whichever contentState
                // the current item holds. With no item, null is passed.
                updateRegistration(1, itemContentState);
                boolean itemContentStateValue = false;
                if (itemContentState != null) {
                    itemContentStateValue = itemContentState.get();
                }

                if ((dirtyFlags & 11L) != 0L) {
                    if (itemContentStateValue) {
                        dirtyFlags |= 32L;
                        dirtyFlags |= 512L;
                    } else {
                        dirtyFlags |= 16L;
                        dirtyFlags |= 256L;
                    }
                }

                // When true, the detail panel is shown with the up arrow; when false, it is hidden
                // with the down arrow.
                detailVisibility = itemContentStateValue ? View.VISIBLE : View.GONE;
                Drawable drawable;
                if (itemContentStateValue) {
                    drawable = getDrawableFromResource(this.visibleSwitch, R.drawable.common_arrow_up_grey);
                } else {
                    drawable = getDrawableFromResource(this.visibleSwitch, R.drawable.common_arrow_down_grey);
                }

                visibleSwitchDrawable = drawable;
            }

            // Strings are derived only for bit 1 or 8. contentState and ifSelect changes never
            // reformat text.
            if ((dirtyFlags & 9L) != 0L) {
                if (item != null) {
                    itemData = item.data;
                    itemGender = item.formatGender();
                    itemProgress = item.formatProgress();
                    itemDate = item.formatDate();
                    itemPaymentType = item.formatPaymentType();
                    itemSchool = item.formatSchool();
                    itemApplyType = item.formatApplyType();
                }

                // itemData stays null when item is null, so every data-derived value starts as
                // null as well.
                if (itemData != null) {
                    dataOrgName = itemData.orgName;
                    dataId = itemData.id;
                    dataSelectMode = itemData.selectMode;
                    dataOrgDirection = itemData.orgDirection;
                    dataUserRealName = itemData.userRealName;
                    dataIdNum = itemData.idNum;
                    dataPhone = itemData.phone;
                }

                if ((dirtyFlags & 9L) != 0L) {
                    if (dataSelectMode) {
                        dirtyFlags |= 2048L;
                    } else {
                        dirtyFlags |= 1024L;
                    }
                }

                // The select icon appears only when the order's selectMode is true, and stays gone
                // when itemData is null.
                selectVisibility = dataSelectMode ? View.VISIBLE : View.GONE;
                // Concatenating with an empty string turns a null value into the text "null".
                // String.format also prints null for a null argument, so a missing item still
                // yields non-null text.
                itemGender = itemGender + "";
                // Labelled fields get a fixed Chinese prefix through String.format. The name,
                // gender, phone, idNum, school and id values are shown raw.
                itemProgress = String.format("进度：%s", itemProgress);
                itemDate = String.format("时间：%s", itemDate);
                itemPaymentType = String.format("付款：%s", itemPaymentType);
                itemSchool = itemSchool + "";
                itemApplyType = String.format("类型：%s", itemApplyType);
                dataOrgName = String.format("机构：%s", dataOrgName);
                dataId = dataId + "";
                dataOrgDirection = String.format("专业：%s", dataOrgDirection);
                dataUserRealName = dataUserRealName + "";
                dataIdNum = dataIdNum + "";
                dataPhone = dataPhone + "";
            }

            // Mask 13 (bits 1, 4 and 8) refreshes the select icon when the item or its ifSelect
            // changes.
            if ((dirtyFlags & 13L) != 0L) {
                if (item != null) {
                    itemIfSelect = item.ifSelect;
                }

                // Slot 2 follows the current item's ifSelect in the same way slot 1 follows
                // contentState.
                updateRegistration(2, itemIfSelect);
                itemIfSelectValue = false;
                if (itemIfSelect != null) {
                    itemIfSelectValue = itemIfSelect.get();
                }

                if ((dirtyFlags & 13L) != 0L) {
                    if (itemIfSelectValue) {
                        dirtyFlags |= 128L;
                    } else {
                        dirtyFlags |= 64L;
                    }
                }

                Drawable drawable;
                if (itemIfSelectValue) {
                    drawable = getDrawableFromResource(this.select, R.drawable.common_switch_on_circle);
                } else {
                    drawable = getDrawableFromResource(this.select, R.drawable.common_switch_off_circle);
                }

                selectDrawable = drawable;
            }
        }

        // Applies all text and the select visibility together. The select drawable is set
        // separately under mask 13, so a selection toggle leaves the text alone.
        if ((dirtyFlags & 9L) != 0L) {
            TextViewBindingAdapter.setText(this.agency, dataOrgName);
            TextViewBindingAdapter.setText(this.date, itemDate);
            TextViewBindingAdapter.setText(this.major, dataOrgDirection);
            TextViewBindingAdapter.setText(this.nameValue, dataUserRealName);
            TextViewBindingAdapter.setText(this.genderValue, itemGender);
            TextViewBindingAdapter.setText(this.phoneValue, dataPhone);
            TextViewBindingAdapter.setText(this.idNumValue, dataIdNum);
            TextViewBindingAdapter.setText(this.schoolValue, itemSchool);
            TextViewBindingAdapter.setText(this.idValue, dataId);
            TextViewBindingAdapter.setText(this.pay, itemPaymentType);
            TextViewBindingAdapter.setText(this.progress, itemProgress);
            this.select.setVisibility(selectVisibility);
            TextViewBindingAdapter.setText(this.type, itemApplyType);
        }

        if ((dirtyFlags & 11L) != 0L) {
            this.detailWrapper.setVisibility(detailVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.visibleSwitch, visibleSwitchDrawable);
        }

        // Runs only on bit 8, so backgroundWrapper's background is built at construction and after
        // invalidateAll, never on item changes.
        if ((dirtyFlags & 8L) != 0L) {
            Integer centerColor = -1;
            Integer noColor = null;
            Float noSize = null;
            Drawable noDrawable = null;
            // Passes centerColor -1 and a single 10.0f value, with zeros and nulls everywhere
            // else. Arguments are positional, so any edit must keep every position in
            // Drawables.setViewBackground's order.
            Drawables.setViewBackground(this.backgroundWrapper, 0, centerColor, 0, 0.0f, 0.0f, 0.0f, 10.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    noColor, noColor, noColor, 0, 0, noSize, noSize, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    0.0f, 0.0f, 0, noColor, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, noColor, noColor,
                    noColor, 0, 0, noSize, noSize, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, noColor,
                    0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, noColor, noColor, noColor, 0, 0, noSize, noSize, 0.0f,
                    0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, noColor, 0, 0.0f, 0.0f, 0.0f, 0.0f,
                    0.0f, 0.0f, 0.0f, 0.0f, noColor, noColor, noColor, 0, 0, noSize, noSize, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, noColor, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    noColor, noColor, noColor, 0, 0, noSize, noSize, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    0.0f, 0.0f, 0, noColor, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, noColor, noColor,
                    noColor, 0, 0, noSize, noSize, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, noColor,
                    0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, noColor, noColor, noColor, 0, 0, noSize, noSize, 0.0f,
                    0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, noDrawable, noDrawable, noDrawable, noDrawable,
                    noDrawable, noDrawable, noDrawable);
        }

        if ((dirtyFlags & 13L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.select, selectDrawable);
        }
    }

    /**
     * True while any bit is pending, including right after construction.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    /**
     * Assigns bit 8 outright instead of OR-ing it in, replacing any pending bits. Because 8 passes
     * every mask, no pending refresh is skipped.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8L;
        }

        requestRebind();
    }

    /**
     * Registering on slot 0 first lets the item's whole-object notifications reach onChangeItem.
     * Bit 1 then schedules the text, detail and select refresh; 6 is the same variable id that
     * setVariable accepts.
     */
    public void setItem(@Nullable ProgressCheckItem Item) {
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 1;
        }

        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Returns the last value passed to setItem or setVariable, which may be null.
     */
    @Nullable
    public ProgressCheckItem getItem() {
        return mItem;
    }

    /**
     * Only id 6 is accepted; any other id returns false and leaves the binding unchanged. An
     * object of another type under id 6 fails the cast with a ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object object) {
        boolean variableSet = true;
        if (6 == variableId) {
            setItem((ProgressCheckItem) object);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @NonNull
    public static ItemProgressCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes the optional parent and the attach flag through to DataBindingUtil.inflate for this
     * layout.
     */
    @NonNull
    public static ItemProgressCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemProgressCheckBinding>inflate(inflater, edu.ralriria.android.R.layout.item_progress_check, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemProgressCheckBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, then validates and wraps the root through
     * bind.
     */
    @NonNull
    public static ItemProgressCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(edu.ralriria.android.R.layout.item_progress_check, null, false), bindingComponent);
    }

    @NonNull
    public static ItemProgressCheckBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Checking the root tag catches a view from another layout before the constructor casts its
     * children into fixed slots.
     */
    @NonNull
    public static ItemProgressCheckBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_progress_check_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ItemProgressCheckBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = null;
        // Slots 17 to 25 continue after the tagged views' slots 0 to 16, completing the 26-entry
        // array that the constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_wrapper, 17);
        sViewsWithIds.put(R.id.guide_line, 18);
        sViewsWithIds.put(R.id.sub_guide_line, 19);
        sViewsWithIds.put(R.id.name, 20);
        sViewsWithIds.put(R.id.gender, 21);
        sViewsWithIds.put(R.id.phone, 22);
        sViewsWithIds.put(R.id.no, 23);
        sViewsWithIds.put(R.id.school, 24);
        sViewsWithIds.put(R.id.order_no, 25);
    }
}
