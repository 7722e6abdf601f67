/*
 * Runs a search screen for enrollment progress. Filter widgets (location, agency, grade/class,
 * apply type, name) write each choice into the CheckViewModel, and the OK button and the
 * scroll-to-end listener ask it to search. Results come back through two LiveData observers: one
 * fills three count labels and the other fills the list adapter with rows or an error item.
 * ListDialog results arrive in the observer set up in onCreate, keyed by the request code passed
 * to show(), so those codes must match the switch cases.
 */
package edu.ralriria.android.manage.ui.fragment;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import edu.ralriria.android.arouter.provider.ProviderManager;
import edu.ralriria.android.base.BaseFragment;
import edu.ralriria.android.common.dialog.ListDialog;
import edu.ralriria.android.entity.CheckOrder;
import edu.ralriria.android.listener.SimpleTextWatcher;
import edu.ralriria.android.manage.R;
import edu.ralriria.android.manage.databinding.FragmentCheckSearchBinding;
import edu.ralriria.android.manage.item.ProgressCheckItem;
import edu.ralriria.android.manage.viewmodel.CheckViewModel;
import edu.ralriria.android.utils.ListUtils;
import edu.ralriria.android.utils.ToastUtils;
import edu.ralriria.android.widget.recyclerview.BaseAdapter;
import edu.ralriria.android.widget.recyclerview.item.ErrorItem;
import edu.ralriria.android.widget.recyclerview.listener.LoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tech.ralvevan.log.android.LogUtil;

/**
 * 报名进度查询
 */
public class ProgressSearchFragment extends BaseFragment {

