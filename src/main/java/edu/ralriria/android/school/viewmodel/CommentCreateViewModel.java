/*
 * Holds the state of a comment being written for one organisation and turns it into a queued
 * upload. The screen pushes images, video, scores and label picks in through the sync methods,
 * while the recommended labels are fetched once when the object is built. publish compresses the
 * images and looks up a video cover in parallel, and packs both into an attachment list. It then
 * writes a CommentUploadTask row with the scores, text and selected label ids to the local
 * database before starting CommentService. setId has to be called before publish, because the
 * stored id becomes the task's orgId.
 */
package edu.ralriria.android.school.viewmodel;

import android.annotation.SuppressLint;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;

import edu.ralriria.android.constant.PathConst;
import edu.ralriria.android.database.MainDB;
import edu.ralriria.android.entity.AgencyLabel;
import edu.ralriria.android.entity.Attachment;
import edu.ralriria.android.entity.table.CommentUploadTask;
import edu.ralriria.android.fresco.FrescoHelper;
import edu.ralriria.android.mvvm.AbsViewModel;
import edu.ralriria.android.mvvm.ActionEvent;
import edu.ralriria.android.mvvm.SimpleLiveData;
import edu.ralriria.android.mvvm.StateEvent;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.rx.SimpleObserver;
import edu.ralriria.android.school.constant.AttachType;
import edu.ralriria.android.school.constant.ScoreType;
import edu.ralriria.android.school.service.CommentService;
import edu.ralriria.android.utils.ImageCompressHelper;
import edu.ralriria.android.utils.ListUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import tech.ralvevan.log.android.LogUtil;

@SuppressLint("UseSparseArrays")
public class CommentCreateViewModel extends AbsViewModel {

    /**
     * dialogState is switched on when publish starts and off again on success or failure.
     * publishEvent carries the final result of publish.
     */
    public final StateEvent<Boolean> dialogState = new StateEvent<>();
    public final ActionEvent<Boolean> publishEvent = new ActionEvent<>();

    public final SimpleLiveData<List<AgencyLabel>> labelLiveData = new SimpleLiveData<>();
    /**
     * Each of the five categories starts as a key mapped to null, meaning not rated yet.
     * getTheScoreNotFillIn needs all five keys to be present to find the unrated ones.
     */
    public final MutableLiveData<SparseArray<Integer>> scoreLiveData = new MutableLiveData<SparseArray<Integer>>() {
        {
            SparseArray<Integer> scores = new SparseArray<>();
            scores.put(ScoreType.TOTAL, null); //综合
            scores.put(ScoreType.TEACHER, null); //教师
            scores.put(ScoreType.ENVIRONMENT, null); //环境
            scores.put(ScoreType.TEACHING, null); //教学质量
            scores.put(ScoreType.DIET, null); //饮食
            setValue(scores);
        }
    };
    /**
     * null means no images chosen, and syncImage treats null differently from an empty list.
     */
    public final MutableLiveData<ArrayList<String>> imageLiveData = new MutableLiveData<ArrayList<String>>(){
        {
            setValue(null);
        }
    };
    public final MutableLiveData<String> videoLiveData = new MutableLiveData<String>(){
        {
            setValue(null);
        }
    };

    /**
     * Organisation id copied into each upload task as orgId; it stays null until setId is called.
     */
    private String id;

    public void setId(String id) {
        this.id = id;
    }

    public CommentCreateViewModel() {
        getRecommendLabels();
    }

    /**
     * True when at least one image is picked or a non-empty video path is set; scores, text and
     * labels are not looked at.
     */
    public boolean existOperatableData(){
        return ListUtils.isNotEmpty(imageLiveData.getValue())
                || !TextUtils.isEmpty(videoLiveData.getValue());
    }

    /**
     * Remembered from the last syncImage call and handed to ImageCompressHelper in publish.
     */
    private boolean doNotCompressImage;
    public void syncImage(ArrayList<String> imageUrl, boolean doNotCompressImage){
        this.doNotCompressImage = doNotCompressImage;
        boolean needSync = false;
        // setValue is called only on a difference. Two nulls mean nothing to do, and two non-empty
        // lists of equal size are compared item by item. Every other pairing counts as changed,
        // such as sizes that differ or one side null or empty. Example: current [a, b] and new [a,
        // c] differ at index 1, so the new list is set.
        if (imageLiveData.getValue() == null && imageUrl == null){
            //ignore
        } else if (ListUtils.isNotEmpty(imageLiveData.getValue())
                && ListUtils.isNotEmpty(imageUrl)
                && imageLiveData.getValue().size() == imageUrl.size()){
            for (int i = 0; i < imageUrl.size(); i++) {
                if (!TextUtils.equals(imageLiveData.getValue().get(i), imageUrl.get(i))){
                    needSync = true;
                    break;
                }
            }
        } else {
            needSync = true;
        }
        if (needSync) {
            imageLiveData.setValue(imageUrl);
        }
    }

    /**
     * Removes the path from the held list in place, then sets the same list again so observers are
     * notified. With no images held it does nothing.
     */
    public void deleteImage(String imagePath) {
        if (ListUtils.isNotEmpty(imageLiveData.getValue())){
            imageLiveData.getValue().remove(imagePath);
            imageLiveData.setValue(imageLiveData.getValue());
        }
    }

