/*
 * Serves an article screen: it loads an article's raw content from a URL, pages of the article
 * list, the like state and a read mark. bindData stores articleId, and changeLikeState relies on
 * that stored id, so bindData must run first. Results reach the view through the LiveData fields,
 * and toggling a like also clears the cached home data.
 */
package edu.ralriria.android.home.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import edu.ralriria.android.constant.EventConst;
import edu.ralriria.android.constant.Key;
import edu.ralriria.android.entity.Article;
import edu.ralriria.android.entity.RawString;
import edu.ralriria.android.manager.ConfigManager;
import edu.ralriria.android.mvvm.AbsViewModel;
import edu.ralriria.android.mvvm.ComplexLiveData;
import edu.ralriria.android.mvvm.SimpleLiveData;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.pojo.Event;
import edu.ralriria.android.rx.SimpleObserver;
import edu.ralriria.android.rx.SwitchSchedulers;
import edu.ralriria.android.utils.ListUtils;

import java.util.List;

public class ArticleViewModel extends AbsViewModel {

    /**
     * True while a changeLikeState request is running, false once it succeeds or fails.
     */
    public final MutableLiveData<Boolean> dialogState = new MutableLiveData<>();
    public final ComplexLiveData<List<Article>> listLiveData = new ComplexLiveData<>();
    public final MutableLiveData<Boolean> likeLiveData = new MutableLiveData<>();
    public final SimpleLiveData<String> contentLiveData = new SimpleLiveData<>();
    /**
     * Set by bindData; until then it is 0.
     */
    private long articleId;
    /**
     * Last page that returned items; 0 at first, so the first load-more asks for page 1.
     */
    private int pageIndex;

    public void getArticleContent(String url) {

        ApiClient.getCommonApi().dynamicUrl(url)
                .compose(SwitchSchedulers.single())
                .compose(autoDisposable())
                .subscribe(new SimpleObserver<RawString>() {
                    @Override
                    protected void onSucceed(RawString t) {
                        contentLiveData.setData(t.getRaw());
                    }

                    @Override
                    protected void onFailure(boolean networkError, Throwable e) {
                        contentLiveData.setError(e);
                    }
                });
    }

    public void getList(final boolean loadMore) {

        // A refresh always asks for page 1, and load-more asks for the next page: after page 3 has
        // loaded, index is 4.
        final int index = loadMore ? pageIndex + 1 : 1;
        doTask(ApiClient.getCommonApi().articleList(index), new SimpleObserver<List<Article>>() {
            @Override
            protected void onSucceed(List<Article> t) {

                // An empty page does not advance pageIndex, so the next load-more asks for the
                // same index again.
                if (ListUtils.isNotEmpty(t)) {

                    pageIndex = index;
                }
                // Index and loadMore go along with the data so the observer can tell a refresh
                // from an append.
                listLiveData.setData(t, index, loadMore);
            }

            @Override
            protected void onFailure(Throwable t) {

                listLiveData.setError(t, index, loadMore);
            }
        });
    }

    public void bindData(long articleId) {
        this.articleId = articleId;

        read(articleId);
        getLikeState();
    }

    private void read(long articleId) {

        doTask(ApiClient.getCommonApi().readArticle(articleId), new SimpleObserver<Object>() {
            @Override
            protected void onSucceed(Object object) {

            }
        });
    }

    public void changeLikeState() {

        dialogState.setValue(true);
        // The article id is sent as a string, built by concatenating it with "".
        doTask(ApiClient.getCommonApi().doFavorite("Article", "" + articleId)
                .map(state -> {
                    //清除缓存
                    ConfigManager.setStringValue(Key.KEY_HOME, null);
                    return state;
                }), new SimpleObserver<String>() {
            @Override
            protected void onSucceed(String s) {

                //通知其他视图
                Event.create(EventConst.COLLECT).setObj(2).post();

                dialogState.setValue(false);
                // The article counts as liked only when the server answers "Favorite"; any other
                // string means not liked.
                likeLiveData.setValue(TextUtils.equals("Favorite", s));
            }

            @Override
            protected void onFailure(Throwable t) {

                // On failure only the dialog is hidden, and likeLiveData keeps its earlier value.
                dialogState.setValue(false);
            }
        });
    }

    private void getLikeState() {

        doTask(ApiClient.getCommonApi().isArticleLiked(articleId), new SimpleObserver<Boolean>() {
            @Override
            protected void onSucceed(Boolean aBoolean) {

                likeLiveData.setValue(aBoolean);
            }
        });
    }

}
