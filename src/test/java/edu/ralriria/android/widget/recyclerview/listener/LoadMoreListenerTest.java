/*
 * Checks that LoadMoreListener calls onLoadMore once, when a downward scroll stops at the last
 * item. A 480x800 activity holds a RecyclerView of 30 rows, each 100 px tall, so the list really
 * scrolls. Smooth scrolls are run to completion by advancing the main looper's clock in scrollTo.
 */
package edu.ralriria.android.widget.recyclerview.listener;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadMoreListenerTest {
    private int loads;

    @Test
    public void asksOnceWhenADownwardScrollStopsAtTheLastItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // A fixed 100 px height makes the 30 rows 3000 px in total, far taller than the
                // 800 px window.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 30;
            }
        });
        list.addOnScrollListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        // The explicit size gives the list a bounded viewport, without which nothing would scroll.
        activity.setContentView(list, new ViewGroup.LayoutParams(480, 800));

        // Position 15 is mid-list, so no load is asked for.
        scrollTo(list, 15);
        assertEquals(0, loads);
        // Index 29 is the last of 30 items, so exactly one load follows.
        scrollTo(list, 29);
        assertEquals(1, loads);
        // Scrolling back up to 20 is upward and must not ask again.
        scrollTo(list, 20);
        assertEquals(1, loads);
    }

    private static void scrollTo(RecyclerView list, int position) {
        list.smoothScrollToPosition(position);
        // Idling three seconds of looper time lets the smooth-scroll animation and its
        // scroll-state changes finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
