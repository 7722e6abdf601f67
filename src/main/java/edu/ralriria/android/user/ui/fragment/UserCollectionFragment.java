/*
 * Shows one page of the user's saved agencies, universities or articles in a list built in code,
 * pulling data through a CollectionViewModel that the page reaches with bindActivityViewModel. A
 * refresh or load-more gesture calls getData, which asks the view model for the list that matches
 * the page type. onViewCreated observes only that type's LiveData and turns each result into rows,
 * an empty state or an error state. A refresh can start in three ways: the view model's initEvent
 * carries this page's type, the user taps the error or empty view, or an EventBus COLLECT event
 * names this type. Tapping a row opens that item's detail route through ARouter.
 */
package edu.ralriria.android.user.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;

import edu.ralriria.android.base.BaseFragment;
import edu.ralriria.android.constant.EventConst;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.entity.FavAgency;
import edu.ralriria.android.entity.FavArticle;
import edu.ralriria.android.entity.FavUniversity;
import edu.ralriria.android.pojo.Event;
import edu.ralriria.android.user.constant.CollectionType;
import edu.ralriria.android.user.item.CollectAgencyItem;
import edu.ralriria.android.user.item.CollectArticleItem;
import edu.ralriria.android.user.item.CollectUniversityItem;
import edu.ralriria.android.user.viewmodel.CollectionViewModel;
import edu.ralriria.android.utils.ListUtils;
import edu.ralriria.android.utils.RvHelper;
import edu.ralriria.android.utils.ViewKnife;
import edu.ralriria.android.widget.CommonRecyclerView;
import edu.ralriria.android.widget.recyclerview.divider.HorizontalDividerItemDecoration;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;
import edu.ralriria.android.widget.recyclerview.listener.SimpleEventListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One page of the user's saved items; type AGENCY lists agencies, UNIVERSITY universities, ARTICLE
 * articles, and every other value leaves the page without data or observers.
 */
public class UserCollectionFragment extends BaseFragment {

    /**
     * Owns pull-to-refresh, load-more and the adapter; it is only assigned in onCreateView, so it
     * is null before the view exists.
     */
    private CommonRecyclerView refreshLayout;

    /**
     * Read from the arguments in onCreate and compared with the CollectionType constants to pick
     * which list this page loads and observes.
     */
    private int type;

    /**
     * Obtained in onCreate through bindActivityViewModel; each page reads only the LiveData and
     * request method for its own type.
     */
    private CollectionViewModel viewModel;

