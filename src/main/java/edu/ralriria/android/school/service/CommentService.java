/*
 * Runs as a started service that publishes locally saved comments, uploading their attachments
 * first. onCreate builds one long-lived stream whose emitter is kept in taskEmitter. Each start
 * reads pending tasks from the database and pushes those not already uploading into it. On the io
 * scheduler each task is marked uploading and turned into a request, its files are uploaded, and
 * the comment is created. The task row is then deleted after a failed upload or publish as well as
 * a successful one. A stop request disposes an active stream, resets the upload flags, deletes the
 * named task and stops the service.
 */
package edu.ralriria.android.school.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import edu.ralriria.android.constant.EventConst;
import edu.ralriria.android.database.MainDB;
import edu.ralriria.android.entity.Attachment;
import edu.ralriria.android.entity.CommentReq;
import edu.ralriria.android.entity.table.CommentUploadTask;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.network.helper.AttachUploadHelper;
import edu.ralriria.android.pojo.Event;
import edu.ralriria.android.rx.SimpleObserver;
import edu.ralriria.android.rx.SwitchSchedulers;
import edu.ralriria.android.school.constant.AttachType;
import edu.ralriria.android.utils.ListUtils;
import edu.ralriria.android.utils.NetUtils;
import edu.ralriria.android.utils.ToastUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.reactivestreams.Subscription;

import tech.ralvevan.log.android.LogUtil;
import tech.ralvevan.log.android.Utils;

public class CommentService extends Service {
    public static final String ATTR = "ATTR";
    private static final String TAG = "CommentService";

    /**
     * Starting with no task id makes onStartCommand load every stored task.
     */
    public static void start() {
        Intent intent = new Intent(Utils.getContext(), CommentService.class);
        Utils.getContext().startService(intent);
    }

    public static void start(long taskId) {
        Intent intent = new Intent(Utils.getContext(), CommentService.class);
        intent.putExtra(ATTR, taskId);
        Utils.getContext().startService(intent);
    }

    /**
     * Sends a start intent carrying the "two" flag and the task id under "three", which
     * onStartCommand treats as a cancel request.
     */
    public static void stop(long taskId) {
        Intent intent = new Intent(Utils.getContext(), CommentService.class);
        intent.putExtra("two", true);
        intent.putExtra("three", taskId);
        Utils.getContext().startService(intent);
    }

    /**
     * Set when the stream in createEmitter is subscribed; it is null until then, and tasks read
     * while it is null are dropped.
     */
    private FlowableEmitter<CommentUploadTask> taskEmitter;
    private Subscription subscription;
    private Disposable disposable;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.d(TAG, "onStartCommand");

        if (intent.getBooleanExtra("two", false)) {
            //stop service
            LogUtil.w(TAG, "onStartCommand: cancel Self");
            // The stream is cancelled before the task row is deleted; a missing id defaults to 0.
            cancelTask();
            long taskId = intent.getLongExtra("three", 0);
            MainDB.get().schoolDao().delCommentUploadTask(taskId);
            stopSelf();
            return START_NOT_STICKY;
        }

        // Without a network nothing is read, so stored tasks wait for a later start.
        if (!NetUtils.isNetConnected()) {
            ToastUtils.shortToast("没有网络");
            return START_NOT_STICKY;
        }

        // -1 means no id was given, so all stored tasks are queried.
        long taskId = intent.getLongExtra(ATTR, -1);

