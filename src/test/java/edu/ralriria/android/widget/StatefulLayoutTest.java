/*
 * Checks under Robolectric how StatefulLayout hides its children behind a state page and brings
 * them back. setUp adds one visible child and one the app has already hidden, plus a callback that
 * counts retries and switches to loading. The single test walks through loading, error, network,
 * empty and normal states in order, and each assertion depends on the state the previous call
 * left.
 */
package edu.ralriria.android.widget;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import edu.ralriria.android.common.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StatefulLayoutTest {
    private StatefulLayout layout;
    private View content;
    private View hiddenByApp;
    private int retries;

    @Before
    public void setUp() {
        layout = new StatefulLayout(RuntimeEnvironment.getApplication());
        content = new View(RuntimeEnvironment.getApplication());
        hiddenByApp = new View(RuntimeEnvironment.getApplication());
        // Starting this child as GONE lets the test show that toNormal restores only the views the
        // layout hid, not one the app hid itself.
        hiddenByApp.setVisibility(View.GONE);
        layout.addView(content);
        layout.addView(hiddenByApp);
        // The retry callback moves the layout to loading itself, which is how the first
        // performClick below reaches the loading state.
        layout.setCallback(() -> {
            retries++;
            layout.toLoading();
        });
    }

    private View statePage() {
        // The state page is taken as the parent of the state text, so this relies on
        // R.id.state_text sitting directly inside that page.
        return (View) layout.findViewById(R.id.state_text).getParent();
    }

    private String stateText() {
        return ((TextView) layout.findViewById(R.id.state_text)).getText().toString();
    }

    @Test
    public void statesHideTheContentAndOnlyFailuresRetryOnTap() {
        // ProgressCheckFragment starts its first load through performClick
        layout.performClick();
        // Tapping the layout ran the callback once, so retries went from 0 to 1 and the content is
        // hidden.
        assertEquals(1, retries);
        assertEquals(View.GONE, content.getVisibility());
        assertEquals("加载中…", stateText());
        assertEquals(View.VISIBLE, layout.findViewById(R.id.state_progress).getVisibility());
        // While loading, a tap on the state page must not retry, so the count stays at 1.
        statePage().performClick();
        assertEquals(1, retries);

        layout.toError("余额不足");
        assertEquals("余额不足", stateText());
        assertEquals(View.GONE, layout.findViewById(R.id.state_progress).getVisibility());
        // After an error the same tap does retry, which raises retries from 1 to 2.
        statePage().performClick();
        assertEquals(2, retries);

        // A null message falls back to the layout's own failure text.
        layout.toError(null);
        assertEquals("加载失败，点击重试", stateText());
        layout.toNet();
        assertEquals("网络不可用，点击重试", stateText());
        layout.toEmpty();
        assertEquals("暂无数据", stateText());

        layout.toNormal();
        assertEquals(View.VISIBLE, content.getVisibility());
        // toNormal leaves the app-hidden child GONE while the content and state page switch back.
        assertEquals(View.GONE, hiddenByApp.getVisibility());
        assertEquals(View.GONE, statePage().getVisibility());
    }
}
