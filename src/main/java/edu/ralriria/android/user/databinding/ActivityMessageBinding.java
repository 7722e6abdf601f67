/*
 * Binds one Messages summary to nine text views, three per row, and exposes the three row views
 * found by id. setMessage stores the summary, sets bit 0x1 and asks for a rebind. executeBindings
 * copies the counts and texts into local arrays, then fills each row's count, content and time by
 * index arithmetic. The static inflate and bind methods all reach the constructor, after bind
 * checks the root view's layout tag.
 */
package edu.ralriria.android.user.databinding;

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

import edu.ralriria.android.entity.Messages;
import edu.ralriria.android.user.BR;
import edu.ralriria.android.user.R;

/**
 * Binding for the message centre: for trade, enrolment notices and activities, the unread count
 * (hidden at 0), the latest content and its time from a Messages summary. The three rows are
 * found by id for the screen's click listeners.
 */
public class ActivityMessageBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 10 to 12 sit after the root at slot 0 and the nine bound text views at slots 1 to 9.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.deal, 10);
        sViewsWithIds.put(R.id.order, 11);
        sViewsWithIds.put(R.id.activity, 12);
    }

    @NonNull
    public final View activity;
    @NonNull
    public final View deal;
    @NonNull
    public final View order;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Slots 1 to 9: count, content and time of trade, then of notices, then of activities.
     */
    @NonNull
    private final TextView[] mboundViews = new TextView[9];
    /**
     * This is null until setMessage is called; a null value is handled in executeBindings.
     */
    @Nullable
    private Messages mMessage;
    /**
     * 0x1 message, 0x2 forces a full rebind.
     */
    private long mDirtyFlags = -1L;

    public ActivityMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 13 covers the root, the nine tagged text views and the three rows found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Binding slots 1 to 9 go into array slots 0 to 8, shifted by one because the root holds
        // slot 0. The binding tags are cleared once the views are found.
        for (int i = 0; i < 9; i++) {
            this.mboundViews[i] = (TextView) bindings[i + 1];
            this.mboundViews[i].setTag(null);
        }
        this.deal = (View) bindings[10];
        this.order = (View) bindings[11];
        this.activity = (View) bindings[12];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites the flags with the full-rebind bit, which covers the message bit
            // under mask 0x3.
            mDirtyFlags = 0x2L;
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
        // Only BR.message is accepted. The cast throws if the value is not a Messages object.
        if (BR.message == variableId) {
            setMessage((Messages) variable);
            return true;
        }
        return false;
    }

    public void setMessage(@Nullable Messages Message) {
        this.mMessage = Message;
        synchronized (this) {
            // OR keeps any full-rebind bit that is already pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    @Nullable
    public Messages getMessage() {
        return mMessage;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and cleared under the lock, so a setMessage during this pass
            // schedules another one.
            mDirtyFlags = 0;
        }
        Messages message = mMessage;
        // Either bit rebuilds all nine views at once. There is no finer tracking per row.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null summary shows no counts and empty texts.
            int[] counts = new int[3];
            // Two texts per row, content and then time, in the same row order as counts.
            String[] texts = new String[6];
            if (message != null) {
                counts[0] = message.getDealCount();
                counts[1] = message.getOrderCount();
                counts[2] = message.getActivityCount();
                texts[0] = message.getDealContent();
                texts[1] = message.getDealTime();
                texts[2] = message.getOrderContent();
                texts[3] = message.getOrderTime();
                texts[4] = message.getActivityContent();
                texts[5] = message.getActivityTime();
            }
            // Row r uses views r*3 to r*3+2 and texts r*2 and r*2+1. For example, row 1 (notices)
            // puts counts[1] into slot 3, texts[2] into slot 4 and texts[3] into slot 5.
            for (int row = 0; row < 3; row++) {
                TextView count = mboundViews[row * 3];
                // The count text is written even when the badge is then hidden.
                TextViewBindingAdapter.setText(count, String.valueOf(counts[row]));
                // Any count that is not above 0 is hidden with GONE, so 0 or a negative value
                // takes no space.
                count.setVisibility(counts[row] > 0 ? View.VISIBLE : View.GONE);
                TextViewBindingAdapter.setText(mboundViews[row * 3 + 1], texts[row * 2]);
                TextViewBindingAdapter.setText(mboundViews[row * 3 + 2], texts[row * 2 + 1]);
            }
        }
    }

    @NonNull
    public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityMessageBinding>inflate(inflater, edu.ralriria.android.R.layout.activity_message, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the tag check applies.
        return bind(inflater.inflate(edu.ralriria.android.R.layout.activity_message, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMessageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view not tagged for this layout, including one with no tag, throws here.
        if (!"layout/activity_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMessageBinding(bindingComponent, view);
    }
}