        (taskId == -1 ? MainDB.get().schoolDao().getCommentUploadTask()
                : MainDB.get().schoolDao().getCommentUploadTask(taskId))
                .compose(SwitchSchedulers.single())
                .subscribe(new SimpleObserver<List<CommentUploadTask>>() {
                    @Override
                    protected void onSucceed(List<CommentUploadTask> data) {
                        if (taskEmitter != null) {
                            for (CommentUploadTask entity : data) {
                                LogUtil.d(TAG, "CommentUploadTask query: " + entity.id);

                                // Tasks already flagged as uploading are in the stream, so pushing
                                // them again would publish the same comment twice.
                                if (!entity.isUploading) {
                                    taskEmitter.onNext(entity);
                                } else {
                                    LogUtil.w(TAG, "CommentUploadTask onSucceed cancel because isUploading " + entity.id);
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        LogUtil.w(TAG, "CommentUploadTask onFailure " + e.getMessage());
                    }
                });

        return START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d(TAG, "onCreate");
        createEmitter();
    }

    @Override
    public void onDestroy() {
        LogUtil.d(TAG, "onDestroy");
        cancelTask();
        super.onDestroy();
    }

    private void cancelTask() {
        // Only an active stream triggers the reset, and the query blocks the calling thread; the
        // flag is cleared on every stored task.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            // The tasks cut off here are no longer uploading, so a later start sends them.
            for (CommentUploadTask task : MainDB.get().schoolDao().getCommentUploadTask().blockingGet()) {
                task.isUploading = false;
                MainDB.get().schoolDao().updateCommentUploadTask(task);
            }
        }
    }

    private void createEmitter() {
        // BUFFER keeps every pushed task until the next stage takes it. flatMapSingle runs a
        // task's upload and publish without waiting for earlier ones, so results can arrive out of
        // order.
        disposable = Flowable.<CommentUploadTask>create(taskEmitter -> {
            LogUtil.d(TAG, "createEmitter: create");
            this.taskEmitter = taskEmitter;
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(this::convertAndReady)
                .flatMapSingle(this::attachUploadTask)
                .flatMapSingle(this::publishCommentTask)
                .subscribe(b -> {
                    LogUtil.d(TAG, "createEmitter subscribe: onNext: " + String.valueOf(b));
                    // Requests more so the emitter keeps delivering after each result.
                    subscription.request(Integer.MAX_VALUE);
                    ToastUtils.shortToast(b ? "发布成功" : "发布失败");
                    // Posts COMMENT_PUBLISHED after every result, success or failure.
                    Event.create(EventConst.COMMENT_PUBLISHED).post();
                }, e -> LogUtil.d(TAG, "createEmitter subscribe: onError: " + e.getMessage()),
                        () -> {
                            LogUtil.d(TAG, "createEmitter subscribe: onComplete: ");
                            stopSelf();
                        },
                        subscription -> {
                            LogUtil.d(TAG, "createEmitter subscribe: onSubscribe: ");
                            this.subscription = subscription;
                            this.subscription.request(Integer.MAX_VALUE);
                        });
    }

    private Single<CommentReq> attachUploadTask(CommentReq data) {
        LogUtil.d(TAG, "attachUploadTask: " + data.localId);

        List<File> params = new ArrayList<>();
        List<File[]> paramsV = new ArrayList<>();

        // Non-video attachments are single files, and each video becomes a {file, thumb} pair. The
        // list is then emptied and refilled with the upload results.
        if (ListUtils.isNotEmpty(data.attachments)) {
            for (int i = 0; i < data.attachments.size(); i++) {
                if (!TextUtils.equals(data.attachments.get(i).type, AttachType.VIDEO)) {
                    params.add(new File(data.attachments.get(i).url));
                } else {
                    paramsV.add(new File[]{new File(data.attachments.get(i).url),
                            new File(data.attachments.get(i).thumb)});
                }
            }
            data.attachments.clear();
        }

        return AttachUploadHelper.upload(params, paramsV)
                .map(uploads -> {
                    data.attachments.addAll(uploads);
                    return data;
                }).onErrorReturn(e -> {
                    LogUtil.w(TAG, "attachUploadTask: " + data.localId + " " + e.getMessage());
                    MainDB.get().schoolDao().delCommentUploadTask(data.localId);
                    return CommentReq.EMPTY;
                });
    }

    private Single<Boolean> publishCommentTask(CommentReq data) {
        // The EMPTY marker is compared by identity and skips the network call, reporting false.
        if (data == CommentReq.EMPTY) {
            return Single.just(false);
        }

        LogUtil.d(TAG, "publishCommentTask: " + data.localId);
        return ApiClient.getCommonApi().createComment(data)
                .map(result -> {
                    MainDB.get().schoolDao().delCommentUploadTask(data.localId);
                    return true;
                }).onErrorReturn(e -> {
                    LogUtil.w(TAG, "publishCommentTask: " + data.localId + " " + e.getMessage());
                    MainDB.get().schoolDao().delCommentUploadTask(data.localId);
                    return false;
                });
    }

    @NonNull
    private CommentReq convertAndReady(CommentUploadTask data) {
        data.isUploading = true;
        MainDB.get().schoolDao().updateCommentUploadTask(data);

        CommentReq request = new CommentReq();
        request.localId = data.id;
        request.orgId = data.orgId;
        request.general = data.general;
        request.teacher = data.teacher;
        request.environment = data.environment;
        request.teaching = data.teaching;
        request.diet = data.diet;
        request.content = data.content;
        // tagIds and attachments are stored as JSON text and parsed back here.
        request.tagIds = JSON.parseObject(data.tagIds, Long[].class);
        request.attachments = JSON.parseObject(data.attachments, new TypeReference<List<Attachment>>() {
        }.getType());

        // Attachments are sorted by ascending index, so indexes 2, 0, 1 are sent as 0, 1, 2.
        if (ListUtils.isNotEmpty(request.attachments)) {
            Collections.sort(request.attachments, (attachment, t1) -> attachment.index - t1.index);
        }
        return request;
    }

}