    /**
     * Stores the page type in the arguments under key "one", which onCreate reads back; onCreate
     * calls getArguments() without a null check, so the fragment must be built through this
     * factory.
     */
    public static UserCollectionFragment newInstance(int type) {
        UserCollectionFragment fragment = new UserCollectionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("one", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = bindActivityViewModel(CollectionViewModel.class);
        type = getArguments().getInt("one");
        // Registered here and unregistered in onDestroy, so COLLECT events reach the fragment for
        // its whole lifetime, including while its view is being recreated.
        Event.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        // COLLECT carries an Integer page type in its payload; only the page whose type matches
        // refreshes, and a non-Integer payload would fail the cast.
        if (event.getCode() == EventConst.COLLECT) {
            int type = (Integer) event.getObj();
            // The three clauses together mean "the event type equals this page's type and is one
            // of the three known types". For example, an ARTICLE event refreshes only the ARTICLE
            // page, and a value outside the three refreshes none.
            if ((type == CollectionType.AGENCY && this.type == CollectionType.AGENCY)
                    || (type == CollectionType.UNIVERSITY && this.type == CollectionType.UNIVERSITY)
                    || (type == CollectionType.ARTICLE && this.type == CollectionType.ARTICLE)) {
                refreshLayout.requestRefresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        Event.unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        refreshLayout = new CommonRecyclerView(getContext());
        // An 8dp top padding with clipToPadding false lets rows scroll up through the padded area
        // instead of being cut at it.
        refreshLayout.setPadding(0, ViewKnife.dip2px(8f), 0, 0);
        refreshLayout.setClipToPadding(false);
        refreshLayout.setClipChildren(false);
        // Transparent 12dp dividers act as spacing between rows, and showLastDivider adds the same
        // gap after the final row.
        refreshLayout.getRecyclerView().addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getContext())
                        .color(Color.TRANSPARENT).size(ViewKnife.dip2px(12f)).showLastDivider()
                        .build());
        refreshLayout.setEventListener(new SimpleEventListener() {
            @Override
            public void onRefreshData() {
                // A refresh asks for the first page (isLoadMore false), and load-more asks for the
                // next one; the same flag returns in the result so the observers know whether to
                // append.
                getData(false);
            }

            @Override
            public void onLoadMoreData() {
                getData(true);
            }

            @Override
            public void onErrorClick(boolean isEmpty) {
                // Tapping the error or empty view goes back through the normal refresh path
                // instead of calling getData directly.
                refreshLayout.requestRefresh();
            }

            @Override
            public void onItemClick(int position) {
                // The row's item class picks the destination. Agency ids are passed as a String
                // and university ids as a long, both under key "one".
                BaseItem item = refreshLayout.getAdapter().getItem(position);
                if (item instanceof CollectAgencyItem) {
                    ARouter.getInstance().build(RouterConst.SCHOOL_AGENCY_DETAIL)
                            .withString("one", ((CollectAgencyItem) item).data.id)
                            .navigation();
                } else if (item instanceof CollectUniversityItem) {
                    ARouter.getInstance().build(RouterConst.SCHOOL_UNIVERSITY)
                            .withLong("one", ((CollectUniversityItem) item).data.id)
                            .navigation();
                } else if (item instanceof CollectArticleItem) {
                    // Article detail gets the content URL, id, a fixed true flag and the title
                    // under keys "one" to "four".
                    ARouter.getInstance().build(RouterConst.HOME_ARTICLE_DETAIL)
                            .withString("one", ((CollectArticleItem) item).data.contentUrl)
                            .withLong("two", ((CollectArticleItem) item).data.id)
                            .withBoolean("three", true)
                            .withString("four", ((CollectArticleItem) item).data.title)
                            .navigation();
                }
            }
        });
        return refreshLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model announces which page type should load first; only the page with the
        // matching type starts its refresh. Observers are tied to the view lifecycle, so they are
        // removed when the view is destroyed.
        viewModel.initEvent.observe(getViewLifecycleOwner(), data -> {
            if (data == type) { //初始化data
                refreshLayout.requestRefresh();
            }
        });
        // Only this page's LiveData is observed; any other type gets no data observer, so its list
        // never receives results.
        switch (type) {
            case CollectionType.AGENCY:
                viewModel.agencyLiveData.observe(getViewLifecycleOwner(), data -> {
                    // Success with rows builds one item per entity and hands them to addItems
                    // together with isLoadMore. Success with a null or empty list goes to
                    // handleEmpty. A failure goes to handleError with its message.
                    if (data.isSucceed()) {
                        if (ListUtils.isNotEmpty(data.data())) {
                            List<BaseItem> items = new ArrayList<>();
                            for (FavAgency agency : data.data()) {
                                items.add(new CollectAgencyItem(agency));
                            }
                            refreshLayout.addItems(data.isLoadMore(), items);
                        } else {
                            RvHelper.handleEmpty(refreshLayout, data.isLoadMore());
                        }
                    } else {
                        RvHelper.handleError(refreshLayout, data.isLoadMore(), data.getThrowableMsg());
                    }
                    // Load-more is switched off after every result, whether the result succeeded,
                    // came back empty or failed.
                    refreshLayout.setEnableLoadmore(false);
                });
                break;
            case CollectionType.UNIVERSITY:
                // Same flow as the agency branch, mapping FavUniversity entries to
                // CollectUniversityItem rows.
                viewModel.universityLiveData.observe(getViewLifecycleOwner(), data -> {
                    if (data.isSucceed()) {
                        if (ListUtils.isNotEmpty(data.data())) {
                            List<BaseItem> items = new ArrayList<>();
                            for (FavUniversity university : data.data()) {
                                items.add(new CollectUniversityItem(university));
                            }
                            refreshLayout.addItems(data.isLoadMore(), items);
                        } else {
                            RvHelper.handleEmpty(refreshLayout, data.isLoadMore());
                        }
                    } else {
                        RvHelper.handleError(refreshLayout, data.isLoadMore(), data.getThrowableMsg());
                    }
                    refreshLayout.setEnableLoadmore(false);
                });
                break;
            case CollectionType.ARTICLE:
                // Same flow as the agency branch, mapping FavArticle entries to CollectArticleItem
                // rows.
                viewModel.articleLiveData.observe(getViewLifecycleOwner(), data -> {
                    if (data.isSucceed()) {
                        if (ListUtils.isNotEmpty(data.data())) {
                            List<BaseItem> items = new ArrayList<>();
                            for (FavArticle article : data.data()) {
                                items.add(new CollectArticleItem(article));
                            }
                            refreshLayout.addItems(data.isLoadMore(), items);
                        } else {
                            RvHelper.handleEmpty(refreshLayout, data.isLoadMore());
                        }
                    } else {
                        RvHelper.handleError(refreshLayout, data.isLoadMore(), data.getThrowableMsg());
                    }
                    refreshLayout.setEnableLoadmore(false);
                });
                break;
            default:
                break;
        }
    }

    /**
     * Sends the request to the view-model method for this page's type and passes isLoadMore
     * through unchanged; any other type sends nothing.
     */
    private void getData(boolean isLoadMore) {
        switch (type) {
            case CollectionType.AGENCY:
                viewModel.getAgencyList(isLoadMore);
                break;
            case CollectionType.UNIVERSITY:
                viewModel.getUniversityList(isLoadMore);
                break;
            case CollectionType.ARTICLE:
                viewModel.getArticleList(isLoadMore);
                break;
            default:
                break;
        }
    }

}
