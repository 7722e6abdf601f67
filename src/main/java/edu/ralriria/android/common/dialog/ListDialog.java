/*
 * Shows a list of strings in a bottom sheet and reports the tapped entry through a shared
 * ListDialogViewModel rather than through a callback. Builder packs the strings, an optional
 * default index or value, a prefix, a suffix, a confirm-button flag and a request code into the
 * arguments. onCreate binds the parent fragment's or the activity's view model, decorates each
 * string and marks selected rows. onCreateView lays out a RecyclerView with an optional bottom
 * button. Hosts receive selections by calling observe, which watches selectLiveData of the view
 * model they hold.
 */
package edu.ralriria.android.common.dialog;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import edu.ralriria.android.base.BottomSheetDialogFragment2;
import edu.ralriria.android.common.viewmodel.ListDialogViewModel;
import edu.ralriria.android.items.ListItem;
import edu.ralriria.android.mvvm.NoNullObserver;
import edu.ralriria.android.pojo.ListResult;
import edu.ralriria.android.utils.ViewKnife;
import edu.ralriria.android.widget.recyclerview.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListDialog extends BottomSheetDialogFragment2 {

    public static Builder create(List<String> data) {
        return new ListDialog.Builder(data);
    }

    /**
     * Observes the ListDialogViewModel held by host; selections arrive here when the dialog binds
     * that same instance.
     */
    public static void observe(FragmentActivity host,
                               NoNullObserver<ListResult> observer) {
        ViewModelProviders.of(host).get(ListDialogViewModel.class).selectLiveData
                .observe(host, observer);
    }

    public static void observe(Fragment host, NoNullObserver<ListResult> observer) {
        ViewModelProviders.of(host).get(ListDialogViewModel.class).selectLiveData
                .observe(host, observer);
    }

    private static final String TAG = "ListDialog";
    private final BaseAdapter adapter;
    /**
     * Holds the raw strings without prefix and suffix; the adapter rows show the decorated text.
     */
    private final ArrayList<String> data;

    private ListDialogViewModel viewModel;

    public ListDialog() {
        adapter = new BaseAdapter();
        data = new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "three" is 1 only when shown from a fragment; 0 or a missing key binds the activity's
        // view model.
        boolean isSubViewModel = getArguments().getInt("three") == 1;
        viewModel = isSubViewModel ? bindParentViewModel(ListDialogViewModel.class) :
                bindActivityViewModel(ListDialogViewModel.class);
        data.addAll(getArguments().getStringArrayList("one"));

        // -1 when no default index was given, which matches no row.
        int defIndex = getArguments().getInt("four", -1);
        String defValue = getArguments().getString("six");
        // Prefix and suffix default to empty strings, so values stay as given.
        String prefix = getArguments().getString("seven", "");
        String suffix = getArguments().getString("eight", "");
        List<ListItem> items = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            String value = prefix + data.get(i) + suffix;
            // A row is selected when its index equals defIndex or its decorated text equals
            // defValue, so two different rows can both be marked. Example: data [a, b], prefix "x"
            // and defValue "xb" select row 1; a null defValue matches nothing.
            boolean isSelect = defIndex == i || TextUtils.equals(defValue, value);
            items.add(new ListItem(value, isSelect));
        }
        adapter.setItems(items);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        boolean needSure = getArguments().getBoolean("two");
        // 45dp in pixels, used both as the confirm button's height and as the list's bottom
        // margin, so the button does not cover the last rows.
        int height = ViewKnife.dip2px(45);
        FrameLayout layout = new FrameLayout(getContext());

        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(position -> {
            // Reports the raw string, not the decorated one, together with the request code and
            // the position.
            String value = data.get(position);
            viewModel.changeValue(getArguments().getInt("five"), value, position);
            // Without a confirm button a tap closes the sheet; with one, each tap updates the view
            // model again until the button is pressed.
            if (!needSure) dismiss();
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (needSure) {
            params.bottomMargin = height;
        }
        layout.addView(recyclerView, params);

        if (needSure) {
            TextView sureView = new TextView(getContext());
            sureView.setGravity(Gravity.CENTER);
            sureView.setTextSize(16);
            sureView.setTextColor(0xFFFFFFFF);
            sureView.setBackgroundColor(0xFF5193E6);
            // The confirm button only closes the sheet, because every tap was already reported.
            sureView.setOnClickListener(view -> dismiss());
            FrameLayout.LayoutParams ps = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            ps.gravity = Gravity.BOTTOM;
            layout.addView(sureView, ps);
        }
        layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    public static class Builder {
        Bundle bundle;

        public Builder(List<String> data) {
            bundle = new Bundle();
            // Copies the caller's list, so later changes to it do not reach the dialog.
            bundle.putStringArrayList("one", new ArrayList<>(data));
        }

        public Builder defIndex(int defIndex) {
            bundle.putInt("four", defIndex);
            return this;
        }

        public Builder defValue(String defValue) {
            bundle.putString("six", defValue);
            return this;
        }

        public Builder suffix(String suffix) {
            bundle.putString("eight", suffix);
            return this;
        }

        public Builder prefix(String prefix) {
            bundle.putString("seven", prefix);
            return this;
        }

        public Builder needSure(boolean needSure) {
            bundle.putBoolean("two", needSure);
            return this;
        }

        public void show(Fragment fragment, int code) {
            // 1 makes onCreate bind the parent fragment's view model; this fragment becomes the
            // parent through its child fragment manager.
            bundle.putInt("three", 1);
            bundle.putInt("five", code);
            showInternal(fragment.getChildFragmentManager());
        }

        public void show(FragmentActivity activity, int code) {
            bundle.putInt("three", 0);
            bundle.putInt("five", code);
            showInternal(activity.getSupportFragmentManager());
        }

        private void showInternal(FragmentManager fragmentManager) {
            ListDialog dialog = new ListDialog();
            dialog.setArguments(bundle);
            // The tag uses the bundle's hash code rather than the request code.
            dialog.show(fragmentManager, ListDialog.class.getSimpleName() + bundle.hashCode());
        }
    }
}
