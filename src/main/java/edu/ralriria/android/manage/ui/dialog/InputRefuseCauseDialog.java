/*
 * Dialog for entering the reason a refund is refused. The OK button passes the typed text to the
 * view model's disAgree. The dialog closes itself only when disAgreeResultEvent reports success,
 * so after a failed request it stays open with the text kept for another try.
 */
package edu.ralriria.android.manage.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import edu.ralriria.android.base.DialogFragment2;
import edu.ralriria.android.manage.R;
import edu.ralriria.android.manage.viewmodel.RefundCheckViewModel;
import edu.ralriria.android.utils.ToastUtils;

public class InputRefuseCauseDialog extends DialogFragment2
{
    public static void show(FragmentManager fm)
    {
        new InputRefuseCauseDialog().show(fm, "InputRefuseCauseDialog");
    }

    private RefundCheckViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        viewModel = bindActivityViewModel(RefundCheckViewModel.class);
        // The fragment, not a view, is the owner here because this runs in onCreate before any
        // view exists; a failed result does nothing here.
        viewModel.disAgreeResultEvent.observe(this, data -> {
            if (data.isSucceed())
                dismiss();
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.dialog_refuse_cause, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        final EditText input = view.findViewById(R.id.input);
        view.findViewById(R.id.ok).setOnClickListener(v -> {
            String reason = input.getText().toString();
            // TextUtils.isEmpty rejects only null or zero-length text, so a reason made only of
            // spaces is still sent.
            if (TextUtils.isEmpty(reason))
                ToastUtils.shortToast("请输入拒绝退款原因");
            else
                viewModel.disAgree(reason);
        });
    }
}
