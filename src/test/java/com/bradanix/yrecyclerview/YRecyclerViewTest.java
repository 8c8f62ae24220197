/*
 * Drives a YRecyclerView under Robolectric with a small adapter over the shared items list, faking
 * finger drags through onTouchEvent and then running the main looper so posted work finishes. The
 * load listeners change items, notify the adapter and call completeLoading, and the assertions
 * read items and the adapter's count. The tests cover a refresh followed by a final load more, two
 * loads in a row, an empty view, and a null adapter.
 */
package com.bradanix.yrecyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradanix.yrecyclerview.adapter.YRecyclerViewAdapter;
import com.bradanix.yrecyclerview.listener.OnBothLoadListener;
import com.bradanix.yrecyclerview.view.YRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The list library: pull to refresh and load more through the listeners, then no more data. */
@RunWith(RobolectricTestRunner.class)
public class YRecyclerViewTest {

    /**
     * Rows shown by the adapter and changed by the listeners; JUnit makes a new instance for each
     * test, so each one starts with this list empty.
     */
    private final List<String> items = new ArrayList<>();

    /**
     * Reports items.size() as its item size; the counts asserted below come from getItemCount,
     * which adds the header and footer rows to it.
     */
    private class Items extends YRecyclerViewAdapter {
        Items(Activity activity) {
            super(activity);
        }

        @Override
        public RecyclerView.ViewHolder onMCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the plain
            // TextView.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        /**
         * Position indexes items directly; dexPosition is not used here.
         */
        @Override
        public void onBindViewMHolder(RecyclerView.ViewHolder holder, int position, int dexPosition) {
            ((TextView) holder.itemView).setText(items.get(position));
        }

        @Override
        public int getItemSize() {
            return items.size();
        }
    }

    /**
     * Sends one down, ten evenly spaced moves and one up, all at x 100. For 100 to 900 the moves
     * land at 180, 260 and so on up to 900. Dragging down from the top pulls to refresh; dragging
     * up at the end pushes to load more.
     */
    private static void drag(YRecyclerView list, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            list.onTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        list.onTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /**
     * Advances the main looper one second of fake time and runs every task that falls due, so
     * animations and posted callbacks complete before assertions.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void refreshThenLoadMoreUntilNoMoreData() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final YRecyclerView list = list(activity);
        for (int i = 0; i < 5; i++) {
            items.add("old " + i);
        }
        final Items adapter = new Items(activity);
        list.setAdapter(adapter);
        // Both callbacks answer synchronously and end with completeLoading.
        list.setOnBothLoadListener(new OnBothLoadListener() {
            @Override
            public void onRefresh() {
                items.clear();
                for (int i = 0; i < 5; i++) {
                    items.add("new " + i);
                }
                adapter.notifyDataSetChanged();
                list.completeLoading();
            }

            @Override
            public void onLoadMore() {
                items.add("last");
                adapter.notifyDataSetChanged();
                list.setHaveNoMoreData();
                list.completeLoading();
            }
        });
        // Lets the first layout finish before the first drag.
        settle();

        drag(list, 100, 900);
        settle();
        assertEquals("new 0", items.get(0));
        assertEquals(7, adapter.getItemCount()); // header, 5 rows, footer

        // Dragging up at the end calls onLoadMore, which adds one row and marks that there is no
        // more data.
        drag(list, 900, 100);
        settle();
        assertEquals(6, items.size());
        // Six rows plus the header still total 7, which shows the footer was dropped.
        assertEquals(7, adapter.getItemCount()); // header, 6 rows and no footer: no more data
    }

    /**
     * A fixed height of 2000 gives the rows room to lay out, and a page count of 5 matches the
     * five rows each test starts with.
     */
    private YRecyclerView list(Activity activity) {
        YRecyclerView list = new YRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2000));
        list.setPageCount(5);
        return list;
    }

    /** A load that answers at once, from data at hand, leaves the list ready for the next one. */
    @Test
    public void loadMoreAnsweredAtOnceCanLoadAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final YRecyclerView list = list(activity);
        for (int i = 0; i < 5; i++) {
            items.add("row " + i);
        }
        final Items adapter = new Items(activity);
        list.setAdapter(adapter);
        list.setOnBothLoadListener(new OnBothLoadListener() {
            @Override
            public void onRefresh() {
                list.completeLoading();
            }

            @Override
            public void onLoadMore() {
                for (int i = 0; i < 5; i++) {
                    items.add("more " + i);
                }
                adapter.notifyDataSetChanged();
                list.completeLoading();
            }
        });
        settle();

        // The first load adds five rows, bringing items to 10.
        drag(list, 900, 100);
        settle();
        assertEquals(10, items.size());
        // Moves to the last position so the second drag also starts at the end of the list.
        list.scrollToPosition(adapter.getItemCount() - 1);
        settle();
        drag(list, 900, 100);
        settle();
        assertEquals(15, items.size());
    }

    /** An empty list with an empty view shows it once, between the header and the footer. */
    @Test
    public void emptyListShowsItsEmptyViewOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YRecyclerView list = list(activity);
        TextView empty = new TextView(activity);
        list.setEmptyView(empty);
        list.setAdapter(new Items(activity));
        settle();
        // Three items: the header, the empty view and the footer.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(list, empty.getParent());
        assertEquals(3, list.getChildCount());
    }

    /** A null adapter, as a screen sets to release its list, is taken and leaves the list without one. */
    @Test
    public void nullAdapterReleasesTheList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YRecyclerView list = list(activity);
        list.setAdapter(new Items(activity));
        // Replaces a real adapter, so the list has something to release.
        list.setAdapter(null);
        settle();
        assertNull(list.getAdapter());
    }
}
