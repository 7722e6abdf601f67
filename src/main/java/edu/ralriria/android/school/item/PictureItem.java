/*
 * Shows one picture from a URL as a tile of fixed width whose height follows the image's aspect
 * ratio. The first bind loads the image with a listener that measures it and stores the scaled
 * height in heightCache. Later binds of the same item set that height on the view first, then load
 * the image resized to it.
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

import edu.ralriria.android.fresco.FrescoHelper;
import edu.ralriria.android.school.R;
import edu.ralriria.android.school.databinding.ItemPictureBinding;
import edu.ralriria.android.utils.Tools;
import edu.ralriria.android.utils.ViewKnife;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;

import java.util.HashMap;
import java.util.Map;

public class PictureItem extends BaseItem {
    public final String data;
    /**
     * Tile width for two columns with three 8dp gaps: (screen - 24dp) / 2, e.g. (1080 - 72) / 2 =
     * 504 at 3x density.
     */
    private static int WIDTH = (Tools.getScreenWidth() - ViewKnife.dip2px(8) * 3) / 2;
    /**
     * Kept per item and keyed by the URL, so it only carries over to rebinds of this same item.
     */
    private Map<String, Integer> heightCache = new HashMap<>();

    public PictureItem(String data) {
        this.data = data;
    }

    @Override
    public int getLayout() {
        return R.layout.item_picture;
    }

    @Override
    public void onBinding(ViewDataBinding binding) {
        super.onBinding(binding);
        ItemPictureBinding itemBinding = (ItemPictureBinding) binding;
        if (heightCache.containsKey(data)) {
            setHeight(itemBinding.draweeView);
            // Loaded at a third of the screen width and resized to the known tile size.
            FrescoHelper.with(data)
                    .httpSize(Tools.getScreenWidth() / 3)
                    .defConfig()
                    .reSize(WIDTH, heightCache.get(data))
                    .into(itemBinding.draweeView);
        } else {
            BaseControllerListener listener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                    if (imageInfo == null) {
                        return;
                    }
                    QualityInfo qualityInfo = imageInfo.getQualityInfo();
                    // Only an image of good enough quality is measured; earlier scans of a
                    // progressive image are ignored.
                    if (qualityInfo.isOfGoodEnoughQuality()) {
                        // The height keeps the aspect ratio at tile width; e.g. a 400x300 image at
                        // WIDTH 504 gives 0.75 * 504 = 378.
                        heightCache.put(data, (int) ((imageInfo.getHeight() * 1f / imageInfo.getWidth()) * WIDTH));
                        setHeight(itemBinding.draweeView);
                    }
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                }
            };
            // Before the height is known, the image is decoded at most tile width by screen width.
            FrescoHelper.with(data)
                    .httpSize(Tools.getScreenWidth() / 2)
                    .defConfig()
                    .reSize(WIDTH, Tools.getScreenWidth())
                    .listener(listener)
                    .into(itemBinding.draweeView);
        }
    }

    /**
     * Needs a heightCache entry for data; both callers put or check one first.
     */
    private void setHeight(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = WIDTH;
        layoutParams.height = heightCache.get(data);
        view.setLayoutParams(layoutParams);
    }
}
