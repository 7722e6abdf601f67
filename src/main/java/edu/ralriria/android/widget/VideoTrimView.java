/*
 * Trim selector drawn over a horizontal strip of video thumbnails. A RecyclerView inset by one
 * handle width on each side shows the bitmaps. Two handle bitmaps are painted on top at pixel
 * offsets, with a shaded area and the selected duration between them. `onMeasure` fixes the height
 * from the handle image, derives the drag range and thumbnail width, and reports them once through
 * `Callback.onReady`, so `init` must supply the callback before the first measure. Dragging a
 * handle changes the kept duration within `minDuration`..`maxDuration`. Every handle move or strip
 * scroll reports the selection to `onScroll` as fractions of the whole strip.
 */
package edu.ralriria.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import edu.ralriria.android.common.R;
import edu.ralriria.android.utils.ViewKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VideoTrimView extends FrameLayout {
    public interface Callback {
        /**
         * @param frameWidth    缩略图宽度
         * @param contentHeight 控件高度
         */
        void onReady(int frameWidth, int contentHeight);

        /**
         * @param startOffset offsetContainHandle / contentWidth, [0, 1]。startOffset
         *                    为 endOffset - 3s 时结束
         * @param endOffset   [0, 1]。startOffset 为 endOffset - 3s 时终止
         */
        void onScroll(float startOffset, float endOffset);
    }

    static class Handle {

        /**
         * Each slot gets its own bitmap decoded from the same resource. `offset` stays null until
         * the first measure assigns it.
         */
        static void extract(Context context, Handle[] handles) {
            for (int i = 0; i < handles.length; i++) {
                Handle handle = new Handle();

                handle.bitmap = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.video_trim_handle);

                handles[i] = handle;
            }
        }

        Bitmap bitmap;
        /**
         * 相对与容器最左边的偏移量
         */
        Integer offset;
    }

    private class RvAdapter extends RecyclerView.Adapter<RvAdapter.VH> {
        private List<Bitmap> bitmaps = new ArrayList<>();

        /**
         * A null list clears everything. Otherwise positions are the identity, so indices present
         * in both lists count as unchanged and only the grown or shrunk tail is dispatched.
         */
        void setBitmaps(final List<Bitmap> bitmaps) {
            if (bitmaps == null) {
                this.bitmaps.clear();
                notifyDataSetChanged();
                return;
            }

            DiffUtil.DiffResult diffResult =
                    DiffUtil.calculateDiff(new DiffUtil.Callback() {
                        @Override
                        public int getOldListSize() {
                            // The diff is calculated before `this.bitmaps` is replaced, because
                            // the old size is read from the current list here.
                            return getItemCount();
                        }

                        @Override
                        public int getNewListSize() {
                            return bitmaps.size();
                        }

                        /**
                         * 这里仅比较位置坐标即可（为简单起见，同一位置即相同）
                         */
                        @Override
                        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                            return oldItemPosition == newItemPosition;
                        }

                        @Override
                        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                            return oldItemPosition == newItemPosition;
                        }
                    });

            this.bitmaps.clear();
            this.bitmaps.addAll(bitmaps);
            diffResult.dispatchUpdatesTo(this);
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            // Each cell is `frameWidth` wide, the value set in `onMeasure`, so `COUNT_FRAME` cells
            // fill the strip between the handles.
            imageView.setLayoutParams(new ViewGroup.MarginLayoutParams(
                    frameWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new VH(imageView);
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            ((ImageView) holder.itemView).setImageBitmap(bitmaps.get(position));
        }

        @Override
        public int getItemCount() {
            return bitmaps.size();
        }

        class VH extends RecyclerView.ViewHolder {

            VH(View itemView) {
                super(itemView);
            }
        }
    }

    private final static String TAG = "VideoTrimView";

    /**
     * Handle width in pixels. It also sets the strip's side margins, the hit zone and the drag
     * range.
     */
    private static final int HANDLE_WIDTH = ViewKnife.dip2px(9);
    private static final int LINE_WIDTH = ViewKnife.dip2px(2);
    private static final int LINE_COLOR = 0xfff9f9f9;
    private static final int BG_COLOR = 0x4f000000;
    private static final long DEF_MAX_DURATION = 30_000L;
    private static final long DEF_MIN_DURATION = 3000L;

    /**
     * Number of thumbnails expected to fill the visible strip.
     */
    public static final int COUNT_FRAME = 10;

    // 缩略图宽度
    private int frameWidth;

    private Paint paint = new Paint() {
        {
            setStrokeWidth(LINE_WIDTH);
            setTextSize(ViewKnife.dip2px(16));
            setTextAlign(Paint.Align.CENTER);
        }
    };
    private RectF tmpRectF = new RectF();

    private RvAdapter mAdapter;

    private Callback callback;

    private Handle[] handles = new Handle[2];

    /**
     * Lower bound for the selection. A drag that would go below it is rolled back in
     * `updateHandleOffset`.
     */
    private long minDuration = DEF_MIN_DURATION; // ms
    private long maxDuration = DEF_MAX_DURATION; // ms
    // 如果用户不执行 trim 操作，那它一般是全部保留
    private long curDuration = maxDuration;

    /**
     * Last touch x, so moves are applied as deltas between successive events.
     */
    private int lastX;
    private Handle currentTouchHandle;
    /**
     * 可调节（handle 滑动）的范围
     */
    private int adjustRange;
    /**
     * Horizontal distance the strip has scrolled from its start, added to handle offsets when
     * fractions are computed.
     */
    private int rvScrollDx;

    private int getHandleHeight() {
        // Keeps the handle image's aspect ratio at width `HANDLE_WIDTH`: a 18 x 120 bitmap at 27
        // px wide gives a height of 180. It needs `handles` decoded, which `construct` does first.
        return (int) (HANDLE_WIDTH * (handles[0].bitmap.getHeight() * 1f / handles[0].bitmap.getWidth()));
    }

    public VideoTrimView(@NonNull Context context) {
        this(context, null);
    }

    public VideoTrimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTrimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A ViewGroup with the will-not-draw flag skips `draw()`, so clearing it is what makes the
        // overridden `draw` run.
        setWillNotDraw(false);

        construct(context);
    }

    private void construct(Context context) {
        Handle.extract(context, handles);

        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(mAdapter = new RvAdapter());
        rv.setOnScrollListener(onScrollListener);
        FrameLayout.LayoutParams rvLp =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The strip sits between the resting positions of the two handles, one handle width in
        // from each side.
        rvLp.leftMargin = rvLp.rightMargin = HANDLE_WIDTH;
        addView(rv, rvLp);
    }

    /**
     * 更新缩略图
     */
    public void updateBitmaps(List<Bitmap> bitmaps) {
        if (mAdapter != null) {
            mAdapter.setBitmaps(bitmaps);
        }
    }

    /**
     * 初始化缩时
     *
     * @param maxDurationMs 总时长
     * @param callback      回调
     */
    public void init(long maxDurationMs, Callback callback) {
        this.callback = callback;
        // Durations above 30 s are capped, and the current duration starts at that full length.
        if (maxDurationMs > DEF_MAX_DURATION) {
            maxDurationMs = DEF_MAX_DURATION;
        }

        this.maxDuration = this.curDuration = maxDurationMs;
    }

    public int getCountFrame() {
        return COUNT_FRAME;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A down event is claimed only when thumbnails exist and the touch hits a handle.
        // Otherwise the strip keeps the gesture and scrolls.
        if (mAdapter.getItemCount() > 0
                && ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = (int) ev.getX();
            currentTouchHandle = findTouchHandle(lastX);

            return currentTouchHandle != null;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // After interception, moves go here. Each move shifts the chosen handle by the x change
        // since the previous event.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                updateHandleOffset((int) (event.getX() - lastX));

                lastX = (int) event.getX();
            }
            break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                break;
        }
        return true;
    }

    /**
     * @return touch 到 {@link #handles}[0] or [1]
     */
    private Handle findTouchHandle(int touchOffset) {
        // Each hit zone runs from one handle width left of the offset to two widths right of it,
        // three widths in all. With 27 px and offset 0, x from -27 to 54 hits. The left handle is
        // tested first, so it wins where the zones overlap.
        if (touchOffset >= handles[0].offset - HANDLE_WIDTH
                && touchOffset <= handles[0].offset + 2 * HANDLE_WIDTH) {
            return handles[0];
        } else if (touchOffset >= handles[1].offset - HANDLE_WIDTH
                && touchOffset <= handles[1].offset + 2 * HANDLE_WIDTH) {
            return handles[1];
        } else
            return null;
    }

    private void updateHandleOffset(int offsetDelta) {
        if (currentTouchHandle != null) {

            // If the move takes the duration outside the min/max range, the offset is restored but
            // `curDuration` is pinned to the crossed bound.
            currentTouchHandle.offset += offsetDelta;

            curDuration = calcCurDuration();
            if (curDuration < minDuration) {
                // 普通的做法是，这种情况下结束拖动，不更新 handle
                // 但实践过程中发现，手指速度过快时，handle 容易无法达到指定位置
                // 因此，采用迁就 handle 的做法，即回滚 offset，但允许绘制 handle 到相应位置

                currentTouchHandle.offset -= offsetDelta;
                curDuration = minDuration;
            } else if (curDuration > maxDuration) {
                // 同样回滚 offset
                currentTouchHandle.offset -= offsetDelta;
                curDuration = maxDuration;
            }

            // 限制 handle 在 view 内部
            if (currentTouchHandle.offset < 0) {
                currentTouchHandle.offset = 0;
                curDuration = calcCurDuration();
            } else if (currentTouchHandle.offset > getMeasuredWidth() - HANDLE_WIDTH) {
                currentTouchHandle.offset = getMeasuredWidth() - HANDLE_WIDTH;
                curDuration = calcCurDuration();
            }

            updateCallback();
            invalidate();
        }
    }

    /**
     * curDuration = (handle[1].offset - handle[0].offset - HANDLE_WIDTH) / adjustRange * maxDuration
     */
    private long calcCurDuration() {
        // The result is also stored in `curDuration`. At width 1000 with 27 px handles,
        // `adjustRange` is 946 and the initial offsets 0 and 973 give (973 - 0 - 27) / 946 = 1,
        // the full `maxDuration`.
        return (curDuration = (long) (((1f * (handles[1].offset - handles[0].offset - HANDLE_WIDTH))
                / adjustRange) * maxDuration));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.d(TAG, "onMeasure: ");
        // The height is forced to the handle height whatever the parent asks for.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getHandleHeight(), MeasureSpec.EXACTLY));
        adjustRange = getMeasuredWidth() - HANDLE_WIDTH * 2;
        // Integer division, so 946 gives 94 px per frame.
        int frameWidth = adjustRange / COUNT_FRAME;
        // `onReady` fires only on the first measure after a callback is set, while `frameWidth` is
        // still 0.
        if (this.frameWidth == 0 && callback != null) {
            callback.onReady(frameWidth, getMeasuredHeight());
        }
        this.frameWidth = frameWidth;

        // Offsets are assigned only while null, so remeasuring keeps dragged positions.
        if (handles[0].offset == null) handles[0].offset = 0;
        if (handles[1].offset == null) handles[1].offset = getMeasuredWidth() - HANDLE_WIDTH;
    }

    @Override
    public void draw(Canvas canvas) {
        // `super.draw` draws the children first, so the shade, text and handles painted afterwards
        // appear over the thumbnails.
        super.draw(canvas);

        drawTime(canvas);
        drawHandle(canvas);
    }

    private void drawHandle(Canvas canvas) {
        // Both draw helpers share `paint`, so each sets its colour and style before use.
        paint.setColor(LINE_COLOR);
        paint.setStyle(Paint.Style.STROKE);

        // 上下边框
        int polish = LINE_WIDTH >> 1;
        canvas.drawLine(handles[0].offset, polish, handles[1].offset, polish, paint);
        canvas.drawLine(handles[0].offset, getMeasuredHeight() - polish,
                handles[1].offset, getMeasuredHeight() - polish, paint);

        // Each handle bitmap is stretched to `HANDLE_WIDTH` by the full view height at its offset.
        tmpRectF.set(handles[0].offset, 0, handles[0].offset + HANDLE_WIDTH, getMeasuredHeight());
        canvas.drawBitmap(handles[0].bitmap, null, tmpRectF, null);

        tmpRectF.set(handles[1].offset, 0, handles[1].offset + HANDLE_WIDTH, getMeasuredHeight());
        canvas.drawBitmap(handles[1].bitmap, null, tmpRectF, null);
    }

    @SuppressLint("DefaultLocale")
    private void drawTime(Canvas canvas) {
        paint.setColor(BG_COLOR);
        paint.setStyle(Paint.Style.FILL);
        // The shaded area spans from the left handle's right edge to the right handle's left edge.
        // It is drawn before the handles so they paint over it.
        tmpRectF.set(handles[0].offset + HANDLE_WIDTH, 0,
                handles[1].offset, getMeasuredHeight());
        canvas.drawRect(tmpRectF, paint);

        paint.setColor(Color.WHITE);
        if (mAdapter.getItemCount() <= 0)
            canvas.drawText("加载中…", tmpRectF.centerX(), ViewKnife.calcTextSuitBaseY(tmpRectF, paint), paint);
        else
            canvas.drawText(String.format("%.1fs", (curDuration / 1000f)),
                    tmpRectF.centerX(), ViewKnife.calcTextSuitBaseY(tmpRectF, paint), paint);
    }

    @SuppressLint("DefaultLocale")
    private void updateCallback() {
        // Without thumbnails the strip width would be 0 and the fractions meaningless, so nothing
        // is reported.
        if (callback == null || mAdapter.getItemCount() <= 0) return;

        // Fractions are taken over the full thumbnail strip including scroll; e.g. scroll 0,
        // offset 60, 10 frames of 30 px gives 0.2. The strip starts one handle width in, where the
        // left handle ends, so the right handle's left edge is its offset less that width.
        float startOffset = (rvScrollDx + handles[0].offset) * 1f / (frameWidth * mAdapter.getItemCount());
        float endOffset = (rvScrollDx + handles[1].offset - HANDLE_WIDTH) * 1f / (frameWidth * mAdapter.getItemCount());
        // Only the outer ends are clamped to [0, 1].
        if (startOffset < 0f)
            startOffset = 0f;
        if (endOffset > 1f)
            endOffset = 1f;
        // Values are rounded to two decimals by formatting, in a fixed locale so that
        // Float.valueOf reads them back.
        callback.onScroll(Float.valueOf(String.format(Locale.US, "%.2f", startOffset)),
                Float.valueOf(String.format(Locale.US, "%.2f", endOffset)));
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        // Accumulates the signed scroll. `dx` is positive when content moves left, so the total
        // goes negative and its absolute value is the distance scrolled.
        private int totalDx = 0;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            Log.d(TAG, "onScrollStateChanged: ");

            switch (newState) {
                default:
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            Log.d(TAG, "onScrolled: ");
            if (dx != 0) {
                totalDx -= dx;

                rvScrollDx = Math.abs(totalDx);

                // Reporting on scroll keeps the fractions in step when the strip moves under
                // stationary handles.
                updateCallback();
            }
        }
    };
}
