/*
 * Binds an AgencyDetail object to the views of the agency detail screen. It finds views by their
 * slot in the inflated layout, copies names, counts, images, rating and teaching results into them
 * on each rebind, and hides sections whose data is empty. Callers get an instance from inflate or
 * bind, then call setData (or setVariable with BR.data); each call sets a dirty bit and requests a
 * rebind. executeBindings later reads and clears those bits, computes every displayed value from
 * mData and pushes the values to the views. The flag word mDirtyFlags is shared by the setters and
 * executeBindings, and is read and written only inside blocks synchronized on this object.
 */
package edu.ralriria.android.school.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import edu.ralriria.android.entity.AgencyDetail;
import edu.ralriria.android.school.BR;
import edu.ralriria.android.school.R;
import edu.ralriria.android.widget.ExpandableTextView;
import edu.ralriria.android.widget.SimpleRatingBar;
import edu.ralriria.android.widget.StatefulLayout;
import edu.ralriria.android.widget.TagGroup;

import tech.ralvevan.android.drawable.Drawables;

/**
 * The private view fields only receive bound values inside this class. The public ones let the
 * screen's own code reach views directly, such as the teacher and student lists and their "more"
 * buttons.
 */
public class ActivityAgencyBinding extends ViewDataBinding {
    /**
     * There are no included layouts, so mapBindings gets null here and fills only the id-mapped
     * slots and the tagged views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id that carries no binding expression to its slot in the bindings array.
     * Slots 0 to 18 are instead found through tags on views with expressions, so there are 40
     * slots in all, numbered 0 to 39.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 19);
        sViewsWithIds.put(R.id.space, 20);
        sViewsWithIds.put(R.id.divider, 21);
        sViewsWithIds.put(R.id.summary_container, 22);
        sViewsWithIds.put(R.id.teacher_container, 23);
        sViewsWithIds.put(R.id.teacher_list, 24);
        sViewsWithIds.put(R.id.teacher_more, 25);
        sViewsWithIds.put(R.id.student_container, 26);
        sViewsWithIds.put(R.id.undergraduate_rate, 27);
        sViewsWithIds.put(R.id.key_undergraduate_rate, 28);
        sViewsWithIds.put(R.id.famous_count, 29);
        sViewsWithIds.put(R.id.student_list_container, 30);
        sViewsWithIds.put(R.id.student_list, 31);
        sViewsWithIds.put(R.id.student_more, 32);
        sViewsWithIds.put(R.id.comment_container, 33);
        sViewsWithIds.put(R.id.comment_tags, 34);
        sViewsWithIds.put(R.id.comment_score, 35);
        sViewsWithIds.put(R.id.comment_content_container, 36);
        sViewsWithIds.put(R.id.comment_content, 37);
        sViewsWithIds.put(R.id.comment_more, 38);
        // Slot 39 is the highest index, which is why the constructor asks mapBindings for 40
        // slots; a new id entry needs a new slot and a larger count.
        sViewsWithIds.put(R.id.sign_up, 39);
    }

    /**
     * Bit 0x1 means the data changed, and bit 0x2 means a full rebind that also sets the
     * layout-only backgrounds. The constructor's invalidateAll replaces this starting value of -1
     * with 0x2. Higher bits are ORed only into the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private AgencyDetail mData;
    @NonNull
    private final ExpandableTextView summaryText;
    @NonNull
    public final LinearLayout certificateContainer;
    @NonNull
    private final SimpleDraweeView certificationImage;
    @NonNull
    private final TextView commentCountText;
    @NonNull
    public final LinearLayout commentContainer;
    @NonNull
    public final FrameLayout commentContent;
    @NonNull
    public final LinearLayout commentContentContainer;
    @NonNull
    public final TextView commentMore;
    @NonNull
    public final TextView commentScore;
    @NonNull
    public final TagGroup commentTags;
    @NonNull
    public final SimpleDraweeView coverPic;
    @NonNull
    public final LinearLayout directionContainer;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView famousCount;
    @NonNull
    private final TextView famousCountText;
    @NonNull
    public final LinearLayout feeContainer;
    @NonNull
    private final TextView feeText;
    @NonNull
    public final SimpleDraweeView header;
    @NonNull
    private final TextView imageCountText;
    @NonNull
    public final TextView keyUndergraduateRate;
    @NonNull
    private final TextView keyUndergraduateRateText;
    @NonNull
    public final TextView name;
    @NonNull
    public final SimpleRatingBar ratingBar;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView signUp;
    @NonNull
    public final Space space;
    @NonNull
    public final StatefulLayout stateLayout;
    @NonNull
    public final LinearLayout studentContainer;
    @NonNull
    public final RecyclerView studentList;
    @NonNull
    public final LinearLayout studentListContainer;
    @NonNull
    public final TextView studentMore;
    @NonNull
    private final TextView studentCountText;
    @NonNull
    public final LinearLayout summaryContainer;
    @NonNull
    public final TagGroup tags;
    @NonNull
    public final LinearLayout teacherContainer;
    @NonNull
    public final RecyclerView teacherList;
    @NonNull
    public final TextView teacherMore;
    @NonNull
    public final TextView undergraduateRate;
    @NonNull
    private final TextView undergraduateRateText;
    @NonNull
    public final TextView writeComment;

    /**
     * Passing 0 to the superclass registers no observable fields, which is why onFieldChange has
     * nothing to handle.
     */
    public ActivityAgencyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 40 is the slot count. Each cast below must match the view type at that slot in the
        // layout, or a ClassCastException is thrown here.
        final Object[] bindings = mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds);
        this.certificateContainer = (LinearLayout) bindings[13];
        // Clears the tag that mapBindings used to locate each view with a binding expression, so
        // that tag is free again. Views found through sViewsWithIds are not touched.
        this.certificateContainer.setTag(null);
        this.commentContainer = (LinearLayout) bindings[33];
        this.commentContent = (FrameLayout) bindings[37];
        this.commentContentContainer = (LinearLayout) bindings[36];
        this.commentMore = (TextView) bindings[38];
        this.commentScore = (TextView) bindings[35];
        this.commentTags = (TagGroup) bindings[34];
        this.coverPic = (SimpleDraweeView) bindings[1];
        this.coverPic.setTag(null);
        this.directionContainer = (LinearLayout) bindings[9];
        this.directionContainer.setTag(null);
        this.divider = (View) bindings[21];
        this.famousCount = (TextView) bindings[29];
        this.feeContainer = (LinearLayout) bindings[15];
        this.feeContainer.setTag(null);
        this.header = (SimpleDraweeView) bindings[2];
        this.header.setTag(null);
        this.keyUndergraduateRate = (TextView) bindings[28];
        this.undergraduateRateText = (TextView) bindings[10];
        this.undergraduateRateText.setTag(null);
        this.keyUndergraduateRateText = (TextView) bindings[11];
        this.keyUndergraduateRateText.setTag(null);
        this.famousCountText = (TextView) bindings[12];
        this.famousCountText.setTag(null);
        this.certificationImage = (SimpleDraweeView) bindings[14];
        this.certificationImage.setTag(null);
        this.feeText = (TextView) bindings[16];
        this.feeText.setTag(null);
        this.commentCountText = (TextView) bindings[17];
        this.commentCountText.setTag(null);
        this.imageCountText = (TextView) bindings[4];
        this.imageCountText.setTag(null);
        this.studentCountText = (TextView) bindings[6];
        this.studentCountText.setTag(null);
        this.summaryText = (ExpandableTextView) bindings[8];
        this.summaryText.setTag(null);
        this.name = (TextView) bindings[3];
        this.name.setTag(null);
        this.ratingBar = (SimpleRatingBar) bindings[5];
        this.ratingBar.setTag(null);
        this.scrollView = (NestedScrollView) bindings[19];
        this.signUp = (TextView) bindings[39];
        this.space = (Space) bindings[20];
        this.stateLayout = (StatefulLayout) bindings[0];
        this.stateLayout.setTag(null);
        this.studentContainer = (LinearLayout) bindings[26];
        this.studentList = (RecyclerView) bindings[31];
        this.studentListContainer = (LinearLayout) bindings[30];
        this.studentMore = (TextView) bindings[32];
        this.summaryContainer = (LinearLayout) bindings[22];
        this.tags = (TagGroup) bindings[7];
        this.tags.setTag(null);
        this.teacherContainer = (LinearLayout) bindings[23];
        this.teacherList = (RecyclerView) bindings[24];
        this.teacherMore = (TextView) bindings[25];
        this.undergraduateRate = (TextView) bindings[27];
        this.writeComment = (TextView) bindings[18];
        this.writeComment.setTag(null);
        // Links this binding to the root view so that DataBindingUtil can find it again from the
        // view.
        setRootTag(root);
        // Schedules the first full bind, which sets both the data values and the backgrounds.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites the flags instead of ORing into them, so a pending 0x1 is dropped. Bit 0x2
        // alone still passes every (dirtyFlags & 0x3) test in executeBindings, so the data
        // bindings run as well as the backgrounds.
        synchronized (this) {
                mDirtyFlags = 0x2L;
        }
        // Only schedules the work; the views change when executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a bind is still due. executeBindings resets the word to 0, and this
        // then returns false until a setter or invalidateAll runs again.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than BR.data, so callers can tell that the variable does
        // not belong to this layout.
        boolean variableSet = true;
        // A value of the wrong type for BR.data fails with a ClassCastException at the cast below
        // instead of returning false.
        if (BR.data == variableId) {
            setData((AgencyDetail) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the reference before taking the lock, then sets bit 0x1 so the next executeBindings
     * recomputes every data-driven value. Nothing compares the old and new objects, so passing the
     * same object again still causes a full recompute.
     */
    public void setData(@Nullable AgencyDetail Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses BR.data, the same id that setVariable accepts for this variable.
        notifyPropertyChanged(BR.data);
        // Because the bit is ORed in and mData is overwritten, several calls before the pass runs
        // leave executeBindings with only the last value.
        super.requestRebind();
    }
    @Nullable
    public AgencyDetail getData() {
        return mData;
    }

    @Override
    protected void executeBindings() {
        // Snapshotting and clearing the flags under the lock means a setData call made while the
        // views are being updated sets a fresh bit and requests another pass, so the change is not
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts at a default, so the view updates below get well-defined values even
        // when mData is null or a branch skips a read.
        java.lang.String dataImageCountStringValueOfImageCount = null;
        float ratingBarRating = 0;
        java.util.List<java.lang.String> dataDirectionTypes = null;
        boolean dataCertificationsEmpty = false;
        boolean dataDirectoryOptionsEmpty = false;
        java.lang.String dataCertificationsZero = null;
        boolean dataTeachingResultIsEmpty = false;
        java.lang.String commentCountTextValueCommentCountString = null;
        java.lang.String dataTeachingResultUndergraduateRate = null;
        java.lang.String dataTeachingResultKeyUndergraduateRate = null;
        java.lang.String dataStudentCountString = null;
        int dataStudentCount = 0;
        edu.ralriria.android.entity.AgencyDetail.TeachingResult dataTeachingResult = null;
        java.lang.String dataFeeDescription = null;
        java.lang.String dataLogo = null;
        java.lang.String dataSummary = null;
        java.lang.String dataBanner = null;
        int dataImageCount = 0;
        java.util.List<edu.ralriria.android.entity.AgencyDetail.DirectoryOptions> dataDirectoryOptions = null;
        java.lang.String dataName = null;
        int writeCommentVisibility = 0;
        boolean dataIsNull = false;
        java.util.List<java.lang.String> dataCertifications = null;
        float dataStar = 0;
        int dataCommentCount = 0;
        java.lang.String dataTeachingResultFamousCount = null;
        int imageCountTextVISIBLEDataImageCountGt01 = 0;
        boolean dataFeeDescriptionEmpty = false;
        int feeContainerVisibility = 0;
        int directionContainerVisibility = 0;
        int certificateContainerVisibility = 0;
        int imageCountTextVisibility = 0;

        // Bits 0x1 and 0x2 both lead here, so a data change and invalidateAll compute the same
        // values. For example, commentCount 12 formats as " (12)", imageCount 3 as "3图" with the
        // label visible, and studentCount 40 as "40人已报名".
        if ((dirtyFlags & 0x3L) != 0) {



                // When mData is null, every field read below keeps its default. studentCount stays
                // 0 and still formats to "0人已报名", and imageCount stays 0, which makes the image
                // count label GONE.
                if (mData != null) {
                    // read data.teachingResult
                    dataTeachingResult = mData.teachingResult;
                    // read data.studentCount
                    dataStudentCount = mData.studentCount;
                    // read data.certifications
                    dataCertifications = mData.certifications;
                    // read data.banner
                    dataBanner = mData.banner;
                    // read data.directoryOptions
                    dataDirectoryOptions = mData.directoryOptions;
                    // read data.name
                    dataName = mData.name;
                    // read data.summary
                    dataSummary = mData.summary;
                    // read data.commentCount
                    dataCommentCount = mData.commentCount;
                    // read data.getDirectionTypes()
                    dataDirectionTypes = mData.getDirectionTypes();
                    // read data.imageCount
                    dataImageCount = mData.imageCount;
                    // read data.star
                    dataStar = mData.star;
                    // read data.logo
                    dataLogo = mData.logo;
                    // read data.feeDescription
                    dataFeeDescription = mData.feeDescription;
                }


                // read BindingUtil.isNull(data)
                dataIsNull = edu.ralriria.android.utils.BindingUtil.isNull(mData);
            // dataIsNull was computed just above from BindingUtil.isNull(mData), independently of
            // the field reads. It alone decides writeComment's visibility: true gives GONE.
            if((dirtyFlags & 0x3L) != 0) {
                if(dataIsNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read Tool.isEmpty(data.teachingResult)
                dataTeachingResultIsEmpty = edu.ralriria.android.databinding.Tool.isEmpty(dataTeachingResult);


                // read String.format("%d人已报名", data.studentCount)
                dataStudentCountString = java.lang.String.format("%d人已报名", dataStudentCount);


                // read Tool.isEmpty(data.certifications)
                dataCertificationsEmpty = edu.ralriria.android.databinding.Tool.isEmpty(dataCertifications);


                // read Tool.isEmpty(data.directoryOptions)
                dataDirectoryOptionsEmpty = edu.ralriria.android.databinding.Tool.isEmpty(dataDirectoryOptions);


                // read String.format(" (%d)", data.commentCount)
                commentCountTextValueCommentCountString = java.lang.String.format(" (%d)", dataCommentCount);


                // read data.imageCount > 0
                imageCountTextVISIBLEDataImageCountGt01 = (dataImageCount) > (0) ? View.VISIBLE : View.GONE;


                // read String.format("%d图", data.imageCount)
                dataImageCountStringValueOfImageCount = java.lang.String.format("%d图", dataImageCount);


                // read data.star / 10f * 5f
                ratingBarRating = (dataStar) / (10f) * (5f);


                // read Tool.isEmpty(data.feeDescription)
                dataFeeDescriptionEmpty = edu.ralriria.android.databinding.Tool.isEmpty(dataFeeDescription);


                // read BindingUtil.isNull(data) ? View.GONE : View.VISIBLE
                writeCommentVisibility = ((dataIsNull) ? (View.GONE) : (View.VISIBLE));
        // When teachingResult counts as empty, none of the bits 0x4, 0x100 or 0x40000 is set, so
        // its three nested fields are never read and "--" is shown instead. Otherwise those bits
        // enable the three reads below.
        if((dirtyFlags & 0x3L) != 0) {
            if(dataTeachingResultIsEmpty) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x80000L;
            }
            else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x40000L;
            }
        }
        // Only a list for which Tool.isEmpty returned false sets 0x10000, and that bit gates the
        // get(0) call further down. For an empty result, loadImage receives an empty string.
        if((dirtyFlags & 0x3L) != 0) {
            if(dataCertificationsEmpty) {
                    dirtyFlags |= 0x8000L;
                    dirtyFlags |= 0x20000L;
            }
            else {
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x10000L;
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(dataDirectoryOptionsEmpty) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            if((imageCountTextVISIBLEDataImageCountGt01) == (View.VISIBLE)) {
                    dirtyFlags |= 0x2000L;
            }
            else {
                    dirtyFlags |= 0x1000L;
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(dataFeeDescriptionEmpty) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }


                // read data.imageCount > 0 ? View.VISIBLE : View.GONE
                imageCountTextVisibility = (((imageCountTextVISIBLEDataImageCountGt01) == (View.VISIBLE)) ? (View.VISIBLE) : (View.GONE));
                // read Tool.isEmpty(data.feeDescription) ? View.GONE : View.VISIBLE
                feeContainerVisibility = ((dataFeeDescriptionEmpty) ? (View.GONE) : (View.VISIBLE));
                // read Tool.isEmpty(data.directoryOptions) ? View.GONE : View.VISIBLE
                directionContainerVisibility = ((dataDirectoryOptionsEmpty) ? (View.GONE) : (View.VISIBLE));
                // read Tool.isEmpty(data.certifications) ? View.GONE : View.VISIBLE
                certificateContainerVisibility = ((dataCertificationsEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        // These hold the final texts after the "--" or empty-string fallback is chosen, kept apart
        // from the raw reads above.
        java.lang.String dataTeachingResultKeyUndergraduateRate1 = null;
        java.lang.String dataCertificationsZero1 = null;
        java.lang.String dataTeachingResultFamousCount1 = null;

        // Runs only when teachingResult was judged non-empty. The null check additionally skips
        // the field access if the reference itself is null.
        if ((dirtyFlags & 0x100L) != 0) {



                if (dataTeachingResult != null) {
                    // read data.teachingResult.keyUndergraduateRate
                    dataTeachingResultKeyUndergraduateRate = dataTeachingResult.keyUndergraduateRate;
                }
        }
        // Bit 0x4 shares its condition with 0x100: it is set only for a non-empty teachingResult.
        if ((dirtyFlags & 0x4L) != 0) {



                if (dataTeachingResult != null) {
                    // read data.teachingResult.undergraduateRate
                    dataTeachingResultUndergraduateRate = dataTeachingResult.undergraduateRate;
                }
        }
        // Bit 0x40000 is the same non-empty case, used for famousCount.
        if ((dirtyFlags & 0x40000L) != 0) {



                if (dataTeachingResult != null) {
                    // read data.teachingResult.famousCount
                    dataTeachingResultFamousCount = dataTeachingResult.famousCount;
                }
        }
        // get(0) is reached only under bit 0x10000, so the first certification is read just when
        // Tool.isEmpty reported the list as non-empty.
        if ((dirtyFlags & 0x10000L) != 0) {



                if (dataCertifications != null) {
                    // read data.certifications[0]
                    dataCertificationsZero = dataCertifications.get(0);
                }
        }





        // Picks the fallbacks. If teachingResult is empty, all three rate and count texts show
        // "--". Otherwise each shows its own field, e.g. a famousCount of "5" displays as "5".
        if ((dirtyFlags & 0x3L) != 0) {

                // read Tool.isEmpty(data.teachingResult) ? "--" : data.teachingResult.undergraduateRate
                if (dataTeachingResultIsEmpty) {
                        // undergraduateRate reuses its raw variable. It is replaced only in the
                        // empty case and otherwise keeps the value read under bit 0x4.
                        dataTeachingResultUndergraduateRate = "--";
                }
                // read Tool.isEmpty(data.certifications) ? "" : data.certifications[0]
                dataCertificationsZero1 = ((dataCertificationsEmpty) ? ("") : (dataCertificationsZero));
                // read Tool.isEmpty(data.teachingResult) ? "--" : data.teachingResult.keyUndergraduateRate
                dataTeachingResultKeyUndergraduateRate1 = ((dataTeachingResultIsEmpty) ? ("--") : (dataTeachingResultKeyUndergraduateRate));
                // read Tool.isEmpty(data.teachingResult) ? "--" : data.teachingResult.famousCount
                dataTeachingResultFamousCount1 = ((dataTeachingResultIsEmpty) ? ("--") : (dataTeachingResultFamousCount));
        }
        // All views are updated together, after every value has been computed, so a partial set of
        // values is never applied.
        if ((dirtyFlags & 0x3L) != 0) {

            this.certificateContainer.setVisibility(certificateContainerVisibility);
            edu.ralriria.android.utils.BindingUtil.loadImage(this.coverPic, dataBanner);
            this.directionContainer.setVisibility(directionContainerVisibility);
            this.feeContainer.setVisibility(feeContainerVisibility);
            edu.ralriria.android.utils.BindingUtil.loadImage(this.header, dataLogo);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.undergraduateRateText, dataTeachingResultUndergraduateRate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.keyUndergraduateRateText, dataTeachingResultKeyUndergraduateRate1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.famousCountText, dataTeachingResultFamousCount1);
            // The first certification, or an empty string when the list is empty, is passed to
            // loadImage for the certificate image.
            edu.ralriria.android.utils.BindingUtil.loadImage(this.certificationImage, dataCertificationsZero1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.feeText, dataFeeDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.commentCountText, commentCountTextValueCommentCountString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.imageCountText, dataImageCountStringValueOfImageCount);
            // The label is visible only when imageCount > 0, so with 0 images the "0图" text set
            // just above stays hidden.
            this.imageCountText.setVisibility(imageCountTextVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.studentCountText, dataStudentCountString);
            // The summary goes straight to ExpandableTextView's own setText rather than through
            // TextViewBindingAdapter.
            this.summaryText.setText(dataSummary);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, dataName);
            // The rating is star scaled by 5/10; a star of 7 gives 3.5 and a star of 10 gives 5.0.
            this.ratingBar.setRating(ratingBarRating);
            // The tags reuse the directoryOptions-based visibility. They are hidden whenever
            // directoryOptions is empty, even though their content comes from getDirectionTypes().
            this.tags.setVisibility(directionContainerVisibility);
            this.tags.setTags(dataDirectionTypes);
            this.writeComment.setVisibility(writeCommentVisibility);
        }
        // Bit 0x2 comes only from invalidateAll, which the constructor calls. So these backgrounds
        // are built on the first bind and again only after another invalidateAll, never by
        // setData.
        if ((dirtyFlags & 0x2L) != 0) {
            // backgrounds that only depend on the layout, set on the initial bind
            Integer noInteger = null;
            // These typed nulls fill every optional argument of Drawables.setViewBackground that
            // these views leave unset, so the right overload is chosen.
            Float noFloat = null;
            Drawable noDrawable = null;

            // The arguments are positional. The long run of zeros and nulls must keep its exact
            // order and count to match the method's parameter list.
            Drawables.setViewBackground(this.imageCountText,
                    0, 0x6fffffff, 0, 0.0f, 0.0f, 0.0f, 7.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    noInteger, noInteger, noInteger, 0, 0, noFloat, noFloat, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    0, noInteger, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    noInteger, noInteger, noInteger, 0, 0, noFloat, noFloat, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    0, noInteger, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    noInteger, noInteger, noInteger, 0, 0, noFloat, noFloat, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    0, noInteger, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    noInteger, noInteger, noInteger, 0, 0, noFloat, noFloat, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    0, noInteger, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    noInteger, noInteger, noInteger, 0, 0, noFloat, noFloat, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    0, noInteger, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    noInteger, noInteger, noInteger, 0, 0, noFloat, noFloat, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    0, noInteger, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    noInteger, noInteger, noInteger, 0, 0, noFloat, noFloat, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    noDrawable, noDrawable, noDrawable, noDrawable, noDrawable, noDrawable, noDrawable);
            // This call uses the same argument layout as the one above and differs only in the
            // second and seventh values.
            Drawables.setViewBackground(this.writeComment,
                    0, -1, 0, 0.0f, 0.0f, 0.0f, 22.5f, 0.0f, 0.0f, 0.0f, 0.0f,
                    noInteger, noInteger, noInteger, 0, 0, noFloat, noFloat, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    0, noInteger, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    noInteger, noInteger, noInteger, 0, 0, noFloat, noFloat, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    0, noInteger, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    noInteger, noInteger, noInteger, 0, 0, noFloat, noFloat, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    0, noInteger, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    noInteger, noInteger, noInteger, 0, 0, noFloat, noFloat, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    0, noInteger, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    noInteger, noInteger, noInteger, 0, 0, noFloat, noFloat, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    0, noInteger, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    noInteger, noInteger, noInteger, 0, 0, noFloat, noFloat, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    0, noInteger, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    noInteger, noInteger, noInteger, 0, 0, noFloat, noFloat, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    noDrawable, noDrawable, noDrawable, noDrawable, noDrawable, noDrawable, noDrawable);

        }
    }
    /**
     * Uses the default DataBindingComponent; the four-argument overload does the work.
     */
    @NonNull
    public static ActivityAgencyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAgencyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root only when attachToRoot is true,
        // and returns the binding created for it.
        return DataBindingUtil.<ActivityAgencyBinding>inflate(inflater, edu.ralriria.android.R.layout.activity_agency, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityAgencyBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default DataBindingComponent and inflates without a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAgencyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so layout params are not resolved against a container. The
        // result then goes through bind and its tag check.
        return bind(inflater.inflate(edu.ralriria.android.R.layout.activity_agency, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityAgencyBinding bind(@NonNull View view) {
        // Uses the default DataBindingComponent for an already inflated view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAgencyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this tag; any other view fails here. For example, a view
        // with no tag throws "view tag isn't correct on view:null".
        if (!"layout/activity_agency_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Each successful call builds a new binding, which maps the slots again and schedules a
        // full bind.
        return new ActivityAgencyBinding(bindingComponent, view);
    }

    /**
     * Returns false because the constructor registered no observable fields, so there is no field
     * change for this method to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
