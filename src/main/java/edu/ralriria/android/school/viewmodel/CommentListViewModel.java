/*
 * Drives a paged list of comments for one agency, filtered by a tag id, along with the agency's
 * labels and score. setIds records the agency and, on first use only, fetches labels and score;
 * when no tag was given, the first label becomes the selected tag. A refresh loads page 1 and puts
 * comments still waiting in the local upload queue ahead of the server results, while load more
 * only fetches the next page. Deleting goes through DelCommentBloc, with dialogState on for the
 * length of the call.
 */
package edu.ralriria.android.school.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import edu.ralriria.android.database.MainDB;
import edu.ralriria.android.entity.AgencyComment;
import edu.ralriria.android.entity.AgencyScore;
import edu.ralriria.android.entity.CommentExtra;
import edu.ralriria.android.mvvm.AbsViewModel;
import edu.ralriria.android.mvvm.ComplexLiveData;
import edu.ralriria.android.mvvm.SimpleLiveData;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.rx.SimpleObserver;
import edu.ralriria.android.rx.SwitchSchedulers;
import edu.ralriria.android.school.service.CommentService;
import edu.ralriria.android.school.util.InternalUtil;
import edu.ralriria.android.utils.ListUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Collections;
import java.util.List;

public class CommentListViewModel extends AbsViewModel {

    public final MutableLiveData<Boolean> dialogState = new MutableLiveData<>();
    public final SimpleLiveData<AgencyComment> delCommentAction = new SimpleLiveData<>();
    public final SimpleLiveData<CommentExtra> extraLiveData = new SimpleLiveData<>();
    public final ComplexLiveData<List<AgencyComment>> commentLiveData
            = new ComplexLiveData<>();

    /**
     * Last page that returned data; it moves only on non-empty results.
     */
    private int index;
    private String id;
    private long selectedTagId;

    public CommentListViewModel() {
        // The upload service is started whenever this view model is created.
        CommentService.start();
    }

    public void setIds(String agencyId, long tagId){
        this.id = agencyId;
        // If extraLiveData already holds data, the stats were loaded before, so a repeated call
        // keeps the current tag and does not refetch.
        if (extraLiveData.getData() == null){
            selectedTagId = tagId;
            requestCommentStat();
        }
    }

    public long getSelectedTagId() {
        return selectedTagId;
    }

    public void changeSelectTagId(long id){
        selectedTagId = id;
        requestComments(false);
    }

    public void requestCommentStat(){
        // Each request falls back on error, labels to an empty list and the score to
        // AgencyScore.empty(), so one failing call does not fail the other. A score that is the
        // same object as AgencyScore.empty() is turned into null.
        Single.zip(ApiClient.getCommonApi().agencyLabels(id).onErrorReturn(throwable -> Collections.emptyList()).compose(SwitchSchedulers.single()),
                ApiClient.getCommonApi().agencyScore(id).onErrorReturn(throwable -> AgencyScore.empty()).compose(SwitchSchedulers.single()),
                (labels, score) -> {
                    if (score == AgencyScore.empty()){
                        score = null;
                    }
                    return new CommentExtra(labels, score);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<CommentExtra>() {
                    @Override
                    protected void onSucceed(CommentExtra bean) {
                        // Tag 0 means none chosen, so the first label's id is taken and later
                        // comment requests use it.
                        if (selectedTagId == 0 && ListUtils.isNotEmpty(bean.labels)){
                            selectedTagId = bean.labels.get(0).id;
                        }
                        extraLiveData.setData(bean);
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        extraLiveData.setError(throwable);
                    }
                });
    }

    public void requestComments(boolean loadMore){
        // A refresh resets to page 1 and requests it, and load more requests index + 1. Example:
        // after pages 1 and 2 are loaded, index is 2 and load more asks for page 3.
        if (!loadMore){
            index = 1;
        }
        int nextIndex = loadMore ? index + 1 : index;
        doTask(ApiClient.getCommonApi().agencyComments(
                id, selectedTagId, nextIndex
                )
        .flatMap(bean -> {
            if (loadMore){
                return Single.just(bean);
            }
            // 查询本地没有上传成功的评论
            return MainDB.get().schoolDao().getCommentNotUpload(id)
                    .map(tables -> {
                        if (ListUtils.isNotEmpty(tables)){
                            // Inserting at position 0 from the last row backwards keeps the stored
                            // order. Rows [A, B] put B first and then A in front of it, so the
                            // list starts A, B and is followed by the server page.
                            for (int index = tables.size() - 1; index >= 0; index--) {
                                bean.add(0, InternalUtil.convert(tables.get(index)));
                            }
                        }
                        return bean;
                    });
        }), new SimpleObserver<List<AgencyComment>>() {
            @Override
            protected void onSucceed(List<AgencyComment> bean) {
                commentLiveData.setData(bean, nextIndex, loadMore);
                // index moves to the requested page only when that page had items, so an empty
                // page is asked for again on the next load more.
                if (ListUtils.isNotEmpty(bean)){
                    index = nextIndex;
                }
            }

            @Override
            protected void onFailure(Throwable throwable) {
                commentLiveData.setError(throwable, nextIndex, loadMore);
            }
        });
    }

    public void deleteComment(final AgencyComment comment){
        // dialogState is set with setValue, so this must be called on the main thread. The Boolean
        // from DelCommentBloc is not checked: any completed call, false included, hands the
        // comment to delCommentAction.
        dialogState.setValue(true);
        DelCommentBloc.logic(comment)
                .compose(SwitchSchedulers.single())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    protected void onSucceed(Boolean bean) {
                        dialogState.setValue(false);
                        delCommentAction.setData(comment);
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        dialogState.setValue(false);
                        delCommentAction.setError(throwable);
                    }
                });
    }
}
