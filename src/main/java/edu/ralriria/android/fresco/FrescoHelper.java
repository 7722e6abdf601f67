package edu.ralriria.android.fresco;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.text.TextUtils;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import edu.ralriria.android.common.R;
import edu.ralriria.android.utils.FileUtils;
import edu.ralriria.android.utils.ViewKnife;

import io.reactivex.Single;

import java.io.IOException;

public class FrescoHelper {

    private static String format(String source) {
        if (!TextUtils.isEmpty(source)) {
            if (source.startsWith("http://") ||
                    source.startsWith("https://") ||
                    source.startsWith("file://") ||
                    source.startsWith("content://") ||
                    source.startsWith("asset:///") ||
                    source.startsWith("res://") ||
                    source.startsWith("data:mime/type;base64,")) {
                return source;
            } else {
                return "file://".concat(source);
            }
        }
        return source;
    }

    /**
     * The Uri is built later, in httpSize or into, so a resize query can still be added to the
     * path first.
     */
    public static StringSourceBuilder with(String source) {
        return new StringSourceBuilder(source);
    }

    /**
     * Uses the Uri as given, without format. With a null Uri, into only clears the options.
     */
    public static Builder with(Uri uri) {
        return new Builder(uri);
    }

    /**
     * Empty input parses to an empty Uri rather than null, so into still builds a request for it.
     */
    public static Builder withBase64(String base64) {
        return new Builder(Uri.parse(TextUtils.isEmpty(base64) ? "" : "data:mime/type;base64,".concat(base64)));
    }

    /**
     * Keeps the raw path and turns it into a Uri only in httpSize or into, so those calls see any
     * query already added to path.
     */
    public static class StringSourceBuilder extends Builder {

        String path;

        StringSourceBuilder(String path) {
            // super(null) leaves the Uri unset until httpSize or into fills it in.
            super(null);
            this.path = path;
        }

        /**
         * @param percent 比率 0.5~1
         * @return Builder
         */
        public Builder httpSize(@FloatRange(from = 0.5, to = 1.0) float percent) {
            // Only sources that start with http get the query, so local paths stay unchanged; for
            // example, percent 0.75 adds resize,p_75. The int cast truncates, so 0.555 gives p_55.
            if (!TextUtils.isEmpty(path) && path.startsWith("http")) {
                path += "?x-oss-process=image/resize,p_" + (int) (percent * 100);
            }
            // A null or empty path becomes an empty Uri instead of going through format.
            setUri(Uri.parse(TextUtils.isEmpty(path) ? "" : format(path)));
            return this;
        }

        /**
         * Passes width for both sides, so the target ends up equal to width.
         */
        public Builder httpSize(int width) {
            return httpSize(width, width, true);
        }

        public Builder httpSize(int width, int height) {
            return httpSize(width, height, true);
        }

        /**
         * Picks one side length for the s_ resize. With both sides set, smallest chooses the
         * smaller one (300 and 200 give 200) and otherwise the larger one. With one side 0 the
         * other side is used, and with both 0 nothing is added.
         */
        public Builder httpSize(int width, int height, boolean smallest) {
            if (!TextUtils.isEmpty(path) && path.startsWith("http")) {
                int target = width;
                if (width != 0 && height != 0) {
                    target = smallest ? Math.min(width, height) : Math.max(width, height);
                } else if (width == 0) {
                    target = height != 0 ? height : 0;
                }
                // A zero or negative target adds no query, so the source is requested at full
                // size.
                if (target > 0) {
                    path += "?x-oss-process=image/resize,s_" + target;
                }
            }
            setUri(Uri.parse(TextUtils.isEmpty(path) ? "" : format(path)));
            return this;
        }

        @Override
        public void into(SimpleDraweeView draweeView) {
            // The Uri must be set here too, because the builder can reach into without any
            // httpSize call. After an httpSize call, this rebuilds the same Uri from the already
            // extended path.
            setUri(Uri.parse(TextUtils.isEmpty(path) ? "" : format(path)));
            super.into(draweeView);
        }
    }

    /**
     * Collects display options through setters that each return this, so calls can chain; into
     * then uses them on one view.
     */
    public static class Builder {

        /**
         * A null uri makes into return early after clearing the options.
         */
        private Uri               uri;
        private Drawable          progressImage;
        private Drawable          backgroundImage;
        private Drawable          placeholderImage;
        private ControllerListener listener;
        /**
         * Decode target as {width, height}, or null for no resize.
         */
        private int[]             size;

        public Builder(Uri uri) {
            this.uri = uri;
        }

        void setUri(Uri uri) {
            this.uri = uri;
        }

