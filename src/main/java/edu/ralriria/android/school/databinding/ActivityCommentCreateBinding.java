/*
 * Holds direct references to the views of the comment-creation screen: a scroll view root with a
 * container, five rating bars with text hints, a text input with its hint, a list, and a tag
 * wrapper holding a tag group. The constructor has the data binding library walk the inflated tree
 * once, placing each view into an array slot chosen by its id, then casts each slot into a final
 * field. With no variables or observed fields, the dirty flag only records that a first pass is
 * pending, and that pass just clears it. Instances come from the inflate or bind factories, and
 * bind rejects a view whose root tag does not name this layout.
 */
package edu.ralriria.android.school.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import edu.ralriria.android.school.R;
import edu.ralriria.android.widget.TagGroup;

/**
 * Binding for activity_comment_create: no bound expressions, every field is looked up by id.
 */
public class ActivityCommentCreateBinding extends ViewDataBinding {
    /**
     * There are no included layouts, so mapping creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to the slot mapBindings fills for it; every index here must equal the
     * index the constructor casts, and stay below the slot count of 17.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TagGroup commentTags;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView hint1;
    @NonNull
    public final TextView hint2;
    @NonNull
    public final TextView hint3;
    @NonNull
    public final TextView hint4;
    @NonNull
    public final EditText input;
    @NonNull
    public final TextView inputHint;
    /**
     * Root view in slot 0, kept so its tag can be cleared.
     */
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final RatingBar ratingBar1;
    @NonNull
    public final RatingBar ratingBar2;
    @NonNull
    public final RatingBar ratingBar3;
    @NonNull
    public final RatingBar ratingBar4;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LinearLayout tagWrapper;
    @NonNull
    public final TextView totalHint;
    /**
     * Starts with every bit set, so a pass is pending even before the constructor's invalidateAll
     * narrows it to 0x1.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.rating_bar, 2);
        sViewsWithIds.put(R.id.total_hint, 3);
        sViewsWithIds.put(R.id.input, 4);
        sViewsWithIds.put(R.id.input_hint, 5);
        sViewsWithIds.put(R.id.recycler_view, 6);
        sViewsWithIds.put(R.id.rating_bar1, 7);
        sViewsWithIds.put(R.id.hint1, 8);
        sViewsWithIds.put(R.id.rating_bar2, 9);
        sViewsWithIds.put(R.id.hint2, 10);
        sViewsWithIds.put(R.id.rating_bar3, 11);
        sViewsWithIds.put(R.id.hint3, 12);
        sViewsWithIds.put(R.id.rating_bar4, 13);
        sViewsWithIds.put(R.id.hint4, 14);
        sViewsWithIds.put(R.id.tag_wrapper, 15);
        sViewsWithIds.put(R.id.comment_tags, 16);
    }

    public ActivityCommentCreateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The final 0 registers no observable fields, so nothing can later report a change through
        // onFieldChange.
        super(bindingComponent, root, 0);
        // Slot count 17 covers the root at 0 plus the 16 id-mapped views at 1 to 16; each slot is
        // then cast to its widget type, so a view whose class changes in the layout fails here
        // with a ClassCastException.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the tag the layout put on the root once the root has been read.
        this.mboundView0.setTag(null);
        this.container = (LinearLayout) bindings[1];
        this.ratingBar = (RatingBar) bindings[2];
        this.totalHint = (TextView) bindings[3];
        this.input = (EditText) bindings[4];
        this.inputHint = (TextView) bindings[5];
        this.recyclerView = (RecyclerView) bindings[6];
        this.ratingBar1 = (RatingBar) bindings[7];
        this.hint1 = (TextView) bindings[8];
        this.ratingBar2 = (RatingBar) bindings[9];
        this.hint2 = (TextView) bindings[10];
        this.ratingBar3 = (RatingBar) bindings[11];
        this.hint3 = (TextView) bindings[12];
        this.ratingBar4 = (RatingBar) bindings[13];
        this.hint4 = (TextView) bindings[14];
        this.tagWrapper = (LinearLayout) bindings[15];
        this.commentTags = (TagGroup) bindings[16];
        // Attaches this binding to the root view so the library can find it again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: with no variables, the single bit 0x1 is the only pending
            // state there is.
            this.mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until the first executeBindings clears the flag.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the same lock invalidateAll uses, so a request arriving
        // mid-pass leaves a fresh bit for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityCommentCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the library's default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCommentCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the optional parent and builds this binding for
        // it.
        return DataBindingUtil.<ActivityCommentCreateBinding>inflate(inflater, edu.ralriria.android.R.layout.activity_comment_create, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCommentCreateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCommentCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the root tag is
        // still checked.
        return bind(inflater.inflate(edu.ralriria.android.R.layout.activity_comment_create, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCommentCreateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCommentCreateBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged exactly with this layout's name is accepted; any other view,
        // including one with no tag, throws with the tag it found.
        if (!"layout/activity_comment_create_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCommentCreateBinding(bindingComponent, view);
    }
}
