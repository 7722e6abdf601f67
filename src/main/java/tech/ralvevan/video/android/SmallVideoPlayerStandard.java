/*
 * Plays one URL or path in three stacked children: a TextureView inside the surface container at
 * the bottom, the cover above it and a progress bar on top. setVideoUrl either starts at once or
 * goes through showWifiDialog. startVideo releases whichever instance is in current, takes its
 * place and prepares a looping MediaPlayer asynchronously. When preparation ends, the player seeks
 * to the span's start, hides the cover and starts the tick, which redraws progress and holds
 * playback inside the span. The surface and the player arrive independently, so whichever comes
 * second joins them, and release undoes all of it.
 */
package tech.ralvevan.video.android;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A small looping video player on {@link MediaPlayer}: a surface (id surface_container) under a
 * cover (thumbImageView) and a thin progress bar. Only one player plays at a time, so the static
 * calls act on the one that played last. A network video on a mobile network waits for
 * {@link #showWifiDialog()} to be answered with {@link #goOnPlayWhenNetChanged()}.
 */
public class SmallVideoPlayerStandard extends FrameLayout implements TextureView.SurfaceTextureListener {
    private static final String TAG = "SmallVideoPlayer";

    public interface Listener {
        void onSurfaceContainerClick();
    }

    /**
     * The instance that last ran startVideo; release clears it only while it still points at
     * itself, so an older player's release never drops a newer one.
     */
    private static SmallVideoPlayerStandard current;
    /**
     * Set once the user has agreed to play over a mobile network; it lasts for the process.
     */
    private static boolean playOnMobile;

    public View thumbImageView;
    private final FrameLayout surfaceContainer;
    private final ProgressBar progressBar;
    private MediaPlayer player;
    private Surface surface;
    private String url;
    private Listener listener;
    /**
     * True from the prepared callback until release; guards the calls such as getDuration and
     * seekTo that need a prepared player.
     */
    private boolean prepared;
    /**
     * Set by the static pause so that a video finishing preparation while the host is paused stays
     * paused; cleared by the static resume.
     */
    private boolean pausedByHost;
    /**
     * Span start and end as fractions of the duration; the defaults cover the whole video.
     */
    private float startPercent = 0f;
    private float endPercent = 1f;

    /**
     * Runs every 100 ms on the view's handler; once the player is gone or unprepared it returns
     * without posting itself again, which ends the chain.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (player == null || !prepared) return;
            int duration = player.getDuration();
            int position = player.getCurrentPosition();
            if (duration > 0) {
                // Progress is in thousandths to match setMax(1000): at 4,500 of 9,000 ms it shows
                // 500. The long multiply keeps position * 1000 from overflowing int past about 35
                // minutes.
                progressBar.setProgress((int) (position * 1000L / duration));
                // Back to the span's start once its end is reached.
                if (position >= endPercent * duration) {
                    // For example, with a span of 0.2 to 0.6 of a 50,000 ms video, playback jumps
                    // from 30,000 back to 10,000.
                    player.seekTo((int) (startPercent * duration));
                }
            }
            postDelayed(this, 100);
        }
    };

    public SmallVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public SmallVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        surfaceContainer = new FrameLayout(context);
        surfaceContainer.setId(R.id.surface_container);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        surfaceContainer.addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Clicks on the video area go to the listener; with none set they are dropped.
        surfaceContainer.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSurfaceContainerClick();
            }
        });
        // Child order sets drawing order: surface first, then the cover over it, then the progress
        // bar on top.
        addView(surfaceContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thumbImageView = new View(context);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(1000);
        // The bar is 3 dp high in pixels: 6 px at density 2, and the cast truncates 4.5 to 4 at
        // density 1.5.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (3 * getResources().getDisplayMetrics().density), Gravity.BOTTOM));
    }

    public void setProgressVisible(boolean visible) {
        progressBar.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the cover view, keeping its place above the surface.
     */
    public void replaceThumb(SimpleDraweeView thumb) {
        // Reinserting at the old index keeps the cover between the surface and the progress bar.
        int index = indexOfChild(thumbImageView);
        removeView(thumbImageView);
        thumbImageView = thumb;
        addView(thumb, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoUrl(String url) {
        this.url = url;
        // "https" also starts with "http", so both go through the question; local paths, a null
        // url or an earlier yes start straight away.
        if (url != null && url.startsWith("http") && !playOnMobile && !isWifi()) {
            showWifiDialog();
        } else {
            startVideo();
        }
    }

    /**
     * Asks before playing over a mobile network; without a host's dialog it plays.
     */
    public void showWifiDialog() {
        goOnPlayWhenNetChanged();
    }

    public void goOnPlayWhenNetChanged() {
        // The flag is static, so the yes carries over to every later player.
        playOnMobile = true;
        startVideo();
    }

    /**
     * Stops playing and shows the cover again.
     */
    public void clearFloatScreen() {
        release();
    }

    /**
     * Loops only the part between the two fractions of the whole video, from its start.
     */
    public void playOnlyIn(float startPercent, float endPercent) {
        // The values are stored for the prepared callback, which seeks if the player is still
        // preparing; once prepared, the seek happens here.
        this.startPercent = startPercent;
        this.endPercent = endPercent;
        if (player != null && prepared) {
            player.seekTo((int) (startPercent * player.getDuration()));
        }
    }

    private boolean isWifi() {
        // A missing service or no active network counts as not Wi-Fi.
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private void startVideo() {
        // The previous current, which may be this instance itself, gives up its player before a
        // new one is made.
        if (current != null) {
            current.release();
        }
        current = this;
        player = new MediaPlayer();
        player.setLooping(true);
        player.setOnPreparedListener(mp -> {
            prepared = true;
            // Seeking before starting makes a playOnlyIn call made during preparation apply from
            // the first frame.
            mp.seekTo((int) (startPercent * mp.getDuration()));
            if (!pausedByHost) {
                mp.start();
            }
            // The cover hides only once playback can begin, so a failed start leaves it shown.
            thumbImageView.setVisibility(GONE);
            post(tick);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            Log.w(TAG, "play error " + what + "/" + extra + ": " + url);
            release();
            // Returning true marks the error handled, so MediaPlayer does not go on to its
            // completion callback.
            return true;
        });
        try {
            player.setDataSource(url);
            // Without a surface yet, onSurfaceTextureAvailable attaches one later.
            if (surface != null) {
                player.setSurface(surface);
            }
            player.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "can't play " + url, e);
            release();
        }
    }

    private void release() {
        // The tick is removed first so it cannot reach the player after it is freed.
        removeCallbacks(tick);
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        thumbImageView.setVisibility(VISIBLE);
        if (current == this) {
            current = null;
        }
    }

    private boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public static void releaseAllVideos() {
        if (current != null) {
            current.release();
        }
    }

    public static void goOnPlayOnPause() {
        if (current != null) {
            // The flag is set even before preparation, so the prepared callback will not start
            // playback.
            current.pausedByHost = true;
            if (current.isPlaying()) {
                current.player.pause();
            }
        }
    }

    public static void goOnPlayOnResume() {
        // Only a host pause is undone here; an unprepared player is started later by its prepared
        // callback, which now sees the flag cleared.
        if (current != null && current.pausedByHost) {
            current.pausedByHost = false;
            if (current.prepared) {
                current.player.start();
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // A player already preparing gets the new surface now; a later one gets it in startVideo.
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) {
            // The player lets go of the surface before the surface is released.
            player.setSurface(null);
        }
        surface.release();
        surface = null;
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
