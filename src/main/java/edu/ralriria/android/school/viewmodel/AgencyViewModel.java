/*
 * Loads what an agency detail page shows for one agency id. First it fetches the detail; only
 * after that succeeds does it request teachers, students, one featured comment, labels and score,
 * each published with its own live data and error path. setId must be called first, because every
 * request reads the id field. Like state, a busy flag for favorite changes and comment deletion,
 * and the deletion result are separate live data fields. Two methods pick one comment to display,
 * from the server's essence comments or from local comments that were not uploaded, in opposite
 * order of preference.
 */
package edu.ralriria.android.school.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import edu.ralriria.android.constant.EventConst;
import edu.ralriria.android.database.MainDB;
import edu.ralriria.android.entity.AgencyComment;
import edu.ralriria.android.entity.AgencyDetail;
import edu.ralriria.android.entity.AgencyLabel;
import edu.ralriria.android.entity.AgencyScore;
import edu.ralriria.android.entity.AgencyStudent;
import edu.ralriria.android.entity.AgencyTeacher;
import edu.ralriria.android.entity.table.CommentUploadTask;
import edu.ralriria.android.mvvm.AbsViewModel;
import edu.ralriria.android.mvvm.SimpleLiveData;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.pojo.Event;
import edu.ralriria.android.rx.SimpleObserver;
import edu.ralriria.android.rx.SwitchSchedulers;
import edu.ralriria.android.school.util.InternalUtil;
import edu.ralriria.android.utils.ListUtils;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

public class AgencyViewModel extends AbsViewModel {
    /**
     * Set true before a favorite change or a comment deletion and false again in both callbacks.
     */
    public final MutableLiveData<Boolean> dialogState;
    public final SimpleLiveData<AgencyComment> delCommentAction;
    public final SimpleLiveData<AgencyDetail> agencyLiveData;
    public final SimpleLiveData<List<AgencyTeacher>> teachersLiveData;
    public final SimpleLiveData<List<AgencyStudent>> studentsLiveData;
    public final SimpleLiveData<List<AgencyLabel>> labelLiveData;
    public final SimpleLiveData<AgencyScore> scoreLiveData;
    public final SimpleLiveData<AgencyComment> commentLiveData;
    /**
     * Starts from the detail's favorite flag, then follows each doFavorite reply.
     */
    public final MutableLiveData<Boolean> likeState;
    private String id;

    public AgencyViewModel() {
        dialogState = new MutableLiveData<>();
        delCommentAction = new SimpleLiveData<>();
        agencyLiveData = new SimpleLiveData<>();
        teachersLiveData = new SimpleLiveData<>();
        studentsLiveData = new SimpleLiveData<>();
        labelLiveData = new SimpleLiveData<>();
        commentLiveData = new SimpleLiveData<>();
        scoreLiveData = new SimpleLiveData<>();
        likeState = new MutableLiveData<>();
    }

    public void setId(String id) {
        this.id = id;
        // On a repeated call with a detail already held nothing is fetched, even when the new id
        // differs.
        if (agencyLiveData.getData() == null) {
            requestAgency();
        }
    }

    public void requestAgency() {
        doTask(ApiClient.getCommonApi().agencyDetail(id), new SimpleObserver<AgencyDetail>() {
            @Override
            protected void onSucceed(AgencyDetail agencyDetail) {
                agencyLiveData.setData(agencyDetail);
                likeState.setValue(agencyDetail.favorite);
                // These dependent requests start only after the detail succeeds, so a failed
                // detail leaves teachers, students, comment, labels and score unset.
                requestTeachers();
                requestStudents();
                requestComments();
                requestCommentStat();
            }

            @Override
            protected void onFailure(Throwable t) {
                agencyLiveData.setError(t);
            }
        });
    }

    public void requestTeachers() {
        // Only page 1 is requested; no later pages are fetched from this class.
        doTask(ApiClient.getCommonApi().agencyTeachers(id, 1), new SimpleObserver<List<AgencyTeacher>>() {
            @Override
            protected void onSucceed(List<AgencyTeacher> teachers) {
                teachersLiveData.setData(teachers);
            }

            @Override
            protected void onFailure(Throwable t) {
                teachersLiveData.setError(t);
            }
        });
    }

    public void requestStudents() {
        doTask(ApiClient.getCommonApi().agencyStudents(id, 1), new SimpleObserver<List<AgencyStudent>>() {
            @Override
            protected void onSucceed(List<AgencyStudent> students) {
                studentsLiveData.setData(students);
            }

            @Override
            protected void onFailure(Throwable t) {
                studentsLiveData.setError(t);
            }
        });
    }

