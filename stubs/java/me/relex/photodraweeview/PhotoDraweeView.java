/*
 * Replacement for PhotoDraweeView (me.relex:photodraweeview, not served): a SimpleDraweeView showing its photo fitted
 * in the view, zoomed by pinching or double-tapping and moved by dragging while zoomed. update(w, h) gives it the
 * photo's size; a single tap on the photo reports where it hit.
 */
package me.relex.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class PhotoDraweeView extends SimpleDraweeView {

    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix mMatrix = new Matrix();
    /** where the photo shows at scale 1, in view coordinates */
    private final RectF mPhotoRect = new RectF();
    private final RectF mTemp = new RectF();
    private final float[] mValues = new float[9];
    private int mPhotoWidth, mPhotoHeight;
    private OnPhotoTapListener mPhotoTapListener;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;

    public PhotoDraweeView(Context context) {
        super(context);
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                mapToPhoto(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap here only switches between scale 1 and scale 2. The library's default
                // double tap steps from 1 to 1.75, then to 3, then back to 1.
                if (getScale() > 1f) {
                    mMatrix.reset();
                } else {
                    mMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                keepInBounds();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() > 1f) {
                    mMatrix.postTranslate(-distanceX, -distanceY);
                    keepInBounds();
                }
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                mMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                keepInBounds();
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    /** the photo's size in px, once it is known; the view fits it again at scale 1 */
    public void update(int imageInfoWidth, int imageInfoHeight) {
        mPhotoWidth = imageInfoWidth;
        mPhotoHeight = imageInfoHeight;
        mMatrix.reset();
        updatePhotoRect();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePhotoRect();
    }

    private void updatePhotoRect() {
        float width = getWidth(), height = getHeight();
        if (mPhotoWidth <= 0 || mPhotoHeight <= 0) {
            mPhotoRect.set(0, 0, width, height);
            return;
        }
        float fit = Math.min(width / mPhotoWidth, height / mPhotoHeight);
        float w = mPhotoWidth * fit, h = mPhotoHeight * fit;
        mPhotoRect.set((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
    }

    private float getScale() {
        mMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    /** no gap at an edge while the zoomed photo is larger than the view; centred while smaller */
    private void keepInBounds() {
        mMatrix.mapRect(mTemp, mPhotoRect);
        float dx = shift(mTemp.left, mTemp.right, getWidth());
        float dy = shift(mTemp.top, mTemp.bottom, getHeight());
        mMatrix.postTranslate(dx, dy);
        invalidate();
    }

    private static float shift(float start, float end, float size) {
        if (end - start <= size) {
            return (size - end - start) / 2;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }

    private void mapToPhoto(float x, float y) {
        mMatrix.mapRect(mTemp, mPhotoRect);
        if (mPhotoTapListener != null && mTemp.contains(x, y)) {
            mPhotoTapListener.onPhotoTap(this, (x - mTemp.left) / mTemp.width(), (y - mTemp.top) / mTemp.height());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getScale() > 1f && getParent() != null) {
            // while zoomed, drags move the photo instead of turning the page
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.concat(mMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
