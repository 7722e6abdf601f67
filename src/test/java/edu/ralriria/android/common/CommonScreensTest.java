/*
 * Opens each common screen through its ARouter route, takes the intent Robolectric recorded,
 * builds the activity from it with open, then checks what the screen shows or returns. The media
 * tests first register data with Robolectric's media shadows or the MediaProvider content
 * provider, so the video list, player and crop screens have something to read. Crop results travel
 * back as the extra one, and the crop test chooses a span by dragging VideoTrimView's right handle
 * with touch events built by drag.
 */
package edu.ralriria.android.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import edu.ralriria.android.common.activity.PicPreviewActivity;
import edu.ralriria.android.common.activity.VideoCropActivity;
import edu.ralriria.android.common.activity.VideoPlayActivity;
import edu.ralriria.android.common.activity.WebViewActivity;
import edu.ralriria.android.common.dialog.GeneralDialog;
import edu.ralriria.android.widget.VideoTrimView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import tech.ralvevan.video.android.SmallVideoPlayerStandard;

import static edu.ralriria.android.Waits.await;
import static edu.ralriria.android.Waits.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The common screens as their routes open them: web page, picture preview, video play, video crop.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonScreensTest {

    /** the activity the last route navigation started (after ARouter's interceptors, on a pool thread), built and shown */
    private static <T extends Activity> T open(Class<T> cls) throws InterruptedException {
        // Polls because navigation may finish after the call returns.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void webPageShowsTheUrlItIsGiven() throws Exception {
        ARouter.getInstance().build("/common/web_view").withString("url", "http://api.ralriria.test/files/ar1.html").navigation();
        WebViewActivity activity = open(WebViewActivity.class);
        // The WebView is the first child of base_content.
        WebView webView = (WebView) ((android.view.ViewGroup) activity.findViewById(edu.ralriria.android.R.id.base_content)).getChildAt(0);
        assertEquals("http://api.ralriria.test/files/ar1.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void previewShowsDotsForAFewPicturesAndACounterForMany() throws Exception {
        ARouter.getInstance().build("/common/preview")
                .withObject("data", Arrays.asList("a.jpg", "b.jpg", "c.jpg")).withInt("index", 1).navigation();
        PicPreviewActivity few = open(PicPreviewActivity.class);
        assertEquals(1, ((android.support.v4.view.ViewPager) few.findViewById(R.id.view_pager)).getCurrentItem());
        // Three pictures show the dot indicator and hide the number counter.
        assertEquals(View.VISIBLE, few.findViewById(R.id.indicator).getVisibility());
        assertEquals(View.GONE, few.findViewById(R.id.number_indicator).getVisibility());

        List<String> many = new ArrayList<>();
        for (int i = 0; i < 8; i++) many.add("p" + i + ".jpg");
        // Eight pictures switch to the number counter.
        ARouter.getInstance().build("/common/preview").withObject("data", many).withInt("index", 2).navigation();
        PicPreviewActivity counter = open(PicPreviewActivity.class);
        TextView number = counter.findViewById(R.id.number_indicator);
        // The counter is one-based: index 2 shows 3/8.
        assertEquals("3/8", number.getText().toString());
        ((android.support.v4.view.ViewPager) counter.findViewById(R.id.view_pager)).setCurrentItem(5);
        // Moving the pager updates the counter, here item 5 to 6/8.
        assertEquals("6/8", number.getText().toString());
    }

    @Test
    public void videoOnAMobileNetworkPlaysOnlyAfterTheUserAgrees() throws Exception {
        String url = "http://api.ralriria.test/files/v1.mp4";
        // Registers an 8000 ms duration with no preparation delay, so the shadow player can
        // prepare this URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(8000, 0));
        ARouter.getInstance().build("/common/video/play").withString("videoUrl", url).navigation();
        VideoPlayActivity activity = open(VideoPlayActivity.class);
        idle();
        SmallVideoPlayerStandard player = findPlayer(activity.getWindow().getDecorView());
        // The latest dialog is the prompt the player waits on, and the thumbnail stays visible
        // until it is answered.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(View.VISIBLE, player.thumbImageView.getVisibility());
        // the buttons are made bold and stay anti-aliased
        assertEquals(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG, dialog.getButton(android.support.v7.app.AlertDialog.BUTTON_POSITIVE).getPaintFlags()
                & (Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG));

        // Agreeing starts playback, which hides the thumbnail.
        dialog.getButton(android.support.v7.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(View.GONE, player.thumbImageView.getVisibility());

        // a dialog given its own callback answers there, though the screen takes dialog answers too
        List<Integer> answers = new ArrayList<>();
        // Dialog code 2 is what the callback receives.
        GeneralDialog.build(2).positiveButton("好").showIgnoreState(activity.getSupportFragmentManager(), (code, d) -> answers.add(code));
        idle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.support.v7.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The answer reached the callback exactly once.
        assertEquals(Arrays.asList(2), answers);
        activity.finish();
    }

    /**
     * Depth-first search of the view tree for the first player; returns null if none is found.
     */
    private static SmallVideoPlayerStandard findPlayer(View view) {
        if (view instanceof SmallVideoPlayerStandard) return (SmallVideoPlayerStandard) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SmallVideoPlayerStandard found = findPlayer(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** the media store's video table with one row, a 12 s video that exists */
    public static class MediaProvider extends android.content.ContentProvider {
        /**
         * Static because Robolectric creates the provider instance; the test sets it before
         * registering.
         */
        static String path;

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            // Ignores uri, selection and order and returns the same single row; its ten values
            // must line up with the projection the app passes, or MatrixCursor rejects the row.
            cursor.addRow(new Object[]{7, path, "clip", "video/mp4", 12000L, 5000L, 1700000000L, 1700000000L, 320, 240});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void localVideosListAndThePickedOneGoesToCropAndItsResultBack() throws Exception {
        // The file must exist on disk, so it is created in a Camera folder under the cache
        // directory.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Camera");
        dir.mkdirs();
        File clip = new File(dir, "clip.mp4");
        clip.createNewFile();
        MediaProvider.path = clip.getPath();
        // Registering under the media authority routes the app's media store queries to
        // MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");

        ARouter.getInstance().build("/common/video/local").navigation();
        edu.ralriria.android.common.activity.VideoLocalActivity activity = open(edu.ralriria.android.common.activity.VideoLocalActivity.class);
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView)
                ((android.view.ViewGroup) activity.findViewById(edu.ralriria.android.R.id.base_content)).getChildAt(0);
        // The list loads asynchronously; wait for the single row.
        await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        // Measuring and laying out makes the RecyclerView create the row view that the click
        // needs.
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(VideoCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(clip.getPath(), crop.getStringExtra("videoUrl"));
        // The row's path and 12000 ms duration go to the crop screen as extras.
        assertEquals(12000L, crop.getLongExtra("videoLength", 0));

        // A successful crop result finishes the list screen, which returns the cut path under the
        // same extra one.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("one", "/cut.mp4"));
        assertTrue(activity.isFinishing());
        assertEquals("/cut.mp4", shadowOf(activity).getResultIntent().getStringExtra("one"));
    }

    @Test
    public void longVideoMustBeTrimmedThenTheCutSpanComesBack() throws Exception {
        String path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "long.mp4").getPath();
        // A 60000 ms duration for the crop screen to read.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(path), MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        // A frame every 3000 ms over 60 s gives 20 frames, matching the 20 thumbnails awaited
        // below; addFrame takes microseconds, hence t * 1000.
        for (long t = 0; t < 60000; t += 3000) {
            ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(path), t * 1000, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        }
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 320, 240);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 1_000_000);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), format, new byte[5000]);
        String cutPath = new File(RuntimeEnvironment.getApplication().getCacheDir(), "video/long_crop.mp4").getPath();
        // The cut output's path is registered too, with the same format and 5000 bytes, so reading
        // the cut file back works.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(cutPath), format, new byte[5000]);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCropActivity.class)
                .putExtra("videoUrl", path).putExtra("videoLength", 60000L)
                .putExtra("videoWidth", 320).putExtra("videoHeight", 240);
        VideoCropActivity activity = Robolectric.buildActivity(VideoCropActivity.class, intent).setup().get();
        VideoTrimView trimView = activity.findViewById(R.id.trim_view);
        // Wait until the trim view has its thumbnail list with all 20 items.
        await(() -> trimView.getChildAt(0) instanceof android.support.v7.widget.RecyclerView
                && ((android.support.v7.widget.RecyclerView) trimView.getChildAt(0)).getAdapter().getItemCount() == 20);

        // untouched, 60 s is more than the 30 s a comment video may have
        activity.findViewById(R.id.next).performClick();
        assertEquals("请拖动滑条裁剪", ShadowToast.getTextOfLatestToast());
        // A rejected crop sets no result.
        assertNull(shadowOf(activity).getResultIntent());

        // the right handle dragged to the middle: the span is the first quarter of the video
        int right = trimView.getMeasuredWidth() - 1;
        // Dragging from the last pixel to half the width moves the right handle.
        drag(trimView, right, right / 2);
        activity.findViewById(R.id.next).performClick();
        await(() -> shadowOf(activity).getResultIntent() != null);
        String cut = shadowOf(activity).getResultIntent().getStringExtra("one");
        // at 1 Mbit/s the cut needs no compression
        assertEquals(cutPath, cut);
        // The cut file's length equals the 5000 bytes registered for the cut path.
        assertEquals(5000, new File(cut).length());

        // the right handle nudged: the window stays 30 s, which may go on, with a decimal comma too
        Locale.setDefault(Locale.GERMANY);
        VideoCropActivity again = Robolectric.buildActivity(VideoCropActivity.class, intent).setup().get();
        VideoTrimView againView = again.findViewById(R.id.trim_view);
        await(() -> againView.getChildAt(0) instanceof android.support.v7.widget.RecyclerView
                && ((android.support.v7.widget.RecyclerView) againView.getChildAt(0)).getAdapter().getItemCount() == 20);
        // A two-pixel nudge from the right edge.
        drag(againView, right, right - 2);
        again.findViewById(R.id.next).performClick();
        // A result arriving shows the nudged span passed.
        await(() -> shadowOf(again).getResultIntent() != null);
    }

    /**
     * Sends down, move and up 10 ms apart along the view's vertical middle, so only the x position
     * changes.
     */
    private static void drag(View view, int fromX, int toX) {
        long now = SystemClock.uptimeMillis();
        int y = view.getMeasuredHeight() / 2;
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, toX, y, 0));
    }
}
