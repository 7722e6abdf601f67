/*
 * Replacement for SImagePicker's ImageLoader (com.imnjh:imagepicker, not served): how a picker loads images into its
 * views. The device stand-in lists files by name and does not call it.
 */
package com.imnjh.imagepicker;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    void bindImage(ImageView imageView, String path, int width, int height);

    ImageView createImageView(Context context);

    ImageView instantiateItem(Context context, String path);
}
