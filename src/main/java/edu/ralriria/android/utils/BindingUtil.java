/*
 * Supplies data-binding adapters that layouts reach through custom or android: attributes,
 * covering money text, Fresco image and avatar loading, text style and compound drawables. Both
 * image adapters go through loadImageInternal, which waits for layout when the view has no size
 * yet, so the request can be sized to the view.
 */
package edu.ralriria.android.utils;

import android.databinding.BindingAdapter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import edu.ralriria.android.common.R;
import edu.ralriria.android.fresco.FrescoHelper;

import tech.ralvevan.log.android.LogUtil;

public class BindingUtil {

    /**
     * With requireAll false either attribute may be absent, and data binding then passes null for
     * the prefix and 0 for the value; the float overload below takes fractional amounts.
     */
    @BindingAdapter(value = {"money_prefix", "money_value"}, requireAll = false)
    public static void setAsMoney(TextView textView, String type, int money) {
        textView.setText(MoneyUtil.format(type, money));
    }

    @BindingAdapter(value = {"money_prefix", "money_value"}, requireAll = false)
    public static void setAsMoney(TextView textView, String type, float money) {
        textView.setText(MoneyUtil.format(type, money));
    }

    @BindingAdapter({"image", "image_same_direction"})
    public static void loadImage(final SimpleDraweeView image, final String path, final boolean isSameDirection) {
        loadImageInternal(image, path, isSameDirection);
    }

    /**
     * Single-attribute form, which passes true as the direction flag.
     */
    @BindingAdapter({"image"})
    public static void loadImage(final SimpleDraweeView image, final String path) {
        loadImageInternal(image, path, true);
    }

    private static void loadImageInternal(final SimpleDraweeView image, final String path, final boolean sameDirection) {
        // Only when both dimensions are zero is the view treated as not yet laid out; the load is
        // then posted to the view's message queue so it runs later, and httpSize gets the real
        // width and height instead of 0 x 0.
        if (image.getWidth() == 0 && image.getHeight() == 0) {
            image.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d("loadImage", String.format("delay time: %s(%s) x %s(%s), %s",
                            image.getWidth(), image.getMeasuredWidth(),
                            image.getHeight(), image.getMeasuredHeight(), path));
                    FrescoHelper.with(path)
                            .httpSize(image.getWidth(), image.getHeight(), sameDirection)
                            .defConfig()
                            .into(image);
                }
            });
        } else {
            FrescoHelper.with(path)
                    .httpSize(image.getWidth(), image.getHeight(), sameDirection)
                    .defConfig()
                    .into(image);
            LogUtil.d("loadImage", String.format("%s(%s) x %s(%s), %s",
                    image.getWidth(), image.getMeasuredWidth(),
                    image.getHeight(), image.getMeasuredHeight(), path));
        }
    }

    @BindingAdapter({"avatar"})
    public static void loadAvatar(SimpleDraweeView avatar, String avatarUrl) {
        // The male default avatar is used as both background and placeholder, so it shows while
        // the image loads.
        FrescoHelper.with(avatarUrl)
                .defConfig()
                .background(R.drawable.common_avatar_male)
                .placeHolder(R.drawable.common_avatar_male)
                .into(avatar);
    }

    @BindingAdapter(value = "android:textStyle")
    public static void setTextStyle(TextView tv, String style) {
        if (TextUtils.isEmpty(style))
            return;
        if (TextUtils.equals("bold", style)) {
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (TextUtils.equals("normal", style)) {
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (TextUtils.equals("italic", style)) {
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
        }
    }

    @BindingAdapter("android:src")
    public static void setSrc(ImageView imageView, int sourceId) {
        imageView.setImageResource(sourceId);
    }

    @BindingAdapter(value = {"android:drawableRight"})
    public static void setDrawableRight(TextView textView, Drawable drawable) {
        // getCompoundDrawables returns left, top, right and bottom in that order; only the right
        // slot is replaced, the others are set back, and each one is sized to its intrinsic
        // bounds.
        Drawable[] drawables = textView.getCompoundDrawables();
        textView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawable, drawables[3]);
    }

    @BindingAdapter(value = {"android:drawableLeft"})
    public static void setDrawableLeft(TextView textView, Drawable drawable) {
        // Same pattern as above, replacing the left slot.
        Drawable[] drawables = textView.getCompoundDrawables();
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, drawables[1], drawables[2], drawables[3]);
    }

    @BindingAdapter(value = {"android:drawableTop"})
    public static void setDrawableTop(TextView textView, Drawable drawable) {
        // Same pattern, replacing the top slot.
        Drawable[] drawables = textView.getCompoundDrawables();
        textView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawable, drawables[2], drawables[3]);
    }

    @BindingAdapter(value = {"android:drawableBottom"})
    public static void setDrawableBottom(TextView textView, Drawable drawable) {
        // Same pattern, replacing the bottom slot.
        Drawable[] drawables = textView.getCompoundDrawables();
        textView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawable);
    }

    public static boolean isNull(Object object) {
        return object == null;
    }
}