    private CheckViewModel viewModel;
    /**
     * Set in onCreateView; the ListDialog observer registered in onCreate also writes through it,
     * so it relies on results arriving while the view exists.
     */
    private FragmentCheckSearchBinding binding;
    /**
     * Created with the fragment rather than the view, and attached to the list again in each
     * onViewCreated.
     */
    private final BaseAdapter adapter = new BaseAdapter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = bindActivityViewModel(CheckViewModel.class);
        // request code 1: agency list, 2: apply type list
        ListDialog.observe(this, result -> {
            switch (result.code) {
                case 1:
                    viewModel.setQueryAgency(result.value);
                    binding.agency.setText(result.value);
                    break;
                case 2:
                    viewModel.setQueryType(result.value);
                    binding.type.setText(result.value);
                    break;
                default:
                    break;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_check_search, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.location.setOnClickListener(v -> ProviderManager.getUserProvider().showAddrSelectDialog(this, result -> {
            LogUtil.d(TAG, result.toString());

            // Joins the non-empty parts with commas; for example province "A", an empty city and
            // area "C" give "A,C". If the province is empty but a later part is not, the text
            // starts with a comma.
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(result.provinceName)) {
                builder.append(result.provinceName);
            }
            if (!TextUtils.isEmpty(result.cityName)) {
                builder.append(",").append(result.cityName);
            }
            if (!TextUtils.isEmpty(result.areaName)) {
                builder.append(",").append(result.areaName);
            }
            if (!TextUtils.isEmpty(result.schoolName)) {
                builder.append(",").append(result.schoolName);
            }

            binding.location.setText(builder.toString());

            // Only the school id and adCode enter the query; the names are used for display only.
            viewModel.setQueryMidSchoolId(result.schoolId);
            viewModel.setQueryAdCode(result.adCode);

        }));

        // Code 1 routes the pick to the agency branch of the observer in onCreate.
        binding.agency.setOnClickListener(v -> ListDialog.create(viewModel.getAllAgency())
                .defValue(binding.agency.getText().toString())
                .show(this, 1));

        // Grade and class share one dialog because it returns both values together.
        binding.grade.setOnClickListener(v -> showGradeClazzDialog());

        binding.clazz.setOnClickListener(v -> showGradeClazzDialog());

        // Code 2 routes the pick to the type branch, which stores the label text itself as the
        // query type.
        binding.type.setOnClickListener(v -> ListDialog.create(Arrays.asList("正式报名", "试学报名"))
                .defValue(binding.type.getText().toString())
                .show(this, 2));

        binding.name.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Updates the query on every keystroke; no search runs until OK is pressed.
                viewModel.setQueryName(s.toString());
            }
        });

        // false asks for a fresh search, whose results replace the list in the observer.
        binding.ok.setOnClickListener(v -> viewModel.doSearch(false));

        binding.reset.setOnClickListener(v -> {
            // Clearing the name field also fires the text watcher, which sets the query name to an
            // empty string before clearQueryParam runs.
            binding.location.setText(null);
            binding.agency.setText(null);
            binding.grade.setText(null);
            binding.clazz.setText(null);
            binding.type.setText(null);
            binding.name.setText(null);

            // Empties the list at once; the count labels keep their last values and visibility.
            adapter.clearItems();
            adapter.notifyDataSetChanged();

            viewModel.clearQueryParam();
        });

        binding.listLayout.setAdapter(adapter);
        binding.listLayout.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.listLayout.addOnScrollListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // true asks for the next page; the list observer appends it when the result
                // reports load-more.
                viewModel.doSearch(true);
            }
        });

        initViewModel();
    }

    @SuppressLint("DefaultLocale")
    private void initViewModel() {
        // Both observers use the view lifecycle, so they are removed with the view and added again
        // on recreation without piling up.
        viewModel.searchCountLiveData.observe(getViewLifecycleOwner(), complexData -> {
            if (complexData.isSucceed()) {
                serCountVisible(View.VISIBLE);
                // data() is read by index as three counts in the order full payment, advance and
                // refund.
                binding.countFull.setText(String.format("全款人数：%d", complexData.data()[0]));
                binding.countAdvance.setText(String.format("预付人数：%d", complexData.data()[1]));
                binding.countRefund.setText(String.format("退款人数：%d", complexData.data()[2]));
            } else {
                serCountVisible(View.GONE);
            }
        });

        viewModel.searchLiveData.observe(getViewLifecycleOwner(), complexData -> {
            if (complexData.isSucceed()) {
                // Each CheckOrder becomes one row item; a load-more page is appended, and any
                // other page replaces the list.
                if (ListUtils.isNotEmpty(complexData.data())) {
                    List<ProgressCheckItem> items = new ArrayList<>();
                    for (CheckOrder data : complexData.data()) {
                        items.add(new ProgressCheckItem(data));
                    }
                    if (complexData.isLoadMore()) {
                        adapter.addItems(items);
                    } else {
                        adapter.setItems(items);
                    }
                } else {
                    // An empty first page replaces the list with ErrorItem(1). An empty later page
                    // keeps the rows and shows a toast saying all data has loaded.
                    if (!complexData.isLoadMore()) {
                        adapter.setItem(new ErrorItem(1));
                    } else {
                        ToastUtils.shortToast("数据已全部加载完成");
                    }
                }
            } else {
                // A failure shows the error message and replaces the list with ErrorItem(0), even
                // during load-more, so rows already shown are dropped.
                ToastUtils.shortToast(complexData.getThrowableMsg());
                adapter.setItem(new ErrorItem(0));
            }
            // A single full refresh covers every branch above.
            adapter.notifyDataSetChanged();
        });
    }

    @SuppressLint("DefaultLocale")
    private void showGradeClazzDialog() {
        // gradeClazz[0] is the grade and [1] the class. A value below 1 blanks the label but is
        // still stored; for example {3, 0} shows "3级" and an empty class label.
        ProviderManager.getUserProvider().showGradeSelectDialog(mThis, gradeClazz -> {
            viewModel.setQueryGrade(gradeClazz[0]);
            binding.grade.setText(gradeClazz[0] < 1 ? "" : String.format("%d级", gradeClazz[0]));
            viewModel.setQueryClass(gradeClazz[1]);
            binding.clazz.setText(gradeClazz[1] < 1 ? "" : String.format("%d班", gradeClazz[1]));
        });
    }

    private void serCountVisible(int visible) {
        binding.countFull.setVisibility(visible);
        binding.countAdvance.setVisibility(visible);
        binding.countRefund.setVisibility(visible);
    }
}