    public void syncVideo(String videoPath){
        // TextUtils.equals treats two nulls as equal, so clearing a video that is already unset
        // does not notify observers.
        if (!TextUtils.equals(videoPath, videoLiveData.getValue())){
            videoLiveData.setValue(videoPath);
        }
    }

    public void syncScore(int type, int value){
        // Writes into the shared array in place without setValue, so observers are not notified
        // and see the value only when they read the array again.
        scoreLiveData.getValue().put(type, value);
    }

    public void syncLabelSelected(int position){
        // Flips the selected flag of the label at position in place without notifying observers;
        // covertLabelsToString reads the flag later. The labels must already be loaded.
        labelLiveData.getData().get(position).selected = !labelLiveData.getData().get(position).selected;
    }

    /**
     * Walks the scores in SparseArray key order and returns the key of the first category still
     * null, or -1 once all five are rated.
     */
    public int getTheScoreNotFillIn(){
        SparseArray<Integer> data = scoreLiveData.getValue();
        for (int index = 0; index < data.size(); index++) {
            if (data.valueAt(index) == null)
                return data.keyAt(index);
        }
        return -1;
    }

    private void getRecommendLabels(){
        // Called from the constructor; the label list or the error goes to labelLiveData.
        doTask(ApiClient.getCommonApi().recommendLabels(), new SimpleObserver<List<AgencyLabel>>() {
            @Override
            protected void onSucceed(List<AgencyLabel> bean) {
                labelLiveData.setData(bean);
            }

            @Override
            protected void onFailure(Throwable throwable) {
                labelLiveData.setError(throwable);
            }
        });
    }

    public void publish(String content) {
        // A failed cover lookup becomes an empty string instead of an error, so the zip below
        // still completes and just leaves out the video attachment.
        Single<String> videoCoverTask =
                FrescoHelper.getVideoCover(videoLiveData.getValue(), PathConst.PATH_IMAGE_CROP)
                        .onErrorReturn(throwable -> {
                            LogUtil.w(TAG, "videoCoverTask: " + throwable.getMessage());
                            return "";
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
        // Runs on an io thread with the flag from the last syncImage call.
        Single<List<String>> compressTask =
                ImageCompressHelper.compress(imageLiveData.getValue(), doNotCompressImage)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
        // Both tasks run in parallel and the zip waits for both. Images get indexes 0 to n-1 in
        // order, and the video takes index n when a cover was found. For example, three images and
        // a video give indexes 0, 1, 2 and 3.
        Single.zip(videoCoverTask, compressTask, (videoCover, images) -> {
            List<Attachment> attachments = new ArrayList<>();
            if (ListUtils.isNotEmpty(images)){
                for (int i = 0; i < images.size(); i++) {
                    Attachment attachment = new Attachment();
                    attachment.type = AttachType.IMAGE;
                    attachment.url = images.get(i);
                    attachment.index = i;
                    attachments.add(attachment);
                }
            }
            if (!TextUtils.isEmpty(videoCover)){
                Attachment video = new Attachment();
                video.type = AttachType.VIDEO;
                video.thumb = videoCover;
                video.url = videoLiveData.getValue();
                video.index = attachments.size();
                attachments.add(video);
            }
            return attachments;
        })
                .observeOn(Schedulers.io())
                .map(attachments -> {
                    // This step runs on an io thread because it writes to the database. Scores
                    // still null are copied as null.
                    CommentUploadTask task = new CommentUploadTask();
                    task.insertTime = System.currentTimeMillis();
                    task.orgId = id;

                    task.general = scoreLiveData.getValue().get(ScoreType.TOTAL);
                    task.teacher = scoreLiveData.getValue().get(ScoreType.TEACHER);
                    task.environment = scoreLiveData.getValue().get(ScoreType.ENVIRONMENT);
                    task.teaching = scoreLiveData.getValue().get(ScoreType.TEACHING);
                    task.diet = scoreLiveData.getValue().get(ScoreType.DIET);

                    task.content = content;
                    // Attachments and label ids are stored in the row as JSON strings.
                    task.attachments = JSON.toJSONString(attachments);
                    task.tagIds = covertLabelsToString();
                    MainDB.get().schoolDao().insertCommentUploadTask(task);
                    return true;
                })
                .compose(autoDisposable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    protected void onStart() {
                        // Shows the progress dialog; both success and failure hide it again.
                        dialogState.postValue(true);
                    }

                    @Override
                    protected void onSucceed(Boolean bean) {
                        dialogState.postValue(false);
                        LogUtil.d(TAG, "publish: onSucceed");
                        // The upload service is started only after the task row has been inserted.
                        CommentService.start();
                        publishEvent.setData(true);
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        throwable.printStackTrace();
                        dialogState.postValue(false);
                        publishEvent.setError(throwable);
                    }
                });
    }

    /**
     * Collects the ids of labels whose selected flag is set, in list order, and returns them as a
     * JSON array. It returns "[]" when no labels are loaded or none is selected. Example: selected
     * ids 3 and 7 give "[3,7]".
     */
    private String covertLabelsToString(){
        List<AgencyLabel> labels = labelLiveData.getData();
        List<Long> labelIds = new ArrayList<>();
        if (ListUtils.isNotEmpty(labels)){
            for (AgencyLabel label : labels) {
                if (label.selected){
                    labelIds.add(label.id);
                }
            }
        }
        return JSON.toJSONString(labelIds);
    }
}
