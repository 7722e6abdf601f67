/*
 * Device stand-in for SImagePicker (com.imnjh:imagepicker, not served): the builder chain the project calls. It opens
 * PhotoPickerActivity, which offers the image files of a folder the run provides instead of the phone's gallery and
 * returns the picked paths in the result extras EXTRA_RESULT_SELECTION and EXTRA_RESULT_ORIGINAL.
 */
package com.imnjh.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.imnjh.imagepicker.activity.PhotoPickerActivity;

import java.util.ArrayList;

public class SImagePicker {

    private final Activity activity;
    private ArrayList<String> selected = new ArrayList<>();
    private int maxCount = 1;

    private SImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static SImagePicker from(Activity activity) {
        return new SImagePicker(activity);
    }

    /** the stand-in picks images in every mode */
    public SImagePicker pickMode(int mode) {
        return this;
    }

    /** paths shown as already picked */
    public SImagePicker setSelected(ArrayList<String> selected) {
        this.selected = selected == null ? new ArrayList<String>() : selected;
        return this;
    }

    public SImagePicker maxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /** the stand-in has no camera: both flags are accepted and have no effect */
    public SImagePicker showCamera(boolean showCamera, boolean cameraOnly) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(activity, PhotoPickerActivity.class)
                .putStringArrayListExtra(PhotoPickerActivity.EXTRA_SELECTED, selected)
                .putExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, maxCount);
        activity.startActivityForResult(intent, requestCode);
    }
}
