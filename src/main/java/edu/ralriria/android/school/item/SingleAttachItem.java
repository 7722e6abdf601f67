/*
 * Sizes and loads a single attachment thumbnail whose maximum width is the parent width. The first
 * bind shows a square placeholder and starts the image load with a listener. Once a good-enough
 * final image arrives, its size is fitted inside that width and a two-thirds height cap and stored
 * in cache. Later binds reuse that size straight away.
 */
package edu.ralriria.android.school.item;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Animatable;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.QualityInfo;

import edu.ralriria.android.entity.Attachment;
import edu.ralriria.android.fresco.FrescoHelper;
import edu.ralriria.android.school.R;
import edu.ralriria.android.school.databinding.ItemAttachSingleBinding;

public class SingleAttachItem extends AttachItem {
    private final int MAX_WIDTH;
    private final int MAX_HEIGHT;
    /**
     * Fitted display size as {width, height}; a zero in either slot means no image has been
     * measured yet.
     */
    private int[] cache = new int[2];

    /**
     * MAX_HEIGHT divides before multiplying, so a parent width of 1000 gives 333 * 2 = 666.
     */
    SingleAttachItem(Attachment entity, int parentWidth) {
        super(entity);
        MAX_WIDTH = parentWidth;
        MAX_HEIGHT = MAX_WIDTH / 3 * 2;
    }

    private boolean isCacheEmpty() {
        return cache[0] == 0 || cache[1] == 0;
    }

    @Override
    public int getLayout() {
        return R.layout.item_attach_single;
    }

    @Override
    public void onBinding(ViewDataBinding viewDataBinding) {
        super.onBinding(viewDataBinding);
        ItemAttachSingleBinding binding = (ItemAttachSingleBinding) getViewDataBinding();
        binding.wrapper.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick();
            }
        });

        // A size measured on an earlier bind is applied before loading, so no listener is
        // attached.
        if (!isCacheEmpty()) {
            setRealSize(binding.wrapper, cache[0], cache[1]);
            FrescoHelper.with(getThumb()).httpSize(MAX_WIDTH)
                    .defConfig()
                    .reSize(MAX_WIDTH, MAX_WIDTH)
                    .into(binding.draweeView);
            return;
        }

        // Until the image is measured, the wrapper is a MAX_HEIGHT square.
        setRealSize(binding.wrapper, MAX_HEIGHT, MAX_HEIGHT);
        BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                if (imageInfo == null) {
                    return;
                }
                QualityInfo qualityInfo = imageInfo.getQualityInfo();
                // Only a good-enough image updates the size, so lower-quality intermediate results
                // leave the placeholder as it is.
                if (qualityInfo.isOfGoodEnoughQuality()) {

                    float ratio = imageInfo.getWidth() * 1.0f / imageInfo.getHeight();
                    cache[1] = imageInfo.getHeight();
                    cache[0] = imageInfo.getWidth();

                    // Fits by height first, then by width, keeping the ratio. With a parent width
                    // of 900 (cap 600), a 1200x800 image becomes 900x600 and a 2000x500 image
                    // becomes 900x225.
                    if (cache[1] > MAX_HEIGHT) {
                        cache[1] = MAX_HEIGHT;
                        cache[0] = (int) (cache[1] * ratio);
                    }

                    if (cache[0] > MAX_WIDTH) {
                        cache[0] = MAX_WIDTH;
                        cache[1] = (int) (cache[0] / ratio);
                    }

                    setRealSize(binding.wrapper, cache[0], cache[1]);
                }
            }
        };
        FrescoHelper.with(getThumb()).httpSize(MAX_WIDTH)
                .defConfig()
                .reSize(MAX_WIDTH, MAX_WIDTH)
                .listener(controllerListener)
                .into(binding.draweeView);
    }

    /**
     * Writes the layout params only when width or height differ, so an unchanged size does not
     * call setLayoutParams again.
     */
    private void setRealSize(View target, int width, int height) {
        ViewGroup.LayoutParams params = target.getLayoutParams();
        if (params.width != width
                || params.height != height) {
            params.width = width;
            params.height = height;
            target.setLayoutParams(params);
        }
    }
}
