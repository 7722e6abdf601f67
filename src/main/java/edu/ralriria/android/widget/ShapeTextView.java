/*
 * Builds a GradientDrawable background for a text view from XML attributes. initView reads the
 * fill or gradient, stroke, shape and corner radii once. onMeasure sets the corner radius once the
 * height is known and attaches the drawable, and setSolidColor changes the fill later. The
 * drawable becomes the background only through setBackgroundInternal, so it first appears after a
 * measure pass or a setSolidColor call.
 */
package edu.ralriria.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import edu.ralriria.android.common.R;

/**
 * The shape text view
 */


public class ShapeTextView extends AppCompatTextView {

    /**
     * Single drawable owned by this view; initView, setSolidColor and onMeasure all change it in
     * place.
     */
    private GradientDrawable gd;
    /**
     * ShapeType.RECTANGLE,ShapeType.OVAL,ShapeType.LINE,ShapeType.RING,ShapeType.ROUND
     */
    private int shapeMode;
    /**
     * if gradient colors are set they are used and the solid color is ignored.
     */
    private int solidColor;
    /**
     * the shape handler's circle radius
     */
    private int radius;
    /**
     * the shape handler's each circle radius, must be 8 * value
     */
    private float[] radiusEach;
    /**
     * if middleColor exists the gradient will be from startColor to middleColor to endColor.
     */
    private int[] colors;

    public ShapeTextView(Context context) {
    super(context);
    initView(context, null);
}

    public ShapeTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context, attrs);
}

    public ShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context, attrs);
}

    /**
     * Called from each constructor. In edit mode no attributes are read, so shape, fill, stroke
     * and radius all stay 0, which gives a plain rectangle with no stroke.
     */
    public void initView(Context context, AttributeSet attrs) {
        gd = new GradientDrawable();
        gd.mutate();
        int strokeColor = 0, strokeWidth = 0, strokeDash = 0, strokeDashGap = 0;
        if (!isInEditMode()) {
            @SuppressLint("CustomViewStyleable") TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShapeTextView);
            shapeMode = a.getInt(R.styleable.ShapeTextView_shapeMode, 0);
            solidColor = a.getColor(R.styleable.ShapeTextView_solidColor, 0);
            strokeColor = a.getColor(R.styleable.ShapeTextView_strokeColor, 0);
            strokeWidth = a.getDimensionPixelSize(R.styleable.ShapeTextView_strokeWidth, 0);
            strokeDash = a.getDimensionPixelSize(R.styleable.ShapeTextView_strokeDash, 0);
            strokeDashGap = a.getDimensionPixelSize(R.styleable.ShapeTextView_strokeDashGap, 0);
            radius = a.getDimensionPixelSize(R.styleable.ShapeTextView_radius, 0);
            // Per-corner radii are read only when no single radius is given; a positive radius
            // wins and radiusEach stays null.
            if(radius<=0){
                int radiusLt=a.getDimensionPixelSize(R.styleable.ShapeTextView_radiusLT,0);
                int radiusRt=a.getDimensionPixelSize(R.styleable.ShapeTextView_radiusRT,0);
                int radiusLb=a.getDimensionPixelSize(R.styleable.ShapeTextView_radiusLB,0);
                int radiusRb=a.getDimensionPixelSize(R.styleable.ShapeTextView_radiusRB,0);
                // GradientDrawable expects x,y pairs in the order top-left, top-right,
                // bottom-right, bottom-left, so radiusLT = 8 fills the first two entries with 8.
                radiusEach=new float[]{radiusLt,radiusLt,radiusRt,radiusRt,radiusRb,radiusRb,radiusLb,radiusLb};
            }
            int startColor = a.getColor(R.styleable.ShapeTextView_startColor, -1);
            int endColor = a.getColor(R.styleable.ShapeTextView_endColor, -1);
            int middleColor = a.getColor(R.styleable.ShapeTextView_middleColor, -1);
            // A gradient needs both a start and an end color; with either missing the solid color
            // is used instead. Presence is asked of the attributes, since white is -1 too.
            if (!a.hasValue(R.styleable.ShapeTextView_startColor) || !a.hasValue(R.styleable.ShapeTextView_endColor)) {
                gd.setColor(solidColor);
            } else {
                if (a.hasValue(R.styleable.ShapeTextView_middleColor)) {
                    colors = new int[]{startColor, middleColor, endColor};
                } else {
                    colors = new int[]{startColor, endColor};
                }
                gd.setColors(colors);
                int ori = a.getInt(R.styleable.ShapeTextView_orientation, 0);
                // Values 0 to 6 map to TOP_BOTTOM, TR_BL, RIGHT_LEFT, BR_TL, BOTTOM_TOP, BL_TR and
                // LEFT_RIGHT; 7 or any other value gives TL_BR.
                gd.setOrientation(ori == 0 ? GradientDrawable.Orientation.TOP_BOTTOM : ori == 1 ? GradientDrawable.Orientation.TR_BL : ori == 2 ? GradientDrawable.Orientation.RIGHT_LEFT : ori == 3 ? GradientDrawable.Orientation.BR_TL : ori == 4 ? GradientDrawable.Orientation.BOTTOM_TOP : ori == 5 ? GradientDrawable.Orientation.BL_TR : ori == 6 ? GradientDrawable.Orientation.LEFT_RIGHT : GradientDrawable.Orientation.TL_BR);
            }
            a.recycle();
        }
        // Modes 0 to 3 pass through as GradientDrawable's RECTANGLE, OVAL, LINE and RING; 4 and
        // above become a rectangle, and mode 4 gets its rounding in onMeasure.
        if(shapeMode >=4){
            gd.setShape(GradientDrawable.RECTANGLE);
        }else{
            gd.setShape(shapeMode);
        }
        // A stroke width of 0 leaves no visible outline, and a dash of 0 draws a solid line.
        gd.setStroke(strokeWidth, strokeColor, strokeDash, strokeDashGap);
    }

    /**
     * dynamic change solid color,if set 0 will set colors last assign
     * @param solidColor the mSoleColor
     */
    public void setSolidColor(int solidColor) {
        // Passing 0 while a gradient was read from XML restores that gradient, and solidColor
        // keeps its old value. Without a gradient, 0 is set as the fill color.
        if(colors!=null&&solidColor==0){
            gd.setColors(colors);
            setBackgroundInternal();
            return;
        }
        this.solidColor = solidColor;
        gd.setColor(this.solidColor);
        setBackgroundInternal();
    }

    /**
     * Runs on every measure pass, so the radius and the background are refreshed whenever the
     * height changes.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        // Mode 4 rounds the ends fully: a measured height of 48 px gives a radius of 24 px and
        // overwrites any radius from XML.
        if(shapeMode ==4){
            radius=height/2;
        }
        // COMPLEX_UNIT_PX returns the value unchanged, so 24 stays 24. Otherwise the per-corner
        // array from XML is used.
        if(radius>0) {
            gd.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, radius, getResources().getDisplayMetrics()));
        } else {
            gd.setCornerRadii(radiusEach);
        }
        setBackgroundInternal();
    }
    /**
     * setBackground exists only from API 16 (Jelly Bean); older devices use setBackgroundDrawable,
     * which is deprecated.
     */
    private void setBackgroundInternal(){
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(gd);
        } else {
            setBackgroundDrawable(gd);
        }
    }
}