    public void requestComments() {
        // Prefer the server's essence comment, fall back to the first local comment not yet uploaded
        doTask(ApiClient.getCommonApi().agencyEssenceComment(id).flatMap((Function<List<AgencyComment>, SingleSource<AgencyComment>>) agencyComments -> {
            if (ListUtils.isNotEmpty(agencyComments)) {
                // Only the first essence comment is shown.
                return Single.just(agencyComments.get(0));
            } else {
                return MainDB.get().schoolDao().getCommentNotUpload(id).flatMap((Function<List<CommentUploadTask>, SingleSource<AgencyComment>>) tasks -> {
                    if (ListUtils.isNotEmpty(tasks)) {
                        // The first pending task is converted through InternalUtil.convert, which
                        // fills the author fields from the current user.
                        return Single.just(InternalUtil.convert(tasks.get(0)));
                    } else {
                        // With no essence comment and no pending local comment, the thrown
                        // exception reaches onFailure, so commentLiveData receives an error rather
                        // than null.
                        throw new RuntimeException();
                    }
                });
            }
        }), new SimpleObserver<AgencyComment>() {
            @Override
            protected void onSucceed(AgencyComment agencyComment) {
                commentLiveData.setData(agencyComment);
            }

            @Override
            protected void onFailure(Throwable t) {
                commentLiveData.setError(t);
            }
        });
    }

    public void requestCommentStat() {
        // The label and score requests run independently; one failing does not stop or affect the
        // other.
        doTask(ApiClient.getCommonApi().agencyLabels(id), new SimpleObserver<List<AgencyLabel>>() {
            @Override
            protected void onSucceed(List<AgencyLabel> labels) {
                labelLiveData.setData(labels);
            }

            @Override
            protected void onFailure(Throwable t) {
                labelLiveData.setError(t);
            }
        });

        doTask(ApiClient.getCommonApi().agencyScore(id), new SimpleObserver<AgencyScore>() {
            @Override
            protected void onSucceed(AgencyScore agencyScore) {
                scoreLiveData.setData(agencyScore);
            }

            @Override
            protected void onFailure(Throwable t) {
                scoreLiveData.setError(t);
            }
        });
    }

    public void changeLikeState(String type) {
        dialogState.setValue(true);
        doTask(ApiClient.getCommonApi().doFavorite("Org", "" + type), new SimpleObserver<String>() {
            @Override
            protected void onSucceed(String s) {
                // A COLLECT event is posted on every successful change, before the dialog flag is
                // cleared.
                Event.create(EventConst.COLLECT).setObj(0).post();
                dialogState.setValue(false);
                // The reply decides the new state: only the exact text "Favorite" means liked, and
                // any other reply means not liked.
                likeState.setValue(TextUtils.equals("Favorite", s));
            }

            @Override
            protected void onFailure(Throwable t) {
                // On failure likeState keeps its previous value.
                dialogState.setValue(false);
            }
        });
    }

    public String getAgencyLogo() {
        // These getters read the loaded detail directly, so they need requestAgency to have
        // succeeded first.
        return agencyLiveData.getData().logo;
    }

    public String getAgencyName() {
        return agencyLiveData.getData().name;
    }

    public boolean hasApplyed() {
        return agencyLiveData.getData().applied;
    }

    public List<String> getCertificates() {
        return agencyLiveData.getData().certifications;
    }

    public void showTheLatestComment() {
        // Prefer the first local comment not yet uploaded, fall back to the server's essence comment
        MainDB.get().schoolDao().getCommentNotUpload(id).flatMap((Function<List<CommentUploadTask>, SingleSource<AgencyComment>>) tasks -> {
            if (ListUtils.isNotEmpty(tasks)) {
                return Single.just(InternalUtil.convert(tasks.get(0)));
            } else {
                return ApiClient.getCommonApi().agencyEssenceComment(id).map(list -> {
                    if (ListUtils.isNotEmpty(list)) {
                        return list.get(0);
                    }
                    throw new RuntimeException();
                });
            }
        })
                .compose(autoDisposable())
                .compose(SwitchSchedulers.single())
                .subscribe(new SimpleObserver<AgencyComment>() {
                    @Override
                    protected void onSucceed(AgencyComment agencyComment) {
                        commentLiveData.setData(agencyComment);
                    }
                });
    }

    public void deleteComment(AgencyComment comment) {
        dialogState.setValue(true);
        // The comment passed in is echoed to delCommentAction on success and paired with the error
        // on failure, so observers know which comment the result concerns.
        DelCommentBloc.logic(comment)
                .compose(SwitchSchedulers.single())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    protected void onSucceed(Boolean aBoolean) {
                        dialogState.setValue(false);
                        delCommentAction.setData(comment);
                    }

                    @Override
                    protected void onFailure(Throwable t) {
                        dialogState.setValue(false);
                        delCommentAction.setError(t);
                    }
                });
    }
}
