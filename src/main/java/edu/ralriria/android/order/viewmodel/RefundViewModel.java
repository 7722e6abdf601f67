/*
 * Holds the state of a refund form and submits it. The cause, the remark and the picked image
 * paths live in LiveData fields. syncImage replaces the image list only when it differs, and it
 * records whether images skip compression. submit turns the image paths into one attachment string
 * by compressing and uploading them, or uses an empty string when there are none, then sends that
 * string with the cause and remark as one refund request. dialogState is set true while a
 * submission runs and false on either outcome, and the result or error goes out through
 * submitResultEvent.
 */
package edu.ralriria.android.order.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import edu.ralriria.android.entity.Attachment;
import edu.ralriria.android.entity.RefundParam;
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

public class RefundViewModel extends AbsViewModel {
    public final MutableLiveData<Boolean> dialogState = new MutableLiveData<>();
    public final MutableLiveData<String> causeLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> markLiveData = new MutableLiveData<>();
    /**
     * Starts as an empty immutable list, so readers can check its size without a null test;
     * syncImage later swaps in the caller's own list.
     */
    public final MutableLiveData<List<String>> imageLiveData =
            new MutableLiveData<List<String>>() {
                {
                    setValue(Collections.emptyList());
                }
            };

    public final ActionEvent<Boolean> submitResultEvent = new ActionEvent<>();

    public void changeRefundCause() {
    }

    public void submit(String orderId) {
        dialogState.setValue(true);
        // Both branches yield a Single of the attachment string, so the request step below runs
        // once either way, with an empty string when no image was picked.
        doTask(
                (ListUtils.isEmpty(imageLiveData.getValue())
                        ? Single.just("")
                        : ImageCompressHelper.compress(imageLiveData.getValue(), doNotCompressImage)
                                .flatMap(list -> Flowable.fromIterable(list).map(File::new).toList())
                                .flatMap(list -> AttachUploadHelper.upload(list, null))
                                .map(
                                        list -> {
                                            // A single upload returns its URL as is; several are
                                            // joined with commas, e.g. URLs a and b give "a,b".
                                            if (list.size() == 1) {
                                                return list.get(0).url;
                                            }
                                            StringBuilder builder = new StringBuilder();
                                            for (Attachment attachment : list) {
                                                // Checking the builder length puts a comma only
                                                // between entries, not before the first one.
                                                if (builder.length() > 0) {
                                                    builder.append(",");
                                                }
                                                builder.append(attachment.url);
                                            }
                                            return builder.toString();
                                        }))
                        .flatMap(
                                s -> {
                                    RefundParam param = new RefundParam();
                                    param.orderId = orderId;
                                    // Cause and remark are read when this step runs after the
                                    // upload, not when submit was called, so edits made in between
                                    // are sent.
                                    param.cause = causeLiveData.getValue();
                                    param.description = markLiveData.getValue();
                                    param.attachments = s;
                                    return ApiClient.getCommonApi().refundApply(param);
                                }),
                new SimpleObserver<Boolean>() {
                    @Override
                    protected void onSucceed(Boolean aBoolean) {
                        dialogState.setValue(false);
                        submitResultEvent.setData(aBoolean);
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        dialogState.setValue(false);
                        submitResultEvent.setError(throwable);
                    }
                });
    }

    public void deleteImage(String path) {
        if (ListUtils.isNotEmpty(imageLiveData.getValue())) {
            // Removes from the held list in place, then sets the same list back so observers are
            // notified; the non-empty check skips both when there is nothing to remove.
            imageLiveData.getValue().remove(path);
            imageLiveData.setValue(imageLiveData.getValue());
        }
    }

    public ArrayList<String> getSelectedImages() {
        if (ListUtils.isNotEmpty(imageLiveData.getValue())) {
            // Returns a copy, so the caller can change it without touching the list that observers
            // see.
            return new ArrayList<>(imageLiveData.getValue());
        }
        return new ArrayList<>();
    }

    /**
     * Set by syncImage and read by submit when it compresses the images.
     */
    private boolean doNotCompressImage;

    public void syncImage(ArrayList<String> list, boolean doNotCompressImage) {
        this.doNotCompressImage = doNotCompressImage;
        boolean needSync;
        // Two nulls leave the value untouched; if either side is null or empty, the list is set,
        // even when both are empty.
        if (imageLiveData.getValue() == null && list == null) {
            needSync = false;
        } else if (!ListUtils.isNotEmpty(imageLiveData.getValue()) || !ListUtils.isNotEmpty(list)) {
            needSync = true;
        } else {
            if (imageLiveData.getValue().size() != list.size()) {
                needSync = true;
            } else {
                // Walks the lists until the first differing path, e.g. current [a, b] against new
                // [a, c] stops with i at 1, not 2, so the new list is set.
                int i = 0;
                while (i < list.size()) {
                    if (!TextUtils.equals(imageLiveData.getValue().get(i), list.get(i))) {
                        break;
                    }
                    i++;
                }
                needSync = i != list.size();
            }
        }
        if (needSync) {
            imageLiveData.setValue(list);
        }
    }

    public String getRefundCause() {
        return causeLiveData.getValue();
    }
}
