/*
 * Implements the image picker's ImageLoader with FrescoHelper. Grid images load into
 * SimpleDraweeViews at the requested size. Preview images load into PhotoDraweeViews, bounded by
 * the screen size, and each view is told the image's dimensions once the final image is set.
 */
package edu.ralriria.android.fresco;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.widget.ImageView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.imnjh.imagepicker.ImageLoader;

import edu.ralriria.android.utils.Tools;

import me.relex.photodraweeview.PhotoDraweeView;

public class FrescoImageLoader implements ImageLoader {

    @Override
    public void bindImage(ImageView imageView, String path, int width, int height) {
        // The ImageView must be a SimpleDraweeView, such as one made by createImageView, or the
        // cast throws ClassCastException.
        FrescoHelper.with(path)
                .defConfig()
                .reSize(width, height)
                .into((SimpleDraweeView) imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        return new SimpleDraweeView(context);
    }

    @Override
    public ImageView instantiateItem(Context context, String path) {
        PhotoDraweeView photoDraweeView = new PhotoDraweeView(context);
        final BaseControllerListener listener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
                // imageInfo can be null here, and update needs real dimensions, so nothing is
                // passed on in that case.
                if (imageInfo == null) {
                    return;
                }
                photoDraweeView.update(imageInfo.getWidth(), imageInfo.getHeight());
            }
        };
        // background(null) removes the fixed color that defConfig sets. The decode size is capped
        // at the screen width and height, so large sources are not decoded at full resolution.
        FrescoHelper.with(path)
                .defConfig()
                .background(null)
                .reSize(Tools.getScreenWidth(), Tools.getScreenHeight())
                .listener(listener)
                .into(photoDraweeView);
        return photoDraweeView;
    }
}
