/*
 * Shows an image code loaded as a base64 string and submits the typed answer through a
 * VerifyViewModel that it shares with the screen that opened it. The "from" argument picks the
 * scope of that view model: 0 takes the host activity's instance and any other value takes the
 * parent fragment's instance, so the dialog and its caller observe the same LiveData. The first
 * image is requested once the view is ready, and tapping the image loads a new one. When a
 * submission fails, the error is shown and a new image is fetched. When the result has succeeded
 * and its payload is true, the dialog closes.
 */
package edu.ralriria.android.app.ui.dialog;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import edu.ralriria.android.R;
import edu.ralriria.android.app.viewmodel.VerifyViewModel;
import edu.ralriria.android.base.DialogFragment2;
import edu.ralriria.android.databinding.DialogGraphCodeBinding;
import edu.ralriria.android.fresco.FrescoHelper;
import edu.ralriria.android.utils.KeyboardUtil;
import edu.ralriria.android.utils.ToastUtils;

public class GraphCodeDialog extends DialogFragment2 {

    /**
     * Builds the dialog and puts the scope flag in its arguments, then shows it under the tag
     * "GraphCodeDialog". The manager passed in should match the flag: CodeInputFragment passes its
     * child manager with 1, so the parent fragment is the one whose view model gets bound.
     */
    public static void show(FragmentManager manager, int from) {
        GraphCodeDialog dialog = new GraphCodeDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("from", from); //0=Activity  1=Fragment
        dialog.setArguments(bundle);
        dialog.show(manager, "GraphCodeDialog");
    }

    private DialogGraphCodeBinding binding;
    private VerifyViewModel verifyViewModel;
    private int from = 0; //0=Activity  1=Fragment

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the arguments without a null check, so the dialog must be opened through show(),
        // which always sets them.
        from = getArguments().getInt("from");
        // Only 0 selects the activity scope; 1 and any other value fall through to the parent
        // fragment.
        if (from == 0) {
            verifyViewModel = bindActivityViewModel(VerifyViewModel.class);
        } else {
            verifyViewModel = bindParentViewModel(VerifyViewModel.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_graph_code, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each tap asks for a new image; the result comes back through graphCodeLiveData, which is
        // observed below.
        binding.picture.setOnClickListener(v -> {
            verifyViewModel.requestGraphCode();
        });
        binding.btnSure.setOnClickListener(v -> {
            String content = binding.edit.getText().toString();
            // Empty input gets a toast and goes no further: the keyboard stays open and no request
            // is sent.
            if (TextUtils.isEmpty(content)) {
                ToastUtils.shortToast("请输入图片中的内容");
                return;
            }
            KeyboardUtil.closeSoftInput(binding.edit);
            verifyViewModel.requestVCode(content);
        });

        // On failure, or on success with a false payload, the error is shown and a click on the
        // image is simulated, so a new image replaces the one that was just tried.
        verifyViewModel.graphValidAction.observe(this, data -> {
            if (data.isSucceed() && data.data()) {
                dismiss();
            } else {
                ToastUtils.shortToast(data.getThrowableMsg());
                binding.picture.performClick();
            }
        });
        verifyViewModel.graphCodeLiveData.observe(this, data -> {
            if (data.isSucceed()) {
                // Decodes the base64 payload into the image view and clears its background; a
                // failed load leaves the previous image in place.
                FrescoHelper.withBase64(data.data()).defConfig().background(null).into(binding.picture);
            } else {
                ToastUtils.shortToast("刷新失败：" + data.getThrowableMsg());
            }
        });

        // Runs after both observers are registered, so the first image result is delivered to
        // them.
        binding.picture.performClick();
    }

}
