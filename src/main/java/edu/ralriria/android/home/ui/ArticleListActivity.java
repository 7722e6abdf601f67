package edu.ralriria.android.home.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;

import edu.ralriria.android.base.BaseTitleActivity;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.entity.Article;
import edu.ralriria.android.home.item.HomeNewsItem;
import edu.ralriria.android.home.viewmodel.ArticleViewModel;
import edu.ralriria.android.utils.RvHelper;
import edu.ralriria.android.widget.CommonRecyclerView;
import edu.ralriria.android.widget.recyclerview.BaseAdapter;
import edu.ralriria.android.widget.recyclerview.listener.SimpleEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Article list, ten a page: pull to refresh, pull up for the next page; a row opens the article.
 */
@Route(path = RouterConst.HOME_ARTICLE)
public class ArticleListActivity extends BaseTitleActivity {

    private static final int PAGE_SIZE = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArticleViewModel viewModel = bindViewModel(ArticleViewModel.class);
        CommonRecyclerView recyclerView = new CommonRecyclerView(this);
        recyclerView.setAdapter(new BaseAdapter());
        setContentView(recyclerView);

        viewModel.listLiveData.observe(this, data -> {
            if (data.isSucceed()) {
                List<HomeNewsItem> items = new ArrayList<>();
                for (Article article : data.data()) {
                    items.add(new HomeNewsItem(article));
                }
                recyclerView.addItems(data.isLoadMore(), items, PAGE_SIZE);
            } else {
                RvHelper.handleError(recyclerView, data.isLoadMore(), data.getThrowableMsg());
            }
        });
        recyclerView.setEventListener(new SimpleEventListener() {
            @Override
            public void onRefreshData() {
                viewModel.getList(false);
            }

            @Override
            public void onLoadMoreData() {
                viewModel.getList(true);
            }

            @Override
            public void onErrorClick(boolean isEmpty) {
                recyclerView.requestRefresh();
            }
        });
        recyclerView.requestRefresh();
    }
}
