/*
 * Wraps one Article as a row on item_home_news. Binding makes the item the container's click
 * listener, and a click opens the article-detail route.
 */
package edu.ralriria.android.home.item;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.entity.Article;
import edu.ralriria.android.home.R;
import edu.ralriria.android.home.databinding.ItemHomeNewsBinding;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;

public class HomeNewsItem extends BaseItem implements View.OnClickListener {

    public Article data;

    public HomeNewsItem(Article data) {
        this.data = data;
    }

    @Override
    public int getLayout() {
        return R.layout.item_home_news;
    }

    @Override
    public void onBinding(ViewDataBinding binding) {
        super.onBinding(binding);
        ((ItemHomeNewsBinding) binding).container.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Extras are keyed "one" to "four", so the receiving screen must read them with matching
        // types: content URL as String, id as long, liked state as boolean and title as String.
        ARouter.getInstance()
                .build(RouterConst.HOME_ARTICLE_DETAIL)
                .withString("one", data.contentUrl)
                .withLong("two", data.id)
                .withBoolean("three", data.isLiked)
                .withString("four", data.title)
                .navigation();
    }
}
