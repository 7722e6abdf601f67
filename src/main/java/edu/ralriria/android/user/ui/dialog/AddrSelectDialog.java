/*
 * Bottom-sheet picker that walks an address level by level down to a school (the AddrIndex
 * levels). The Builder fetches the AddrViewModel from the host activity or fragment and ties the
 * caller's observer to its selectedResultLiveData. It then shows the dialog in that host's
 * fragment manager, with the host kind and the mustSelect flag as arguments. The dialog starts
 * loading in onCreate and sends list-row and level-indicator taps to the view model. The view
 * model's title, item and load-state streams then drive the indicator, the list and the confirm
 * button, which calls sureAndNotify.
 */
package edu.ralriria.android.user.ui.dialog;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import edu.ralriria.android.base.BottomSheetDialogFragment2;
import edu.ralriria.android.mvvm.NoNullObserver;
import edu.ralriria.android.pojo.AddrResult;
import edu.ralriria.android.user.R;
import edu.ralriria.android.user.constant.AddrIndex;
import edu.ralriria.android.user.databinding.DialogAddrBinding;
import edu.ralriria.android.user.viewmodel.AddrViewModel;
import edu.ralriria.android.utils.ToastUtils;
import edu.ralriria.android.widget.recyclerview.BaseAdapter;

public class AddrSelectDialog extends BottomSheetDialogFragment2 {
    static public Builder create(FragmentActivity activity){
        return new Builder(activity);
    }

    static public Builder create(Fragment fragment){
        return new Builder(fragment);
    }

    static public class Builder{
        FragmentActivity activity;
        Fragment fragment;
        /**
         * Becomes the dialog's arguments: "one" is 0 for an activity host and 1 for a fragment
         * host, and "two" is the mustSelect flag, which reads as false when it is never set.
         */
        Bundle bundle;

        Builder(FragmentActivity activity){
            this.bundle = new Bundle();
            this.activity = activity;
            bundle.putInt("one", 0);
        }

        Builder(Fragment fragment){
            this.bundle = new Bundle();
            this.fragment = fragment;
            bundle.putInt("one", 1);
        }

        /**
         * Asks for a complete selection; the flag is passed to both sureAndNotify and
         * hasCompleteSelected.
         */
        public Builder mustSelect(){
            this.bundle.putBoolean("two",true);
            return this;
        }

        @SuppressWarnings("ConstantConditions")
        private void showInternal(){
            AddrSelectDialog dialog = new AddrSelectDialog();
            dialog.setArguments(bundle);
            if (activity!=null){
                dialog.show(activity.getSupportFragmentManager(),"AddrSelectDialog");
                activity = null;
            }
            else{
                dialog.show(fragment.getChildFragmentManager(),"AddrSelectDialog");
                fragment = null;
            }
        }

        @SuppressWarnings("ConstantConditions")
        public void show(NoNullObserver<AddrResult> observer) {
            AddrViewModel viewModel;
            if (activity != null) {
                viewModel = ViewModelProviders.of(activity).get(AddrViewModel.class);
                viewModel.selectedResultLiveData.removeObservers(activity);
            } else {
                viewModel = ViewModelProviders.of(fragment).get(AddrViewModel.class);
                viewModel.selectedResultLiveData.removeObservers(fragment);
            }
            // The host is the lifecycle owner, so LiveData removes the observer when the host is
            // destroyed.
            viewModel.selectedResultLiveData.observe(activity!=null?activity:fragment,observer);
            showInternal();
        }
    }

    private AddrViewModel viewModel;
    private final BaseAdapter adapter = new BaseAdapter();
    private DialogAddrBinding binding;
    private boolean mustSelect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // one is 1 only for a fragment host; any other value, including a missing key, takes the
        // activity path.
        int one = getArguments().getInt("one");
        mustSelect = getArguments().getBoolean("two");
        if (one == 1){
            viewModel = bindParentViewModel(AddrViewModel.class);
        }
        else{
            viewModel = bindActivityViewModel(AddrViewModel.class);
        }
        // Loading starts before the view exists; the results reach the view through the observers
        // set in initViewModel.
        viewModel.loadData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_addr, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initUI();
        initViewModel();
    }

    private void initUI(){
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        // A row tap only reports its position; any resulting change comes back through the title
        // and item observers.
        adapter.setOnItemClickListener(position -> viewModel.setSelected(position));

        // An empty icon returns false and rejects the tap. Any other position returns true, but
        // only the four AddrIndex levels change the current index.
        binding.indicator.setCallback((position, icon) -> {
            if (TextUtils.isEmpty(icon)) {
                return false;
            }

            switch (position) {
                case AddrIndex.PROVINCE:
                    viewModel.setCurIndex(AddrIndex.PROVINCE);
                    break;
                case AddrIndex.CITY:
                    viewModel.setCurIndex(AddrIndex.CITY);

                    break;
                case AddrIndex.AREA:
                    viewModel.setCurIndex(AddrIndex.AREA);
                    break;
                case AddrIndex.SCHOOL:
                    viewModel.setCurIndex(AddrIndex.SCHOOL);
                    break;
                default:
                    break;
            }

            return true;

        });

        // When sureAndNotify returns false, the dialog stays open and prompts the user to choose.
        binding.sure.setOnClickListener(v -> {
            if (viewModel.sureAndNotify(mustSelect)) {
                dismiss();
            } else {
                ToastUtils.shortToast("请选择");
            }
        });
    }

    private void initViewModel(){
        viewModel.loadState.observe(this,stateData -> {
            boolean isOk = stateData.data();
            if (!isOk) {
                dismiss();
            }
        });

        // Each title update refreshes the indicator and shows the confirm button only while
        // hasCompleteSelected accepts the selection under mustSelect.
        viewModel.titleLiveData.observe(this, title -> {
            binding.indicator.setItems(title.data);
            binding.indicator.setSelectedIndex(title.selectedIndex);

            binding.sure.setVisibility(viewModel.hasCompleteSelected(mustSelect)?View.VISIBLE:View.GONE);
        });

        // Each new item list replaces the adapter contents and scrolls back to the top, so every
        // level opens at its first row.
        viewModel.itemLiveData.observe(this, items -> {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            binding.scrollView.scrollTo(0,0);
        });
    }
}