        /**
         * Both sides must be positive. For example, (200, 0) clears any earlier size instead of
         * keeping it.
         */
        public Builder reSize(int width, int height) {
            if (width > 0 && height > 0) {
                size = new int[]{width, height};
            } else {
                size = null;
            }
            return this;
        }

        public Builder progress(@DrawableRes int resource) {
            // The drawable is looked up at call time, not in into.
            progressImage = ViewKnife.getDrawable(resource);
            return this;
        }

        public Builder progress(Drawable drawable) {
            progressImage = drawable;
            return this;
        }

        public Builder placeHolder(@DrawableRes int resource) {
            placeholderImage = ViewKnife.getDrawable(resource);
            return this;
        }

        public Builder placeHolder(Drawable drawable) {
            placeholderImage = drawable;
            return this;
        }

        public Builder background(@DrawableRes int resource) {
            backgroundImage = ViewKnife.getDrawable(resource);
            return this;
        }

        public Builder background(Drawable drawable) {
            backgroundImage = drawable;
            return this;
        }

        public Builder listener(ControllerListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Sets the default placeholder and a fixed-color background. A later placeHolder or
         * background call replaces either one, and background(null) removes the color.
         */
        public Builder defConfig() {
            placeHolder(R.drawable.common_pic_def)
                    .background(new ColorDrawable(0xFFEBEBEC));
            return this;
        }

        /**
         * Clears only the drawables and the listener; uri and size keep their values.
         */
        private void reset() {
            backgroundImage = null;
            placeholderImage = null;
            progressImage = null;
            listener = null;
        }

        public void into(SimpleDraweeView draweeView) {
            // Nothing is loaded for a null uri, and the options are dropped so a reused builder
            // starts without them.
            if (uri == null) {
                reset();
                return;
            }
            // Without a hierarchy the drawables are skipped, but the image request still goes out.
            if (draweeView.getHierarchy() != null) {
                if (progressImage != null) {
                    draweeView.getHierarchy()
                            .setProgressBarImage(progressImage, ScalingUtils.ScaleType.CENTER_INSIDE);
                }
                // A placeholder the view already has is kept, so the one given here only applies
                // to views that have none yet.
                if (placeholderImage != null && !draweeView.getHierarchy().hasPlaceholderImage()) {
                    draweeView.getHierarchy().setPlaceholderImage(placeholderImage,
                            ScalingUtils.ScaleType.CENTER_INSIDE);
                }
                if (backgroundImage != null) {
                    draweeView.getHierarchy().setBackgroundImage(backgroundImage);
                }
            }

            ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
            // ResizeOptions ask the pipeline to decode near this size instead of at full
            // resolution.
            if (size != null) {
                requestBuilder.setResizeOptions(new ResizeOptions(size[0], size[1]));
            }
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
            controllerBuilder.setImageRequest(requestBuilder.build());
            // Passing the old controller lets Fresco reuse it rather than set up a new one for
            // each load.
            controllerBuilder.setOldController(draweeView.getController());
            if (listener != null) {
                controllerBuilder.setControllerListener(listener);
            }
            // Until the new controller is set on the view, the request built above is not used.
            draweeView.setController(controllerBuilder.build());
        }
    }

    /**
     * Decodes the source at path into a bitmap, saves it under targetDir, and emits the saved file
     * path. An empty path fails at once with a RuntimeException, before any fetch.
     */
    public static Single<String> getVideoCover(String path, String targetDir) {
        if (TextUtils.isEmpty(path)) return Single.error(new RuntimeException());
        // The fetch starts only when the Single is subscribed, because it runs inside
        // Single.create.
        return Single.create(emitter -> {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(format(path))).build();

            DataSource<CloseableReference<CloseableImage>> dataSource =
                    Fresco.getImagePipeline().fetchDecodedImage(request, null);
            BaseBitmapDataSubscriber subscriber = new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    try {
                        // The bitmap is only valid during this callback, so it has to be saved
                        // here and not later.
                        String savedPath = FileUtils.saveBitmap(bitmap, targetDir);
                        emitter.onSuccess(savedPath);
                    } catch (IOException e) {
                        e.printStackTrace();
                        emitter.onError(e);
                    }
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    // A fetch or decode failure arrives as a RuntimeException whose message is
                    // onFailureImpl, without the original cause.
                    emitter.onError(new RuntimeException("onFailureImpl"));
                }
            };
            // CallerThreadExecutor runs the callbacks on whatever thread delivers the result, so
            // the file is written on that thread.
            dataSource.subscribe(subscriber, CallerThreadExecutor.getInstance());
        });
    }

    /**
     * clearCaches empties both the memory caches and the disk cache of the pipeline.
     */
    public static void clearCache() {
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.clearCaches();
    }


}
