/*
 * Shows the home screen: a list whose first row summarises the loaded home data, followed by one
 * news row per article, under a title bar that fades in as the list scrolls. onCreate gets the
 * HomeViewModel, and onViewCreated builds the adapter and listeners before it subscribes to
 * homeLiveData. A refresh event calls viewModel.requestData, and tapping the error view asks the
 * list to refresh again. Load-more stays off, so each result replaces the list rather than
 * extending it.
 */
package edu.ralriria.android.home.ui.fragment;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;

import edu.ralriria.android.base.BaseFragment;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.entity.Article;
import edu.ralriria.android.home.R;
import edu.ralriria.android.home.databinding.FragmentHomeBinding;
import edu.ralriria.android.home.databinding.ItemHomeInfoBinding;
import edu.ralriria.android.home.item.HomeInfoItem;
import edu.ralriria.android.home.item.HomeNewsItem;
import edu.ralriria.android.home.viewmodel.HomeViewModel;
import edu.ralriria.android.utils.ListUtils;
import edu.ralriria.android.utils.RvHelper;
import edu.ralriria.android.widget.recyclerview.BaseAdapter;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;
import edu.ralriria.android.widget.recyclerview.listener.SimpleEventListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = RouterConst.HOME_MAIN)
public class HomeFragment extends BaseFragment {

    /**
     * Set in onCreate, so it already exists when onViewCreated subscribes to it.
     */
    private HomeViewModel viewModel;
    /**
     * Set in onCreateView and read by every later callback, including the scroll and event
     * listeners.
     */
    private FragmentHomeBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //初始化ViewModel
        viewModel = bindViewModel(HomeViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned root view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //初始化UI
        initUI();

        //绑定数据
        initViewModel();
    }

    private void initViewModel() {
        // The fragment is the lifecycle owner, so updates stop once it is destroyed, and each
        // result rebuilds the whole item list.
        viewModel.homeLiveData.observe(this, data -> {
            if (data.isSucceed()) {
                List<BaseItem> items = new ArrayList<>();
                // The info row is always added first, even when there are no articles.
                items.add(new HomeInfoItem(data.data()));
                // A null or empty article list leaves only the info row.
                if (ListUtils.isNotEmpty(data.data().articles)) {
                    for (Article article : data.data().articles) {
                        items.add(new HomeNewsItem(article));
                    }
                }
                binding.recyclerView.addItems(false, items);
                // Load-more is switched off again after each successful load.
                binding.recyclerView.setEnableLoadmore(false);
            } else {
                // On failure the list shows the error message through RvHelper instead of new
                // items.
                RvHelper.handleError(binding.recyclerView, false, data.getThrowableMsg());
            }
        });
    }


    private void initUI() {
        // This anonymous adapter owns one view pool, which every nested agency list shares.
        BaseAdapter adapter = new BaseAdapter() {
            private RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool() {
                {
                    // Keeps up to 10 recycled item_home_agency views for reuse.
                    setMaxRecycledViews(R.layout.item_home_agency, 10);
                }
            };

            @Override
            protected void onCreateViewHolderCallback(ItemViewHolder holder, ViewDataBinding binding) {
                // Only info rows contain agencyList, so only they get the shared pool.
                if (binding instanceof ItemHomeInfoBinding) {
                    ((ItemHomeInfoBinding) binding).agencyList.setRecycledViewPool(pool);
                }
            }
        };
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setEnableLoadmore(false);

        //设置事件监听
        binding.recyclerView.setEventListener(new SimpleEventListener() {
            @Override
            public void onRefreshData() {

                viewModel.requestData();
            }

            @Override
            public void onErrorClick(boolean empty) {

                binding.recyclerView.requestRefresh();
            }
        });

        //设置滚动监听
        binding.recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Running total of vertical scroll in pixels, starting at 0.
            private int total;
            // Scroll distance over which the title fades from transparent to opaque.
            private int bannerHeight = 500;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                total += dy;
                if (total <= bannerHeight) {

                    // For example, total 250 gives alpha 250 / 500 = 0.5.
                    float percent = (float) total / bannerHeight;
                    binding.commonTitle.setAlpha(percent);
                } else {

                    binding.commonTitle.setAlpha(1);
                }
            }
        });

        // Starts the first load once the adapter and listeners are in place.
        binding.recyclerView.requestRefresh();
    }
}
