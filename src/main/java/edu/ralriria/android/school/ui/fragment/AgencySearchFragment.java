/*
 * Runs an agency search screen. Text typed into the input is debounced and sent to
 * AgencySearchViewModel, and its history and result LiveData become adapter items for one
 * RecyclerView. An empty input counts as the starting state: only the history item is shown there,
 * and empty results or errors stay silent. Tapping a result records it through the view model and
 * routes to the agency detail page with the agency id. The view model is bound in onCreate, before
 * onViewCreated wires the listeners and observers that use it.
 */
package edu.ralriria.android.school.ui.fragment;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import edu.ralriria.android.base.BaseFragment;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.entity.Agency;
import edu.ralriria.android.listener.SimpleTextWatcher;
import edu.ralriria.android.school.R;
import edu.ralriria.android.school.databinding.FragmentUniversitySearchBinding;
import edu.ralriria.android.school.item.AgencyHistoryItem;
import edu.ralriria.android.school.item.AgencySearchItem;
import edu.ralriria.android.school.viewmodel.AgencySearchViewModel;
import edu.ralriria.android.utils.KeyboardUtil;
import edu.ralriria.android.utils.ListUtils;
import edu.ralriria.android.utils.MainHandler;
import edu.ralriria.android.utils.ToastUtils;
import edu.ralriria.android.utils.ViewKnife;
import edu.ralriria.android.widget.recyclerview.BaseAdapter;
import edu.ralriria.android.widget.recyclerview.divider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

@Route(path = RouterConst.SCHOOL_AGENCY_SEARCH)
public class AgencySearchFragment extends BaseFragment {

    private BaseAdapter mAdapter;

    private AgencySearchViewModel viewModel;

    private FragmentUniversitySearchBinding binding;

    /**
     * Posted with a delay after each non-empty edit. Because of the empty-input check here, a task
     * still queued after the input is cleared does nothing. It reads binding, so onDestroyView
     * removes it from the handler.
     */
    private Runnable searchTask = new Runnable() {
        @Override
        public void run() {
            if (!isInitState())
                viewModel.search(binding.input.getText().toString());
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = bindViewModel(AgencySearchViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_university_search,
                container, false);
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter = new BaseAdapter());
        // Each divider is 1dp high with 12dp margins, and ViewKnife.dip2px converts these sizes to
        // pixels.
        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getContext())
                        .margin(ViewKnife.dip2px(12), ViewKnife.dip2px(12))
                        .color(Color.WHITE - 0x111111)
                        .size(ViewKnife.dip2px(1)).build());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
        initViewModel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MainHandler.get().removeCallbacks(searchTask);
    }

    private void initUI() {
        binding.input.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Debounce: each non-empty edit cancels the pending search and reposts it 800 ms
                // later. Typing several characters less than 800 ms apart therefore triggers one
                // search, for the final text. An edit that leaves the input empty posts nothing.
                if (!TextUtils.isEmpty(binding.input.getText())) {
                    MainHandler.get().removeCallbacks(searchTask);
                    MainHandler.get().postDelayed(searchTask, 800);
                }
            }
        });
        binding.input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtil.closeSoftInput(v);
                // The keyboard's search action hides the keyboard and searches at once instead of
                // waiting out the delay.
                doSearchImmediately();
                return true;
            }
            return false;
        });
        binding.clear.setOnClickListener(v -> {
            // Acts only when there is text. It empties the input, drops every item and resets the
            // view model. Setting empty text fires the watcher, which posts nothing for empty
            // input.
            if (!isInitState()) {
                binding.input.setText("");
                mAdapter.clearItems();
                mAdapter.notifyDataSetChanged();
                viewModel.reset();
            }
        });
        binding.back.setOnClickListener(v -> performBackPressed());
        mAdapter.setOnItemClickListener(position -> {
            // Clicks on the history item are ignored. Any other row is cast to AgencySearchItem,
            // and its id is passed as a string under the key "one".
            if (mAdapter.getItem(position) instanceof AgencyHistoryItem)
                return;
            Agency data = ((AgencySearchItem) mAdapter.getItem(position)).data;
            viewModel.saveClickData(data.name, data.id);
            ARouter.getInstance().build(RouterConst.SCHOOL_AGENCY_DETAIL)
                    .withString("one", data.id).navigation();
        });
    }

    private void initViewModel() {
        // History updates apply only while the input is empty, so they never mix into a result
        // list. A successful, non-empty history replaces a history item already at position 0, or
        // is placed there. Otherwise any history item at the head is removed. Its callback calls
        // clearHistory on the view model.
        viewModel.historyLiveData.observe(this, data -> {
            if (isInitState()) {
                if (data.isSucceed() && ListUtils.isNotEmpty(data.data())) {
                    AgencyHistoryItem historyItem = new AgencyHistoryItem(
                            data.data(), v -> viewModel.clearHistory());
                    if (ListUtils.isNotEmpty(mAdapter.getItems())) {
                        if (mAdapter.getItem(0) instanceof AgencyHistoryItem)
                            mAdapter.removeItem(0);
                        mAdapter.getItems().add(0, historyItem);
                    } else {
                        mAdapter.addItem(historyItem);
                    }
                } else if (ListUtils.isNotEmpty(mAdapter.getItems()) &&
                        mAdapter.getItem(0) instanceof AgencyHistoryItem) {
                    mAdapter.removeItem(0);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        // Non-empty results replace every item, including the history item, and each row gets the
        // current input as its keyword. Empty results and failures show a toast only when the
        // input has text, so a reset with an empty box stays quiet.
        viewModel.resultLiveData.observe(this, data -> {
            if (data.isSucceed()) {
                if (ListUtils.isNotEmpty(data.data())) {
                    String keyword = binding.input.getText().toString();
                    List items = new ArrayList<>();
                    for (Agency agency : data.data()) {
                        items.add(new AgencySearchItem(agency, keyword));
                    }
                    mAdapter.setItems(items);
                    mAdapter.notifyDataSetChanged();
                } else if (!isInitState()) {
                    ToastUtils.shortToast("没有搜索到任何结果");
                }
            } else if (!isInitState()) {
                ToastUtils.shortToast(data.getThrowableMsg());
            }
        });
    }

    /**
     * Empty input marks the starting state, which the observers, the clear button and the queued
     * task all check.
     */
    private boolean isInitState() {
        return TextUtils.isEmpty(binding.input.getText());
    }

    /**
     * Also cancels the queued debounced search, so the same text is not searched twice.
     */
    private void doSearchImmediately() {
        if (!TextUtils.isEmpty(binding.input.getText())) {
            MainHandler.get().removeCallbacks(searchTask);
            viewModel.search(binding.input.getText().toString());
        }
    }
}
