/*
 * Drives CommonRecyclerView as a paged list. A full page keeps load-more open and a short page
 * closes it. An error passed with true leaves the rows in place. An error or empty state passed
 * with false replaces every row with one shared ErrorItem until a refresh. The listener counters
 * record which callbacks the view fires. The last test drives BaseAdapter directly and checks that
 * click callbacks report positions current after an insert.
 */
package edu.ralriria.android.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import edu.ralriria.android.Waits;
import edu.ralriria.android.widget.recyclerview.BaseAdapter;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;
import edu.ralriria.android.widget.recyclerview.item.ErrorItem;
import edu.ralriria.android.widget.recyclerview.listener.SimpleEventListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommonRecyclerViewTest {
    private CommonRecyclerView list;
    private int loadMoreCalls;
    private int refreshCalls;

    @Before
    public void setUp() {
        // setUp builds a fresh view for each test, and the counters start at zero.
        list = new CommonRecyclerView(RuntimeEnvironment.getApplication());
        list.setEventListener(new SimpleEventListener() {
            @Override
            public void onLoadMoreData() {
                loadMoreCalls++;
            }

            @Override
            public void onRefreshData() {
                refreshCalls++;
            }
        });
    }

    /**
     * Rows with layout 0 are enough here because these tests only count them.
     */
    private static List<BaseItem> items(int count) {
        List<BaseItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            items.add(new BaseItem() {
                @Override
                public int getLayout() {
                    return 0;
                }
            });
        }
        return items;
    }

    /** The user pulls the list up past the footer; returns whether that asked for the next page. */
    private boolean pullUp() {
        // Comparing against the count before the pull, rather than resetting it, lets one test
        // pull several times.
        int before = loadMoreCalls;
        Waits.pullUp(list);
        return loadMoreCalls > before;
    }

    @Test
    public void shortPageEndsLoadMoreAndFailedLoadMoreKeepsTheList() {
        // 20 rows against a page size of 20 is a full page, so pulling up must ask for the next
        // one.
        list.addItems(false, items(20), 20);
        assertTrue(pullUp());
        // With true, the failure belongs to the load-more: the 20 rows stay, and a later pull can
        // retry.
        list.setErrorItem(true, "timeout");
        assertEquals(20, list.getAdapter().getItemCount());

        assertTrue(pullUp());
        // 5 rows against 20 is a short page. The count becomes 25 and load-more closes.
        list.addItems(true, items(5), 20);
        assertEquals(25, list.getAdapter().getItemCount());
        assertFalse(pullUp());
    }

    @Test
    public void errorAndEmptyRowsReplaceTheListUntilTheNextRefresh() {
        list.addItems(false, items(20), 20);
        // With false, the one error row replaces all 20 rows, and pulling up no longer asks for
        // more.
        list.setErrorItem(false, "服务器错误");
        assertEquals(1, list.getAdapter().getItemCount());
        ErrorItem row = list.getAdapter().getItem(0);
        assertFalse(row.isEmpty());
        assertEquals("服务器错误", row.getTxt());
        assertFalse(pullUp());

        // the shared row keeps the last hint when none is given
        list.setEmptyItem(false, null);
        // The earlier row reference now reads as empty too, because the view reuses one ErrorItem
        // object.
        assertTrue(((ErrorItem) list.getAdapter().getItem(0)).isEmpty());
        assertEquals("服务器错误", row.getTxt());

        // requestRefresh fires onRefreshData once. The next full page restores 20 rows and reopens
        // load-more.
        list.requestRefresh();
        assertEquals(1, refreshCalls);
        list.addItems(false, items(20), 20);
        assertEquals(20, list.getAdapter().getItemCount());
        assertTrue(pullUp());
    }

    @Test
    public void rowsShiftedByAnInsertReportTheirNewIndex() {
        // A plain RecyclerView with a BaseAdapter checks positions without any paging logic.
        BaseAdapter adapter = new BaseAdapter();
        RecyclerView rows = new RecyclerView(RuntimeEnvironment.getApplication());
        rows.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        rows.setAdapter(adapter);
        adapter.setItems(Arrays.asList(new ErrorItem(), new ErrorItem()));
        adapter.notifyDataSetChanged();
        // Measuring and laying out creates the view holders; findViewHolderForAdapterPosition
        // finds only rows that have been laid out.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        List<Integer> clicks = new ArrayList<>();
        adapter.setOnItemClickListener(clicks::add);
        // Long clicks are stored negated so one list records both kinds in order.
        adapter.setOnItemLongClickListener(pos -> clicks.add(-pos));

        // After the insert at 0, the original rows move to positions 1 and 2. The listeners must
        // report those new positions, not the ones from the first bind.
        adapter.addItem(new ErrorItem(), 0);
        adapter.notifyItemInserted(0);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        rows.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        assertEquals(Arrays.asList(2, -1), clicks);
    }
}
