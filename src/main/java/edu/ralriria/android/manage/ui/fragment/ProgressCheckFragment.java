/*
 * Progress-check page: filter menus for state and agency sit above a paged list of CheckOrder rows
 * that can be selected and sent for checking. Loading begins from the state layout, whose callback
 * shows loading and asks the view model for the agency list. When curSelectedLiveData delivers the
 * current labels, the menus and bottom button are set and the list refreshes through getProgress.
 * The switch toggles the view model's check mode and each row's selectMode together. The bottom
 * button sends the ids of selected rows to doProgressCheck, and a successful result refreshes the
 * list.
 */
package edu.ralriria.android.manage.ui.fragment;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import edu.ralriria.android.base.BaseFragment;
import edu.ralriria.android.entity.CheckOrder;
import edu.ralriria.android.manage.R;
import edu.ralriria.android.manage.databinding.FragmentCheckProgressBinding;
import edu.ralriria.android.manage.item.ProgressCheckItem;
import edu.ralriria.android.manage.ui.dialog.FilterAgencyWindow;
import edu.ralriria.android.manage.ui.dialog.FilterStateWindow;
import edu.ralriria.android.manage.util.OrderStateUtil;
import edu.ralriria.android.manage.viewmodel.CheckViewModel;
import edu.ralriria.android.utils.ListUtils;
import edu.ralriria.android.utils.RvHelper;
import edu.ralriria.android.utils.ToastUtils;
import edu.ralriria.android.widget.recyclerview.BaseAdapter;
import edu.ralriria.android.widget.recyclerview.listener.SimpleEventListener;

import java.util.ArrayList;
import java.util.List;

public class ProgressCheckFragment extends BaseFragment
{
    private FragmentCheckProgressBinding binding;
    private final ObservableBoolean stateObservable = new ObservableBoolean();// 进度状态筛选监听
    private final ObservableBoolean agencyObservable = new ObservableBoolean();// 代理商筛选监听
    private CheckViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        viewModel = bindActivityViewModel(CheckViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState)
    {
        binding = DataBindingUtil
                .inflate(inflater, R.layout.fragment_check_progress, container, false);
        binding.setState(stateObservable);
        binding.setAgency(agencyObservable);
        binding.setSelectState(viewModel.inCheckObservable);// 是否处于审核模式
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        initUI();
        initMoreViewModel();
        // The state layout is clicked only on a fresh creation; after a restore the click is
        // skipped.
        if (savedInstanceState == null)
            binding.stateLayout.performClick();
    }

    private void initUI()
    {
        // Each tap builds a new popup. The flag bound to the layout is set while the popup is in
        // use and cleared by the listener given to it.
        binding.menuState.setOnClickListener(v -> {
            stateObservable.set(true);
            new FilterStateWindow(getActivity()).setListener(() -> stateObservable.set(false))
                    .show(v);
        });
        binding.menuAgency.setOnClickListener(v -> {
            agencyObservable.set(true);
            new FilterAgencyWindow(getActivity()).setListener(() -> agencyObservable.set(false))
                    .show(v);
        });
        // The view model's mode and every loaded row's selectMode are flipped in the same click,
        // which keeps the two in step.
        binding.switchSelect.setOnClickListener(v -> {
            viewModel.changeCheckMode();
            changeRecyclerViewSelectState();
        });
        binding.ok.setOnClickListener(v -> checkSelectStateAndOperate());
        binding.stateLayout.setCallback(() -> {
            binding.stateLayout.toLoading();
            viewModel.getAgencyList();
        });
        binding.recyclerView.getRecyclerView().setClipChildren(false);
        binding.recyclerView.setEventListener(new SimpleEventListener()
        {
            @Override
            public void onRefreshData()
            {
                viewModel.getProgress(false);
            }

            @Override
            public void onLoadMoreData()
            {
                viewModel.getProgress(true);
            }

            @Override
            public void onErrorClick(boolean isEmpty)
            {
                binding.recyclerView.requestRefresh();
            }

            // A tap toggles the row's selection; the cast assumes every adapter item is a
            // ProgressCheckItem.
            @Override
            public void onItemClick(BaseAdapter adapter, int position)
            {
                ((ProgressCheckItem) adapter.getItem(position)).changeSelectState();
            }

            @Override
            public void onItemLongClick(BaseAdapter adapter, int position)
            {
                // A long press outside check mode turns the mode on through the switch's own click
                // handler, then selects the pressed row, so a single gesture starts a
                // multi-select.
                if (!viewModel.isCheckMode())
                {
                    binding.switchSelect.performClick();
                    ((ProgressCheckItem) adapter.getItem(position)).changeSelectState();
                }
            }
        });
    }

