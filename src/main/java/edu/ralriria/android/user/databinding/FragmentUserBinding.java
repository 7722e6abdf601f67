/*
 * Keeps the user tab's views in step with three inputs: a nickname and an avatar held in
 * ObservableStrings, and a plain int unread count. Each setter stores its value, sets its own bit
 * in mDirtyFlags and asks for a rebind. The two observables are also watched, so a change inside
 * them sets the same bit through onFieldChange. executeBindings later takes and clears the flags
 * under the lock and updates only the views whose bit, or the full-rebind bit, is set. The static
 * inflate and bind methods build the binding from the fragment_user layout.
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

import com.facebook.drawee.view.SimpleDraweeView;

import edu.ralriria.android.databinding.ObservableString;
import edu.ralriria.android.user.BR;
import edu.ralriria.android.user.R;
import edu.ralriria.android.utils.BindingUtil;

/**
 * Binding for the user tab: avatar and nickname from two ObservableStrings, the unread badge
 * (hidden at 0) and the shortcut rows the fragment sets click listeners on.
 */
public class FragmentUserBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Shortcut views take no part in an expression; they are found by id after the three
        // bound views.
        sViewsWithIds = new SparseIntArray();
        // Indices 4 to 12 here must match the casts in the constructor; mapBindings puts each view
        // with one of these ids into the slot given.
        sViewsWithIds.put(R.id.user_head, 4);
        sViewsWithIds.put(R.id.message, 5);
        sViewsWithIds.put(R.id.action0, 6);
        sViewsWithIds.put(R.id.action1, 7);
        sViewsWithIds.put(R.id.action3, 8);
        sViewsWithIds.put(R.id.my_order, 9);
        sViewsWithIds.put(R.id.my_collect, 10);
        sViewsWithIds.put(R.id.feedback, 11);
        sViewsWithIds.put(R.id.set, 12);
    }

    @NonNull
    public final View action0;
    @NonNull
    public final View action1;
    @NonNull
    public final View action3;
    @NonNull
    public final View feedback;
    @NonNull
    public final View message;
    @NonNull
    public final View myCollect;
    @NonNull
    public final View myOrder;
    @NonNull
    public final View set;
    @NonNull
    public final View userHead;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final SimpleDraweeView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @Nullable
    private ObservableString mNick;
    @Nullable
    private ObservableString mAvatar;
    /**
     * A plain int has no observed slot, unlike nick and avatar, so the badge changes only through
     * setUnReadCount.
     */
    private int mUnReadCount;
    /**
     * 0x1 nick, 0x2 avatar, 0x4 unReadCount, 0x8 forces a full rebind.
     */
    private long mDirtyFlags = -1L;

    public FragmentUserBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed slots: 0 is nick and 1 is avatar.
        super(bindingComponent, root, 2);
        // Slots 0 to 3 are the views found by their binding tags, and slots 4 to 12 come from
        // sViewsWithIds, so 13 covers both sets.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the tag removes the marker mapBindings read, leaving the view's tag free for
        // other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (SimpleDraweeView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.userHead = (View) bindings[4];
        this.message = (View) bindings[5];
        this.action0 = (View) bindings[6];
        this.action1 = (View) bindings[7];
        this.action3 = (View) bindings[8];
        this.myOrder = (View) bindings[9];
        this.myCollect = (View) bindings[10];
        this.feedback = (View) bindings[11];
        this.set = (View) bindings[12];
        // Ties this binding to the root view, so DataBindingUtil can find it again from that view.
        setRootTag(root);
        // Schedules the first bind, with every view refreshed because the full-rebind bit is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the flags: 0x8 alone already selects every block in
            // executeBindings, since the masks 0x9, 0xa and 0xc all contain it.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including 0x8 after invalidateAll, means executeBindings still has
            // work.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for an id this layout does not declare, so the caller knows the variable
        // was not taken.
        boolean variableSet = true;
        if (BR.nick == variableId) {
            setNick((ObservableString) variable);
        } else if (BR.avatar == variableId) {
            setAvatar((ObservableString) variable);
        } else if (BR.unReadCount == variableId) {
            // The value must be a non-null Integer, because it is unboxed for the int setter; any
            // other type fails on the cast.
            setUnReadCount((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setNick(@Nullable ObservableString Nick) {
        // Moves observed slot 0 to the new ObservableString, so later changes inside it reach
        // onFieldChange; passing null stops watching the old one.
        updateRegistration(0, Nick);
        this.mNick = Nick;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.nick);
        super.requestRebind();
    }

    @Nullable
    public ObservableString getNick() {
        return mNick;
    }

    public void setAvatar(@Nullable ObservableString Avatar) {
        updateRegistration(1, Avatar);
        this.mAvatar = Avatar;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.avatar);
        super.requestRebind();
    }

    @Nullable
    public ObservableString getAvatar() {
        return mAvatar;
    }

    public void setUnReadCount(int UnReadCount) {
        // There is no updateRegistration call here, because an int has nothing to observe.
        this.mUnReadCount = UnReadCount;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.unReadCount);
        super.requestRebind();
    }

    public int getUnReadCount() {
        return mUnReadCount;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-object change (BR._all) marks a view dirty; a change reported with any
        // other field id is ignored and returns false.
        if (fieldId != BR._all) {
            return false;
        }
        // The slot number says which observable changed: 0 maps to the nickname bit 0x1 and 1 to
        // the avatar bit 0x2. Returning true tells the base class a rebind is needed.
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 1:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared in one locked step, so a setter that runs during this
        // pass sets bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read once into locals, so each block in this pass uses a single value.
        ObservableString nick = mNick;
        ObservableString avatar = mAvatar;
        int unReadCount = mUnReadCount;
        // Each mask is the input's own bit plus 0x8. For example, after only setNick the flags are
        // 0x1. Then 0x1 & 0x9 is 1, so the name is set, while 0x1 & 0xa and 0x1 & 0xc are 0, so
        // the avatar and badge are left alone.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, nick != null ? nick.get() : null);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // A null ObservableString passes null to loadAvatar instead of calling get().
            BindingUtil.loadAvatar(this.mboundView1, avatar != null ? avatar.get() : null);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The badge shows the count and hides when nothing is unread.
            TextViewBindingAdapter.setText(this.mboundView3, String.valueOf(unReadCount));
            // For example, a count of 3 shows "3" and makes the badge visible. A count of 0 or any
            // negative count hides it, though its text is still updated.
            this.mboundView3.setVisibility(unReadCount > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @NonNull
    public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; attachToRoot decides whether the new view is added
        // to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentUserBinding>inflate(inflater, edu.ralriria.android.R.layout.fragment_user, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the tag check runs on the new
        // root.
        return bind(inflater.inflate(edu.ralriria.android.R.layout.fragment_user, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentUserBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentUserBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag the binding layout gives it; a view from another layout, or
        // one with no tag, throws.
        if (!"layout/fragment_user_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentUserBinding(bindingComponent, view);
    }
}
