/*
 * Bottom sheet that offers three share targets and a cancel button. A target button posts its
 * ShareTarget to targetEvent of a ShareViewModel and closes the sheet; that view model is bound to
 * the parent fragment or to the activity, depending on how the sheet was shown. Cancel closes the
 * sheet without posting anything.
 */
package edu.ralriria.android.common.dialog;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import edu.ralriria.android.base.BottomSheetDialogFragment2;
import edu.ralriria.android.common.R;
import edu.ralriria.android.common.databinding.DialogShareBinding;
import edu.ralriria.android.common.viewmodel.ShareViewModel;
import edu.ralriria.android.constant.ShareTarget;

public class ShareDialog extends BottomSheetDialogFragment2 {

    public static void show(FragmentActivity activity) {
        ShareDialog shareDialog = new ShareDialog();
        Bundle bundle = new Bundle();
        // false makes onCreate bind the activity's view model.
        bundle.putBoolean("one", false);
        shareDialog.setArguments(bundle);
        shareDialog.show(activity.getSupportFragmentManager(), ShareDialog.class.getSimpleName());
    }

    public static void show(Fragment fragment) {
        ShareDialog shareDialog = new ShareDialog();
        Bundle bundle = new Bundle();
        // true makes onCreate bind the parent fragment's view model; this fragment is the parent
        // because its child fragment manager is used below.
        bundle.putBoolean("one", true);
        shareDialog.setArguments(bundle);
        shareDialog.show(fragment.getChildFragmentManager(), ShareDialog.class.getSimpleName());
    }

    private DialogShareBinding binding;
    private ShareViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "one" key reads as false and binds the activity's view model.
        if (getArguments().getBoolean("one"))
            viewModel = bindParentViewModel(ShareViewModel.class);
        else
            viewModel = bindActivityViewModel(ShareViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to container, since the returned root is attached by the
        // dialog itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_share, container, false);

        // Select a social target
        binding.shareQq.setOnClickListener(view -> {
            // Each button posts its own ShareTarget; observers depend on these values.
            viewModel.targetEvent.setData(ShareTarget.QQ);
            dismiss();
        });
        binding.shareWx.setOnClickListener(view -> {
            viewModel.targetEvent.setData(ShareTarget.WX);
            dismiss();
        });
        binding.shareWb.setOnClickListener(view -> {
            viewModel.targetEvent.setData(ShareTarget.WB);
            dismiss();
        });

        // Cancel posts no target, so observers hear nothing when the user backs out.
        binding.cancel.setOnClickListener(view -> dismiss());
        return binding.getRoot();
    }
}
