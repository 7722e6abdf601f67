/*
 * Tests the base screen classes through minimal subclasses: MenuActivity and PageFragment give
 * plain content to BaseTitleActivity and BaseTitleFragment, and FieldWindow gives a label to
 * BasePopWindow. Each test builds a host under Robolectric, then checks where the base class
 * placed the content, that the toolbar's back arrow closes the screen or page without reaching
 * onOptionsItemSelected, and that the pop window builds its view when shown and calls its listener
 * when dismissed.
 */
package edu.ralriria.android.base;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import edu.ralriria.android.R;
import edu.ralriria.android.widget.Toolbar2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    public static class MenuActivity extends BaseTitleActivity {
        TextView body;
        /**
         * Set only if onOptionsItemSelected runs; the back-arrow test expects it to stay false.
         */
        boolean menuSelected;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            body = new TextView(this);
            // The base class places this view inside base_content under its toolbar, as the first
            // test checks through the parent's id.
            setContentView(body);
        }

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            // One always-shown item, so the toolbar menu holds exactly one entry.
            menu.add("搜索").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            return true;
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            menuSelected = true;
            return true;
        }
    }

    public static class PageFragment extends BaseTitleFragment {
        @Override
        protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
            TextView text = new TextView(getContext());
            return text;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Set after super.onViewCreated so the base toolbar already exists.
            setTitle("修改密码");
        }
    }

    @Test
    public void titleActivityKeepsContentUnderBarAndBackArrowOnlyGoesBack() {
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        Toolbar2 toolbar = activity.findViewById(R.id.base_toolbar);

        assertEquals(R.id.base_content, ((View) activity.body.getParent()).getId());
        assertEquals(1, toolbar.getMenu().size());

        // Clicking the navigation view finishes the activity without going through the
        // options-item callback.
        toolbar.getNavigationView().performClick();
        assertFalse(activity.menuSelected);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void titleFragmentWrapsItsContentAndClosesFromItsBackArrow() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        PageFragment page = new PageFragment();
        host.openFragment(page);
        // openFragment commits a transaction; idling the looper runs it so the page has a view.
        shadowOf(Looper.getMainLooper()).idle();

        FrameLayout content = page.getView().findViewById(R.id.base_content);
        assertTrue(content.getChildAt(0) instanceof TextView);
        Toolbar2 toolbar = page.getView().findViewById(R.id.base_toolbar);
        assertEquals("修改密码", toolbar.getTitle().toString());

        // performBackPressed removes only the page; the host activity keeps running.
        page.performBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isAdded());
        assertFalse(host.isFinishing());
    }

    /**
     * A minimal window whose content is a single label.
     */
    static class FieldWindow extends BasePopWindow {
        private final String label;

        FieldWindow(android.content.Context context, String label) {
            super(context);
            this.label = label;
        }

        @Override
        protected View onCreateView(LayoutInflater inflater, FrameLayout parent) {
            TextView text = new TextView(getContext());
            text.setText(label);
            return text;
        }
    }

    @Test
    public void popWindowBuildsItsViewOnShowAndReportsDismiss() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        View anchor = new View(host);
        host.setContentView(anchor);
        boolean[] dismissed = new boolean[1];

        FieldWindow window = new FieldWindow(host, "综合排序");
        // setListener returns the window, so show can be chained; show builds the view from
        // onCreateView.
        window.setListener(() -> dismissed[0] = true).show(anchor);

        // The content view is a FrameLayout around the label, and tapping it dismisses the window
        // and fires the listener.
        FrameLayout frame = (FrameLayout) window.getContentView();
        assertEquals("综合排序", ((TextView) frame.getChildAt(0)).getText().toString());
        frame.performClick();
        assertFalse(window.isShowing());
        assertTrue(dismissed[0]);
    }
}
