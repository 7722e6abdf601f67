/*
 * Shows a small progress dialog labelled "支付中…" while a payment result is pending. It closes
 * itself when the activity-scoped PayViewModel reports success through payResultAction. Callers
 * open it with show(fragmentManager) under a fixed tag.
 */
package edu.ralriria.android.order.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import edu.ralriria.android.base.DialogFragment2;
import edu.ralriria.android.order.viewmodel.PayViewModel;
import edu.ralriria.android.utils.ViewKnife;

public class PayResultQueryDialog extends DialogFragment2 {
    private PayViewModel viewModel;

    public static void show(FragmentManager fragmentManager) {
        new PayResultQueryDialog().show(fragmentManager, "PayResultQueryDialog");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Takes the activity's PayViewModel so it sees the same payResultAction as the host's
        // payment flow. A failed result leaves the dialog open.
        viewModel = bindActivityViewModel(PayViewModel.class);
        viewModel.payResultAction.observe(this, data -> {
            if (data.isSucceed()) {
                dismiss();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds the view in code as a white vertical column with 32dp padding, a progress bar
        // with half that padding below it, and the label.
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = ViewKnife.dip2px(32f);
        layout.setPadding(padding, padding, padding, padding);
        {
            ProgressBar progressBar = new ProgressBar(getContext());
            progressBar.setPadding(0, 0, 0, padding / 2);
            layout.addView(progressBar);
        }
        TextView textView = new TextView(getContext());
        textView.setText("支付中…");
        textView.setTextSize(18f);
        textView.setTextColor(0xFF000000);
        textView.setPadding(0, 0, 0, padding);
        layout.addView(textView);

        // Fixes the width at 296dp while the height wraps the content.
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewKnife.dip2px(296f), ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }
}