    private void initMoreViewModel()
    {
        viewModel.curSelectedLiveData.observe(getViewLifecycleOwner(), data -> {
            if (data.isSucceed())
            {
                // A null pair shows the empty state. Otherwise entry 0 is shown as the state label
                // and entry 1 as the agency label.
                if (data.data() == null)
                    binding.stateLayout.toEmpty();
                else
                {
                    binding.menuState.setText(data.data()[0]);
                    binding.menuAgency.setText(data.data()[1]);
                    binding.ok.setText(OrderStateUtil.getOprNameByState(viewModel.getCurStateIndex()));// 根据当前状态设置底部操作键的文字
                    binding.stateLayout.toNormal();
                    binding.recyclerView.requestRefresh();// 刷新进度列表
                }
            }
            else
                binding.stateLayout.toError(data.getThrowableMsg());
        });
        viewModel.progressCheckResultEvent.observe(getViewLifecycleOwner(), data -> {
            // Reports success only when the call succeeds and also returns true.
            if (data.isSucceed())
            {
                // A success carrying false shows nothing and leaves the list as it is; a failed
                // call shows its error message instead.
                if (data.data())
                {
                    ToastUtils.shortToast("操作成功");
                    binding.recyclerView.requestRefresh();
                }
            }
            else
                ToastUtils.shortToast(data.getThrowableMsg());
        });
        viewModel.progressLiveData.observe(getViewLifecycleOwner(), data -> {
            if (data.isSucceed())
            {
                if (ListUtils.isNotEmpty(data.data()))
                {
                    List<BaseAdapter.IItem> items = new ArrayList<>();
                    for (CheckOrder order : data.data())
                        items.add(new ProgressCheckItem(order));
                    binding.recyclerView.addItems(data.isLoadMore(), items);
                    // The select switch is shown whenever a page with rows arrives.
                    binding.switchSelect.setVisibility(View.VISIBLE);
                }
                else
                {
                    // Only an empty first page hides the switch and resets check mode; an empty
                    // load-more leaves both as they were.
                    if (!data.isLoadMore())
                    {
                        binding.switchSelect.setVisibility(View.GONE);
                        viewModel.resetCheckMode();
                    }
                    RvHelper.handleEmpty(binding.recyclerView, data.isLoadMore());
                }
            }
            else
            {
                // A failure hides the switch but leaves check mode unchanged.
                binding.switchSelect.setVisibility(View.GONE);
                RvHelper.handleError(binding.recyclerView, data.isLoadMore(), data.getThrowableMsg());
            }
        });
    }

    /**
     * 对选中的项目操作,通过viewmodel触发实际进度处理逻辑
     */
    private void checkSelectStateAndOperate()
    {
        // Ids are gathered in list order from every loaded row whose ifSelect is true. If none is
        // selected, a toast asks the user to choose a progress order instead.
        List<String> ids = new ArrayList<>();
        List<BaseAdapter.IItem> items = binding.recyclerView.getAdapter().getItems();
        for (int i = 0; i < items.size(); i++)
        {
            ProgressCheckItem item = (ProgressCheckItem) items.get(i);
            if (item.ifSelect.get())
                ids.add(item.data.id);
        }
        if (ListUtils.isNotEmpty(ids))
            viewModel.doProgressCheck(ids);
        else
            ToastUtils.shortToast("请选择需要审核的进度单");
    }

    /**
     * 改变多选、单选
     */
    private void changeRecyclerViewSelectState()
    {
        List<BaseAdapter.IItem> items = binding.recyclerView.getAdapter().getItems();
        for (int i = 0; i < items.size(); i++)
        {
            ProgressCheckItem item = (ProgressCheckItem) items.get(i);
            // Each row's flag is inverted rather than set from the view model's mode, so this
            // relies on all loaded rows sharing one mode. The whole adapter is then redrawn so
            // every row rebinds.
            item.data.selectMode = !item.data.selectMode;
        }
        binding.recyclerView.getRecyclerView().getAdapter().notifyDataSetChanged();
    }
}
