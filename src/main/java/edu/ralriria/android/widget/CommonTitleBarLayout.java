/*
 * Draws a fixed-height title bar that reserves room for the status bar. The top padding grows by
 * the status bar height, and onMeasure forces the height to the bar height plus that amount. The
 * title is not a child view but is painted in onDraw, centered in the area below the status bar. A
 * square back icon on the left forwards clicks to an optional listener. setAlpha fades only the
 * background and, unless disabled, the title text, not the child views.
 */
package edu.ralriria.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import edu.ralriria.android.common.R;
import edu.ralriria.android.utils.ViewKnife;

public class CommonTitleBarLayout extends FrameLayout {
  /**
   * Bar height below the status bar; also the side length of the square back icon.
   */
  private static final int HEIGHT_DEF = (int) ViewKnife.getDimen(R.dimen.actionBarHeight);
  private OnBackClickListener backClickListener;
  private ImageView backIconView;
  /**
   * Alpha from 0 to 255, last computed by setAlpha, applied to the background and copied onto the
   * title paint at draw time.
   */
  private int backgroundAlpha = 255;
  private boolean disableTextAlpha;
  private RectF tmpRectF = new RectF();

  private String title;
  private Paint textPaint = new Paint() {
    {
      setTextAlign(Paint.Align.CENTER);
      setAntiAlias(true);
      setFakeBoldText(true);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        setLetterSpacing(0.08f);
      }
    }
  };

  public CommonTitleBarLayout(@NonNull Context context) {
    this(context, null);
  }

  public CommonTitleBarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CommonTitleBarLayout(@NonNull Context context, @Nullable AttributeSet attrs,
      @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setPadding(getPaddingLeft(), getPaddingTop() + ViewKnife.getStatusHeight(), getPaddingRight(),
        getPaddingBottom());
    // Needed because a FrameLayout skips onDraw by default, and the title is drawn there.
    setWillNotDraw(false);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBarLayout);
    Drawable background = a.getDrawable(R.styleable.CommonTitleBarLayout_android_background);
    // Without a background attribute, a left-to-right two-color gradient is used.
    if (background == null) {
      GradientDrawable drawable = new GradientDrawable();
      background = drawable;
      drawable.setColors(new int[]{0xFF83AADE,0xFF5384BA});
      drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
    }
    setBackground(background);
    // Routed through the overridden setAlpha, so the alpha attribute fades the background rather
    // than the whole view.
    setAlpha(a.getFloat(R.styleable.CommonTitleBarLayout_android_alpha, 1));
    this.disableTextAlpha = a.getBoolean(R.styleable.CommonTitleBarLayout_disableTextAlpha, false);
    this.title = a.getString(R.styleable.CommonTitleBarLayout_android_text);
    this.textPaint.setColor(
        a.getColor(R.styleable.CommonTitleBarLayout_android_textColor, Color.WHITE));
    // The cast truncates the size to whole pixels; the default is 18dp.
    this.textPaint.setTextSize(
        (int) a.getDimension(R.styleable.CommonTitleBarLayout_android_textSize,
            ViewKnife.dip2px(18)));

    Drawable drawable = a.getDrawable(R.styleable.CommonTitleBarLayout_backIcon);
    if (drawable == null) {
      drawable = ViewKnife.getDrawable(R.drawable.common_arrow_left_white);
    }
    initBackIcon(context, drawable);
    boolean disableBack = a.getBoolean(R.styleable.CommonTitleBarLayout_disableBack, false);
    if (disableBack) {
      backIconView.setVisibility(View.GONE);
    }

    a.recycle();
  }

  private void initBackIcon(Context context, Drawable drawable) {
    backIconView = new ImageView(context);
    backIconView.setImageDrawable(drawable);
    backIconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    LayoutParams lp1 = new LayoutParams(HEIGHT_DEF, HEIGHT_DEF);
    lp1.gravity = Gravity.LEFT;
    addView(backIconView, lp1);
    backIconView.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View view) {
        if (backClickListener != null) {
          backClickListener.onBackClick(view);
        }
      }
    });
  }

  public int getExpectedHeight() {
    return HEIGHT_DEF;
  }

  public void setBackViewBackground(Drawable drawable) {
    backIconView.setBackground(drawable);
  }

  public ImageView getBackIconView() {
    return this.backIconView;
  }

  public void setBackIconState(final boolean show) {
    backIconView.setVisibility(show ? VISIBLE : GONE);
  }

  public void setText(@StringRes int res) {
    title = ViewKnife.getResources().getString(res);
    invalidate();
  }

  public void setText(CharSequence text) {
    this.title = text != null ? String.valueOf(text) : null;
    invalidate();
  }

  public void setTextColor(@ColorInt int color) {
    textPaint.setColor(color);
    invalidate();
  }

  public void setTextSize(float textSize) {
    textPaint.setTextSize(textSize);
    invalidate();
  }

  public void disableTextAlpha(boolean disable) {
    this.disableTextAlpha = disable;
    invalidate();
  }

  @Override public final void setAlpha(float alpha) {
    alpha = Math.max(0, Math.min(1, alpha));
    // Values above 0.9 snap to fully opaque: 0.95 gives 255, while 0.5 gives 127 after truncation.
    // super.setAlpha is never called, so child views such as the back icon keep full opacity.
    backgroundAlpha = (int) ((alpha > 0.9 ? 1 : alpha) * 255);
    if (getBackground() != null) {
      getBackground().setAlpha(backgroundAlpha);
    }
    invalidate();
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The height spec from the parent is ignored; the bar is always exactly this tall.
    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(HEIGHT_DEF + ViewKnife.getStatusHeight(),
        MeasureSpec.EXACTLY));
    // Spans from below the status bar to the bottom, inside the side padding, so the title centers
    // in the bar area only.
    tmpRectF.set(getPaddingLeft(), getPaddingTop(), getMeasuredWidth() - getPaddingRight(),
        getMeasuredHeight());
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (!TextUtils.isEmpty(title)) {
      if (!disableTextAlpha) {
        // With text alpha disabled, the paint keeps the alpha last set on it, which setTextColor
        // resets to the color's own alpha.
        textPaint.setAlpha(backgroundAlpha);
      }
      canvas.drawText(this.title, tmpRectF.centerX(),
          ViewKnife.calcTextSuitBaseY(tmpRectF, textPaint), textPaint);
    }
  }

  public void setBackClickListener(OnBackClickListener backClickListener) {
    this.backClickListener = backClickListener;
  }

  public interface OnBackClickListener {
    void onBackClick(View view);
  }

}
