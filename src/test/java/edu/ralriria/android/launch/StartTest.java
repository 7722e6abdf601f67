/*
 * Checks start-up and process-wide hooks under Robolectric, with a StubBackend for each test. The
 * first test launches through Start and switches the bottom tabs. It checks that the tab
 * fragments, found by their route tags, are shown or hidden rather than replaced. It also checks
 * that opening the user tab while signed out starts LoginActivity. The other tests check that a
 * low-memory trim empties Fresco's bitmap memory cache, and that CrashHandler kills the process
 * when no earlier default handler exists.
 */
package edu.ralriria.android.launch;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import edu.ralriria.android.R;
import edu.ralriria.android.StubBackend;
import edu.ralriria.android.Waits;
import edu.ralriria.android.app.ui.LoginActivity;
import edu.ralriria.android.host.Start;
import edu.ralriria.android.utils.CrashHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start as the README runs it: the launcher reaches the main screen, whose home tab is filled from the stand-in
 * backend; the tabs switch with show/hide; signed out, the user tab's unread-count call leads to the login route.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public final StubBackend backend = new StubBackend();

    @Test
    public void launcherOpensTabsAndASessionCallSignedOutLeadsToLogin() throws Exception {
        // Start.launch returns the main activity, and texts() reads what is visible in its window.
        FragmentActivity main = (FragmentActivity) Start.launch();
        assertTrue(texts(main).contains("青藤画室"));
        Waits.awaitReminder();

        main.findViewById(R.id.tab_school).performClick();
        // settle lets the tab switch and its loads finish before visibility is checked.
        Start.settle();
        assertTrue(tab(main, "/school/main").isVisible());
        assertTrue(tab(main, "/home/main").isHidden());
        List<String> school = texts(main);
        assertTrue(school.contains("艺术"));
        assertTrue(school.contains("律动舞蹈"));

        main.findViewById(R.id.tab_user).performClick();
        Start.settle();
        assertTrue(tab(main, "/user/main").isVisible());
        assertTrue(tab(main, "/school/main").isHidden());
        // No user is signed in during this test, so the session call on the user tab leads to the
        // login route.
        Intent login = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void lowMemoryEmptiesTheImageMemoryCache() {
        ImagePipelineFactory images = ImagePipelineFactory.getInstance();
        // A 64×64 bitmap is wrapped with a releaser that does nothing, so closing the references
        // frees no real resource.
        CloseableReference<CloseableImage> image = CloseableReference.of(new CloseableStaticBitmap(
                Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888), bitmap -> {}, ImmutableQualityInfo.FULL_QUALITY, 0));
        // The reference returned by cache is closed at once and the test's own reference right
        // after. The entry is then held only by the cache, which still counts it as 1.
        images.getBitmapMemoryCache().cache(new SimpleCacheKey("logo"), image).close();
        image.close();
        assertEquals(1, images.getBitmapCountingMemoryCache().getCount());

        // The application's onTrimMemory at running-low level is what must clear the cache.
        RuntimeEnvironment.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertEquals(0, images.getBitmapCountingMemoryCache().getCount());
    }

    @Test
    public void aCrashWithNoEarlierHandlerEndsTheProcess() {
        // Clearing the default handler first makes CrashHandler find no earlier handler to pass
        // the crash on to.
        Thread.setDefaultUncaughtExceptionHandler(null);
        CrashHandler.init(RuntimeEnvironment.getApplication());
        // The handler is invoked directly, so no thread actually dies.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    private static Fragment tab(FragmentActivity main, String route) {
        return main.getSupportFragmentManager().findFragmentByTag(route);
    }

    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        // visibleTexts walks the decor view and fills the list it is given.
        Start.visibleTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }
}
