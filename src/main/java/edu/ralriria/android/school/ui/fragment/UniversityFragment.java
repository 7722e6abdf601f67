/*
 * Shows one tab of a university page as a bare RecyclerView holding either a single summary card
 * or a news list. The choice comes from the int stored under PageType.TAG in the fragment
 * arguments. Data comes from a UniversityViewModel obtained through bindActivityViewModel, and the
 * fragment observes either its universityLiveData or its newsLiveData, depending on that int.
 * Tapping a news row routes to the news page with the row's content URL and title.
 */
package edu.ralriria.android.school.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import edu.ralriria.android.base.BaseFragment;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.school.constant.PageType;
import edu.ralriria.android.school.item.NewsItem;
import edu.ralriria.android.school.item.SummaryItem;
import edu.ralriria.android.school.viewmodel.UniversityViewModel;
import edu.ralriria.android.utils.ListUtils;
import edu.ralriria.android.utils.ViewKnife;
import edu.ralriria.android.widget.recyclerview.BaseAdapter;
import edu.ralriria.android.widget.recyclerview.divider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

@Route(path = RouterConst.SCHOOL_UNIVERSITY_CONTENT)
public class UniversityFragment extends BaseFragment {

    /**
     * Stays 0 when the fragment has no arguments. It is read in onCreate, before onCreateView and
     * onViewCreated use it.
     */
    private int type;
    private UniversityViewModel viewModel;
    private BaseAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            type = getArguments().getInt(PageType.TAG);
        viewModel = bindActivityViewModel(UniversityViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter = new BaseAdapter());
        // Only the NEWS type gets dividers. Any type other than SUMMARY still takes the news
        // branch in onViewCreated, but it gets no dividers unless it equals NEWS.
        if (type == PageType.NEWS) {
            recyclerView.addItemDecoration(
                    new HorizontalDividerItemDecoration.Builder(getContext())
                            .margin(ViewKnife.dip2px(12), ViewKnife.dip2px(12))
                            .color(Color.WHITE - 0x111111)
                            .size(ViewKnife.dip2px(1)).build());
        }
        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 类型 0 显示概况，其余显示新闻列表。
        if (type == PageType.SUMMARY) {
            // Observers are tied to the view lifecycle, so they stop when the view is destroyed
            // and each new view registers fresh ones. A successful load replaces the list with one
            // SummaryItem; a failure leaves the list unchanged.
            viewModel.universityLiveData.observe(getViewLifecycleOwner(), data -> {
                if (data.isSucceed()) {
                    List items = new ArrayList<>();
                    items.add(new SummaryItem(data.data()));
                    mAdapter.setItems(items);
                    mAdapter.notifyDataSetChanged();
                }
            });
        } else {
            viewModel.newsLiveData.observe(getViewLifecycleOwner(), data -> {
                if (data.isSucceed()) {
                    List items = new ArrayList<>();
                    if (ListUtils.isNotEmpty(data.data()))
                        for (int i = 0; i < data.data().size(); i++) {
                            items.add(new NewsItem(data.data().get(i)));
                        }
                    // Load-more pages are appended, and any other successful result replaces the
                    // list, so a first page with null or empty data clears it. Example: 10 rows
                    // shown plus a load-more page of 5 gives 15 rows.
                    if (data.isLoadMore()) {
                        mAdapter.addItems(items);
                    } else {
                        mAdapter.setItems(items);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            });
            // Set only in the news branch, where every row built is a NewsItem, so the cast holds.
            mAdapter.setOnItemClickListener(position -> {
                NewsItem item = (NewsItem) mAdapter.getItem(position);
                String url = item.data.contentUrl;
                ARouter.getInstance().build(RouterConst.SCHOOL_UNIVERSITY_NEWS)
                        .withString("url", url)
                        .withString("title", item.data.title)
                        .navigation();
            });
        }
    }
}
