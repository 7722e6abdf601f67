/*
 * A PopupWindow configured through its Builder. Each builder method only stores a field on the
 * window it wraps, and Builder.build applies them all in one pass and returns that same window.
 * build sets the content and size, applies the optional flags, then picks one of two outside-touch
 * behaviors: dismiss on an outside touch, or block outside touches and dismiss only on the back
 * key. dismiss asks an optional DismissInterceptor, which can veto it, while forceDismiss skips
 * that check. show places the window below an anchor view.
 */
package edu.ralriria.android.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * if you want use outside you can use like pop = SimplePopWindow.create(this).setView(text).size(200, 100).enableOutsideTouchableDismiss(false).setIgnoreCheekPress(true).setTouchable(true).build();
 * pop.show(anchor);
 */
public class SimplePopWindow extends PopupWindow {
    private static final String TAG = "CustomPopWindow";

    private Window mWindow;
    private Context mContext;
    private boolean mIsFocusable = true;//默认获取焦点
    private boolean mIsOutside = true;//默认可以被外界点击
    /**
     * -1 here and in mAnimationStyle, mInputMode and mSoftInputMode means not set, and build and
     * apply then leave the PopupWindow default in place.
     */
    private int mResLayoutId = -1;
    private View mContentView;
    /**
     * A 0 in either size means wrap content; build then fills both sizes from the measured
     * content.
     */
    private int mWidth;
    private int mHeight;
    private int mAnimationStyle = -1;
    private boolean mClippEnable = true;
    private boolean mIgnoreCheekPress = false;
    private int mInputMode = -1;
    private DismissInterceptor mDismissInterceptor;
    private int mSoftInputMode = -1;
    private boolean mTouchable = true;
    private boolean enableOutsideTouchDisMiss = true;
    private View.OnTouchListener mOnTouchListener;

    private SimplePopWindow(Context context) {
        mContext = context;
    }

    /**
     * Returns the size given to the builder or measured in build, not PopupWindow's own width,
     * which may hold WRAP_CONTENT.
     */
    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * Copies the optional builder settings onto the window. Unset ones (false, -1 or null) keep
     * PopupWindow's defaults, but clipping and touchable are always set.
     */
    private void apply(PopupWindow popWindow) {
        popWindow.setClippingEnabled(mClippEnable);
        if (mIgnoreCheekPress) {
            popWindow.setIgnoreCheekPress();
        }
        if (mInputMode != -1) {
            popWindow.setInputMethodMode(mInputMode);
        }
        if (mSoftInputMode != -1) {
            popWindow.setSoftInputMode(mSoftInputMode);
        }
        if (mOnTouchListener != null) {
            popWindow.setTouchInterceptor(mOnTouchListener);
        }
        popWindow.setTouchable(this.mTouchable);

    }

