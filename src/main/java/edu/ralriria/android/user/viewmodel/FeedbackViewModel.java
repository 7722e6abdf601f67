/*
 * Holds the state of a feedback form: picked image paths, a busy flag for a progress dialog, and a
 * one-shot submit result. The picker hands its selection to syncImage, the view removes items with
 * deleteImage, and submit sends the text. If images are attached, submit first compresses and
 * uploads them, then posts the feedback with their URLs. The dialog flag is set to true before the
 * chain and back to false on either outcome.
 */
package edu.ralriria.android.user.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import edu.ralriria.android.entity.Feedback;
import edu.ralriria.android.mvvm.AbsViewModel;
import edu.ralriria.android.mvvm.ActionEvent;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.network.helper.AttachUploadHelper;
import edu.ralriria.android.rx.SimpleObserver;
import edu.ralriria.android.utils.ImageCompressHelper;
import edu.ralriria.android.utils.ListUtils;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeedbackViewModel extends AbsViewModel {

    private boolean doNotCompressImage;

    public final MutableLiveData<Boolean> dialogState = new MutableLiveData<>();
    public final ActionEvent<Boolean> submitResultEvent = new ActionEvent<>();

    /**
     * Starts as an empty list, so getValue is non-null before any sync. deleteImage only edits a
     * non-empty list.
     */
    public final MutableLiveData<List<String>> imageLiveData = new MutableLiveData<List<String>>() {
        {
            setValue(Collections.emptyList());
        }
    };

    public void deleteImage(String path) {
        if (ListUtils.isNotEmpty(imageLiveData.getValue())) {
            // Removes in place, then sets the same list again so observers are told it changed.
            imageLiveData.getValue().remove(path);
            imageLiveData.setValue(imageLiveData.getValue());
        }
    }

    public ArrayList<String> getSelectedImages() {
        if (ListUtils.isNotEmpty(imageLiveData.getValue())) {
            return new ArrayList<>(imageLiveData.getValue());
        }
        return new ArrayList<>();
    }

    public void syncImage(ArrayList<String> images, boolean doNotCompressImage) {
        this.doNotCompressImage = doNotCompressImage;
        boolean differ = false;
        // Nothing is emitted only when both lists are null, or both are non-empty with equal size
        // and the same paths in order. For example, two empty lists still count as different, and
        // [a,b] against [b,a] differs at index 0.
        if (imageLiveData.getValue() != null || images != null) {
            differ = true;
            if (ListUtils.isNotEmpty(imageLiveData.getValue()) && ListUtils.isNotEmpty(images)
                    && imageLiveData.getValue().size() == images.size()) {
                differ = false;
                for (int i = 0; i < images.size(); i++) {
                    if (!TextUtils.equals(imageLiveData.getValue().get(i), images.get(i))) {
                        differ = true;
                        break;
                    }
                }
            }
        }
        if (differ) {
            imageLiveData.setValue(images);
        }
    }

    public void submit(String content) {
        dialogState.setValue(true);
        Single<List<String>> attachments;
        // With no images, compressing and uploading are skipped and the feedback goes out with an
        // empty attachment list.
        if (ListUtils.isEmpty(imageLiveData.getValue())) {
            attachments = Single.just(new ArrayList<>());
        } else {
            // Compresses the paths unless doNotCompressImage was set by the last syncImage call.
            // It then turns each path into a File, uploads the whole list, and keeps only each
            // attachment's url, in order.
            attachments = ImageCompressHelper.compress(imageLiveData.getValue(), doNotCompressImage)
                    .flatMap(paths -> Flowable.fromIterable(paths).map(File::new).toList())
                    .flatMap(files -> AttachUploadHelper.upload(files, null))
                    .map(attachList -> {
                        List<String> urls = new ArrayList<>();
                        for (int i = 0; i < attachList.size(); i++) {
                            urls.add(attachList.get(i).url);
                        }
                        return urls;
                    });
        }

        // The feedback request is made only after the attachment URLs are ready. Any failure in
        // compressing, uploading or posting reaches onFailure.
        doTask(attachments.flatMap(attachment -> {
            Feedback feedback = new Feedback();
            feedback.content = content;
            feedback.attachment = attachment;
            return ApiClient.getCommonApi().feedback(feedback);
        }), new SimpleObserver<Object>() {
            @Override
            protected void onSucceed(Object data) {
                dialogState.setValue(false);
                submitResultEvent.setData(true);
            }

            @Override
            protected void onFailure(Throwable t) {
                dialogState.setValue(false);
                submitResultEvent.setError(t);
            }
        });
    }

}
