/*
 * Shows a styled AlertDialog from a fragment whose title, message, cancelable flag and button
 * labels travel in its argument bundle, filled by the Creator builder. onAttach finds the
 * DialogEvent callback on the activity or the parent fragment, depending on the stored origin
 * flag, unless showIgnoreState already set it. onCreate turns the arguments into
 * AlertDialog.Builder settings. onCreateDialog lets setUp adjust the builder and return the
 * request code, and setupDialog restyles the window's views and hooks the show event. Button
 * clicks, dismissal and showing all reach the callback together with that code, so one host can
 * tell several dialogs apart.
 */
package edu.ralriria.android.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DialogTitle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import edu.ralriria.android.base.DialogFragment2;
import edu.ralriria.android.common.R;
import edu.ralriria.android.utils.ViewKnife;

import tech.ralvevan.log.android.LogUtil;

public class GeneralDialog extends DialogFragment2 implements
        DialogInterface.OnClickListener {

    /**
     * Bundle keys written by Creator and read by the lifecycle methods; each must stay distinct,
     * or one setting overwrites another in the shared bundle.
     */
    private static final String ONE_CODE = "one";
    private static final String TWO_TITLE = "two";
    private static final String THREE_MESSAGE = "three";
    private static final String FOUR_CANCELABLE = "four";
    private static final String FIVE_NEGATIVE = "five";
    private static final String SIX_POSITIVE = "six";
    private static final String SEVEN_NEUTRAL = "seven";
    /**
     * Origin flag: 0 when shown from an activity, 1 when shown from a fragment; onAttach uses it
     * to choose where the callback comes from.
     */
    private static final String NINE_FROM = "nine";

    /**
     * Set only by showIgnoreState; marks a dialog whose callback was handed in directly and that
     * must not live on after recreation.
     */
    private static final String TEN_IGNORESTATE = "ten";

    /**
     * Created in onCreate and consumed in onCreateDialog, so onCreate must run first.
     */
    private AlertDialog.Builder builder;
    /**
     * Receives every event; it is null until onAttach or showIgnoreState sets it and again after
     * detach, so each use checks for null.
     */
    private DialogEvent callback;
    private int from;
    /**
     * Request code returned by setUp in onCreateDialog and passed with every callback.
     */
    private int code;

    /**
     * The code given here is what setUp returns by default and also ends the fragment tag, e.g.
     * code 3 gives the tag "GeneralDialog#3".
     */
    public static Creator build(int code) {
        return new Creator(code);
    }

    /**
     * Always keeps an empty argument bundle so the dialog can be recreated.
     */
    public GeneralDialog() {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        from = getArguments().getInt(NINE_FROM);
        // showIgnoreState passed its callback itself, so no host is looked up.
        if (getArguments().getBoolean(TEN_IGNORESTATE)) {
            return;
        }
        // 0, also the value when the key is absent, means the activity must implement DialogEvent;
        // any other value means the parent fragment must.
        if (from == 0) {
            if (context instanceof GeneralDialog.DialogEvent) {
                callback = (GeneralDialog.DialogEvent) context;
            } else {
                // A missing callback is only logged; the dialog still shows, but its events reach
                // no one.
                LogUtil.w(TAG, context + " should implement DialogEvent");
            }
        } else {
            if (getParentFragment() instanceof GeneralDialog.DialogEvent) {
                callback = (GeneralDialog.DialogEvent) getParentFragment();
            } else {
                LogUtil.w(TAG, getParentFragment() + " should implement DialogEvent");
            }
        }
    }

    @Override
    public void onDetach() {
        // Dropping the reference keeps a detached host from receiving further events.
        callback = null;
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The builder is made before the early return below, so onCreateDialog still has one to
        // build from even on that path.
        builder = new AlertDialog.Builder(getContext(), R.style.AppTheme_Dialog_Dim_Alert);
        from = getArguments().getInt(NINE_FROM);
        boolean ignoreState = getArguments().getBoolean(TEN_IGNORESTATE);
        // A recreated fragment is a new instance built by the no-argument constructor, so the
        // callback field set by showIgnoreState is empty; such a dialog closes itself instead of
        // showing without a listener.
        if (savedInstanceState != null && ignoreState) {
            dismiss();
            return;
        }
        // Null or empty strings are skipped, so a title, message or button appears only when given
        // non-empty text.
        String mTitle = getArguments().getString(TWO_TITLE);
        if (!TextUtils.isEmpty(mTitle)) {
            builder.setTitle(mTitle);
        }
        String mMessage = getArguments().getString(THREE_MESSAGE);
        if (!TextUtils.isEmpty(mMessage)) {
            builder.setMessage(mMessage);
        }
        // Cancelable defaults to true when Creator never set it.
        boolean mCancelable = getArguments().getBoolean(FOUR_CANCELABLE, true);
        builder.setCancelable(mCancelable);
        String mNegative = getArguments().getString(FIVE_NEGATIVE);
        if (!TextUtils.isEmpty(mNegative)) {
            // Each button reports to this fragment's onClick, which maps it to the matching
            // callback method.
            builder.setNegativeButton(mNegative, this);
        }
        String mPositive = getArguments().getString(SIX_POSITIVE);
        if (!TextUtils.isEmpty(mPositive)) {
            builder.setPositiveButton(mPositive, this);
        }
        String mNeutral = getArguments().getString(SEVEN_NEUTRAL);
        if (!TextUtils.isEmpty(mNeutral)) {
            builder.setNeutralButton(mNeutral, this);
        }
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Clicks are dropped while no callback is attached; a which value other than the three
        // button constants matches no case and does nothing.
        if (callback != null) {
            switch (which) {
                case Dialog.BUTTON_POSITIVE:
                    callback.onPositive(code, dialog);
                    break;
                case Dialog.BUTTON_NEGATIVE:
                    callback.onNegative(code, dialog);
                    break;
                case Dialog.BUTTON_NEUTRAL:
                    callback.onNeutral(code, dialog);
                    break;
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The callback hears of the dismissal before the base class handles it.
        if (callback != null) {
            callback.onDismiss(code, dialog);
        }
        super.onDismiss(dialog);
    }

    /**
     * 在这里进行配置，必须返回当前窗口的code
     */
    protected int setUp(AlertDialog.Builder builder) {
        // The default leaves the builder unchanged and returns the code Creator stored, or 0 when
        // none was stored.
        return getArguments().getInt(ONE_CODE);
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // setUp runs after onCreate has filled the builder, so an override can add to or replace
        // those settings; its return value becomes the code sent with every later callback.
        this.code = setUp(builder);
        return builder.create();
    }

    @Override
    public final void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Calling create makes the dialog build its view hierarchy now, so transform can find the
        // title, message and buttons by id.
        dialog.create();
        transform(dialog.getWindow());
        // The show event carries the same code; callback is checked when the dialog actually
        // shows, not when the listener is set.
        dialog.setOnShowListener(mDialogInterface -> {
            if (callback != null) {
                callback.onShow(code, mDialogInterface);
            }
        });
    }

    /**
     * Restyles the built dialog: background, centered title and message, and bold equal-weight
     * buttons with dividers. The title and all three buttons are used without null checks, so the
     * layout must contain them; only the message and textSpacerNoButtons may be absent.
     */
    private void transform(Window mWindow) {
        LogUtil.d(TAG, "transform");
        mWindow.findViewById(android.R.id.content)
                .setBackgroundResource(R.drawable.dialog_background);
        DialogTitle mAlertTitle = mWindow.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        TextView mMessage = mWindow.findViewById(android.R.id.message);
        Button mPositive = mWindow.findViewById(android.R.id.button1);
        Button mNegative = mWindow.findViewById(android.R.id.button2);
        Button mNeutral = mWindow.findViewById(android.R.id.button3);
        // All three buttons share this LinearLayout, so styling it gives the button bar its
        // dividers, background and zero padding.
        LinearLayout mParent = (LinearLayout) mPositive.getParent();
        mParent.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        mParent.setDividerDrawable(
                ViewKnife.getDrawable(R.drawable.dialog_divider_vertical));
        mParent.setPadding(0, 0, 0, 0);
        mParent.setBackgroundResource(R.drawable.dialog_button_parent_background);
        // The button-bar spacer is hidden, while the text spacer is forced visible when present.
        mWindow.findViewById(android.support.v7.appcompat.R.id.spacer).setVisibility(View.GONE);
        View textSpacerNoButtons = mWindow.findViewById(android.support.v7.appcompat.R.id.textSpacerNoButtons);
        if (textSpacerNoButtons != null) {
            textSpacerNoButtons.setVisibility(View.VISIBLE);
        }

        // The positive button gets its own color; the negative and neutral buttons share one.
        mPositive.setTextColor(0xFF5B6B91);
        mNegative.setTextColor(0xFF353535);
        mNeutral.setTextColor(0xFF353535);
        // OR-ing in FAKE_BOLD_TEXT_FLAG keeps whatever paint flags were already set.
        mPositive.setPaintFlags(mPositive.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        mNegative.setPaintFlags(mNegative.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        mNeutral.setPaintFlags(mNeutral.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        ((LinearLayout.LayoutParams) mNeutral.getLayoutParams()).weight = 1;
        ((LinearLayout.LayoutParams) mNegative.getLayoutParams()).weight = 1;
        ((LinearLayout.LayoutParams) mPositive.getLayoutParams()).weight = 1;
        if (mMessage != null) {
            mMessage.setTextColor(0xFF202020);
            mMessage.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        mAlertTitle.setTextColor(0xFF353535);
        mAlertTitle.setPaintFlags(mAlertTitle.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        mAlertTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
    }

    /**
     * Collects settings into one bundle that becomes the dialog's arguments; every dialog this
     * Creator shows receives that same bundle object.
     */
    public static class Creator {
        Bundle bundle = new Bundle();

        /**
         * Reached through GeneralDialog.build, which gives every dialog a code.
         */
        Creator(int code) {
            bundle.putInt(ONE_CODE, code);
        }

        public Creator title(String title) {
            bundle.putString(TWO_TITLE, title);
            return this;
        }

        public Creator message(String message) {
            bundle.putString(THREE_MESSAGE, message);
            return this;
        }

        public Creator cancelable(boolean cancelable) {
            bundle.putBoolean(FOUR_CANCELABLE, cancelable);
            return this;
        }

        public Creator negativeButton(String text) {
            bundle.putString(FIVE_NEGATIVE, text);
            return this;
        }

        public Creator positiveButton(String text) {
            bundle.putString(SIX_POSITIVE, text);
            return this;
        }

        public Creator neutralButton(String text) {
            bundle.putString(SEVEN_NEUTRAL, text);
            return this;
        }

        /**
         * 展示对话框，需要 {@link DialogEvent}
         * Show dialog, need {@link DialogEvent}
         */
        public void show(Fragment fragment) {
            // 1 tells onAttach to take the callback from the parent fragment, which is this
            // fragment because the child fragment manager is used.
            bundle.putInt(NINE_FROM, 1);
            GeneralDialog generalDialog = new GeneralDialog();
            generalDialog.setArguments(bundle);
            showInternal(generalDialog, fragment.getChildFragmentManager());
        }

        /**
         * 展示对话框，需要 {@link DialogEvent}
         * Show dialog, need {@link DialogEvent}
         */
        public void show(FragmentActivity activity) {
            // 0 tells onAttach to take the callback from the activity.
            bundle.putInt(NINE_FROM, 0);
            GeneralDialog generalDialog = new GeneralDialog();
            generalDialog.setArguments(bundle);
            showInternal(generalDialog, activity.getSupportFragmentManager());

        }

        /**
         * Shows the dialog with the given callback; when the dialog is
         * recreated from saved state it dismisses itself.
         */
        public void showIgnoreState(FragmentManager fragmentManager,
                                    DialogEvent callback) {
            // The callback is assigned directly rather than looked up: TEN_IGNORESTATE tells
            // onAttach to keep it, even when the host implements DialogEvent itself.
            GeneralDialog generalDialog = new GeneralDialog();
            // NINE_FROM stays unset here, which does not matter, since onAttach returns before
            // using it.
            generalDialog.callback = callback;
            bundle.putBoolean(TEN_IGNORESTATE, true);
            generalDialog.setArguments(bundle);
            showInternal(generalDialog, fragmentManager);
        }

        private void showInternal(GeneralDialog generalDialog,
                                  FragmentManager fragmentManager) {
            // The tag ends with "#" and the code, so dialogs with different codes get different
            // tags.
            generalDialog.show(fragmentManager,
                    GeneralDialog.class.getSimpleName() + "#" + bundle.getInt(ONE_CODE));
        }
    }

    /**
     * Custom event of general dialog
     */
    public interface DialogEvent {

        /**
         * Only onPositive must be implemented; the other events default to doing nothing.
         */
        void onPositive(int code, DialogInterface dialog);

        default void onNegative(int code, DialogInterface dialog) {}

        default void onNeutral(int code, DialogInterface dialog) {}

        default void onDismiss(int code, DialogInterface dialog) {}

        default void onShow(int code, DialogInterface dialog) {}
    }
}