    private PopupWindow build() {

        // A view given through setView wins; otherwise the layout id is inflated with no parent.
        if (null == mContentView) {
            //if you don't set content view
            mContentView = LayoutInflater.from(mContext).inflate(mResLayoutId, null);
        }

        //测量
        if (mWidth != 0 && mHeight != 0) {
            // The size is exact only when both values were given; a single nonzero value is
            // ignored and both become WRAP_CONTENT.
            setWidth(mWidth);
            setHeight(mHeight);
        } else {
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        if (mAnimationStyle != -1) {
            setAnimationStyle(mAnimationStyle);
        }
        setContentView(mContentView);
        apply(this);
        // Measuring with unspecified specs gives the content's natural size, so a 200 x 80 px
        // layout sets mWidth to 200 and mHeight to 80. The outside-touch check below relies on
        // these values.
        if (mWidth == 0 || mHeight == 0) {
            getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            //如果外面没有设置宽高的情况下，计算宽高并赋值
            mWidth = getContentView().getMeasuredWidth();
            mHeight = getContentView().getMeasuredHeight();
        }
        if (!enableOutsideTouchDisMiss) {
            // touches outside don't dismiss it, only the back key does
            setFocusable(true);
            setOutsideTouchable(false);
            setBackgroundDrawable(null);
            // The content takes focus so that the key listener below receives the back key.
            getContentView().setFocusable(true);
            getContentView().setFocusableInTouchMode(true);
            getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Goes through dismiss, so a DismissInterceptor can still veto the back
                        // key.
                        dismiss();
                        return true;
                    }
                    return false;
                }
            });
            // Set after apply, so it replaces any listener given through setTouchIntercepter.
            setTouchInterceptor(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // x and y are relative to the popup and are compared with mWidth and mHeight
                    // from build, so a down at x 250 on a 200 px wide window counts as outside.
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // consume touches outside the content
                    if ((event.getAction() == MotionEvent.ACTION_DOWN)
                            && ((x < 0) || (x >= mWidth) || (y < 0) || (y >= mHeight))) {

                        Log.e(TAG, "out side ");
                        Log.e(TAG, "width:"+getWidth()+"height:"+getHeight() + " x:" + x + " y  :" + y );
                        return true;
                    }else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        Log.e(TAG, "out side ...");
                        return true;
                    }
                    return false;
                }
            });
        } else {
            // make it can dismiss when touch outside
            setFocusable(mIsFocusable);
            //设置之后这个popupWindow才能响应外部的触屏事件
            setBackgroundDrawable(new ColorDrawable(0x00000000));
            setOutsideTouchable(mIsOutside);

        }

        //update if  has  it
        update();
        return this;
    }

    @Override
    public void dismiss() {
        // An interceptor that returns false keeps the window open; with no interceptor set, the
        // window always closes.
        if (mDismissInterceptor != null) {
            if (!mDismissInterceptor.dismiss()) {
                return;
            }
        }
        forceDismiss();
    }

    /**
     * Skips the interceptor; it also resets mWindow's alpha to 1 when a window is held.
     */
    public void forceDismiss() {
        if (null != mWindow) {
            WindowManager.LayoutParams params = mWindow.getAttributes();
            params.alpha = 1f;
            mWindow.setAttributes(params);
        }
        super.dismiss();
    }

    public static Builder create(Context context) {
        return new Builder(context);
    }

    public interface DismissInterceptor {
        boolean dismiss();
    }

    public void show(View anchor){
        // Before API 24 (N) the window is shown at its built size. From N on, its height becomes
        // the space between the anchor's visible bottom and the screen bottom, such as 1920 - 400
        // = 1520 px, while mHeight and getHeight keep the built value.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            showAsDropDown(anchor);
        } else {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            final int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            this.setHeight(height);
            showAsDropDown(anchor);
        }
    }

    //The caller create PopupWindow through SimplePopWindow
    public static class Builder {
        /**
         * The window is created up front, and the builder setters write straight into its fields.
         */
        private SimplePopWindow mCustomPopWindow;

        public Builder(Context context) {
            mCustomPopWindow = new SimplePopWindow(context);
        }

        public Builder size(int width, int height) {
            mCustomPopWindow.mWidth = width;
            mCustomPopWindow.mHeight = height;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            mCustomPopWindow.mIsFocusable = focusable;
            return this;
        }

        /**
         * The two setView overloads clear each other, so the last one called decides the content.
         */
        public Builder setView(int resLayoutId) {
            mCustomPopWindow.mResLayoutId = resLayoutId;
            mCustomPopWindow.mContentView = null;
            return this;
        }

        public Builder setView(View view) {
            mCustomPopWindow.mContentView = view;
            mCustomPopWindow.mResLayoutId = -1;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            mCustomPopWindow.mIsOutside = outsideTouchable;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            mCustomPopWindow.mAnimationStyle = animationStyle;
            return this;
        }

        public Builder setClippingEnable(boolean enable) {
            mCustomPopWindow.mClippEnable = enable;
            return this;
        }


        public Builder setIgnoreCheekPress(boolean ignoreCheekPress) {
            mCustomPopWindow.mIgnoreCheekPress = ignoreCheekPress;
            return this;
        }

        public Builder setInputMethodMode(int mode) {
            mCustomPopWindow.mInputMode = mode;
            return this;
        }

        public Builder setDismissIntercepter(DismissInterceptor dismissIntercepter) {
            mCustomPopWindow.mDismissInterceptor = dismissIntercepter;
            return this;
        }

        public Builder setSoftInputMode(int softInputMode) {
            mCustomPopWindow.mSoftInputMode = softInputMode;
            return this;
        }

        public Builder setTouchable(boolean touchable) {
            mCustomPopWindow.mTouchable = touchable;
            return this;
        }

        public Builder setTouchIntercepter(View.OnTouchListener touchIntercepter) {
            mCustomPopWindow.mOnTouchListener = touchIntercepter;
            return this;
        }

        public Builder enableOutsideTouchableDismiss(boolean enable) {
            mCustomPopWindow.enableOutsideTouchDisMiss = enable;
            return this;
        }

        /**
         * Applies the settings and returns the same window; setters called afterwards have no
         * effect until build runs again.
         */
        public SimplePopWindow build() {
            mCustomPopWindow.build();
            return mCustomPopWindow;
        }
    }

}
