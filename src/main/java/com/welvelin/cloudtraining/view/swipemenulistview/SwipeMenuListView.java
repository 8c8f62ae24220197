/*
 * Handles touch with a small state machine. onInterceptTouchEvent records the down point, the row
 * under it and that row's starting offset. A move beyond the touch slop then becomes SCROLLING
 * when it is mostly vertical, or SWIPING, after which onTouchEvent drags touchRow and settles it
 * on release. openRow is the one row reported as open through onMenuOpen; close clears it and
 * reports onMenuClose. setAdapter wraps the caller's adapter so every row is a SwipeMenuLayout,
 * and MenuAdapter.getView rebinds reused rows with the current direction.
 */
package com.welvelin.cloudtraining.view.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose rows slide sideways to show a menu made by a SwipeMenuCreator. Releasing past
 * half the menu width leaves it open; a touch on another row, or on the open row outside its
 * menu, closes it. A menu button reports its row and index to the OnMenuItemClickListener; the
 * menu closes afterwards unless the listener returns true.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    public interface OnMenuStateChangeListener {
        void onMenuOpen(int position);

        void onMenuClose(int position);
    }

    /**
     * NONE until a move decides the gesture. SCROLLING leaves the gesture to ListView. CLOSING
     * swallows the rest of a gesture whose down closed a menu.
     */
    private static final int NONE = 0, SWIPING = 1, SCROLLING = 2, CLOSING = 3;
    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private OnSwipeListener onSwipeListener;
    private OnMenuStateChangeListener onMenuStateChangeListener;
    private int direction = 1;
    private int state = NONE;
    private float downX, downY, startOffset;
    private SwipeMenuLayout touchRow, openRow;
    /**
     * The caller's own adapter, kept to ask BaseSwipListAdapter whether a position may swipe; the
     * ListView itself holds the MenuAdapter.
     */
    private ListAdapter wrapped;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }

    public void setOnMenuStateChangeListener(OnMenuStateChangeListener onMenuStateChangeListener) {
        this.onMenuStateChangeListener = onMenuStateChangeListener;
    }

    /** 1: swipe left, menu on the right; -1: swipe right, menu on the left. */
    public void setSwipeDirection(int direction) {
        this.direction = direction;
        // invalidateViews makes getView rebind every row with the new direction, and that resets
        // offsets. The open row is dropped here without an onMenuClose callback.
        openRow = null;
        invalidateViews();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        wrapped = adapter;
        // A null adapter is passed on unwrapped.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    void onMenuItemClick(SwipeMenuLayout row, SwipeMenu menu, int index) {
        boolean keepOpen = onMenuItemClickListener != null
                && onMenuItemClickListener.onMenuItemClick(row.position, menu, index);
        if (!keepOpen) {
            close(row);
        }
    }

    private void close(SwipeMenuLayout row) {
        row.smoothTo(false);
        // Any row is animated shut, for example one released short of half. Only the tracked
        // openRow produces an onMenuClose callback.
        if (row == openRow) {
            openRow = null;
            if (onMenuStateChangeListener != null) {
                onMenuStateChangeListener.onMenuClose(row.position);
            }
        }
    }

    private boolean onOpenMenu(MotionEvent ev) {
        // Child 0 is the menu LinearLayout, because of the order in the SwipeMenuLayout
        // constructor.
        View menu = openRow.getChildAt(0);
        // Converts the event into row coordinates. The menu's translation is added because the
        // menu moves by translation, not by layout. Example: a 1080-wide row with a 300-wide menu
        // on the right has the menu laid out at 780, and when open its translation is 0, so x must
        // fall in 780..1080.
        float x = ev.getX() - openRow.getLeft() - openRow.getTranslationX();
        float y = ev.getY() - openRow.getTop();
        return x >= menu.getLeft() + menu.getTranslationX() && x <= menu.getRight() + menu.getTranslationX()
                && y >= 0 && y <= openRow.getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            state = NONE;
            // pointToPosition gives -1 when no item is under the point, and getChildAt returns
            // null for an out-of-range index. Header and footer views are not SwipeMenuLayout
            // either, so for all of these touchRow is null and the row cannot swipe.
            View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
            touchRow = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
            startOffset = touchRow == null ? 0 : touchRow.getOffset();
            // A down anywhere outside the open menu, including on the open row's own content,
            // closes it and takes the whole gesture, so that touch neither clicks nor scrolls. A
            // down inside the menu falls through so its button can receive the click.
            if (openRow != null && !onOpenMenu(ev)) {
                close(openRow);
                state = CLOSING;
                return true;
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && state == NONE && swipeStarts(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean swipeStarts(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX), dy = Math.abs(ev.getY() - downY);
        // Vertical wins only when strictly larger. With a slop of 16, dx 30 and dy 20 starts a
        // swipe, while dx 20 and dy 30 starts scrolling, which rules out a swipe for the rest of
        // the gesture.
        if (dy > touchSlop && dy > dx) {
            state = SCROLLING;
        } else if (dx > touchSlop && touchRow != null && swipeEnabled(touchRow.position)) {
            state = SWIPING;
            if (onSwipeListener != null) {
                onSwipeListener.onSwipeStart(touchRow.position);
            }
            return true;
        }
        return false;
    }

    private boolean swipeEnabled(int position) {
        // Adapters other than BaseSwipListAdapter let every position swipe.
        return !(wrapped instanceof BaseSwipListAdapter) || ((BaseSwipListAdapter) wrapped).getSwipEnableByPosition(position);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Consumes every event of a gesture whose down closed a menu, up to the next down.
        if (state == CLOSING) {
            return true;
        }
        // When the swipe is detected here rather than in intercept, ListView has already seen the
        // down. Sending it a cancelled copy ends its own press and scroll tracking, so the swipe
        // does not also click the row. The copy leaves ev untouched for the code below.
        if (action == MotionEvent.ACTION_MOVE && state == NONE && swipeStarts(ev)) {
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (state != SWIPING) {
            return super.onTouchEvent(ev);
        }
        if (action == MotionEvent.ACTION_MOVE) {
            // Adding the drag to startOffset continues from where the row was: an open row at -300
            // dragged right by 100 ends at -200.
            touchRow.setOffset(startOffset + ev.getX() - downX);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // With menuWidth 300 the threshold is 150 (integer division): an offset of -151 opens
            // and -150 closes.
            boolean open = Math.abs(touchRow.getOffset()) > touchRow.getMenuWidth() / 2;
            touchRow.smoothTo(open);
            // An open menu on another row was already closed at the down, so this only replaces
            // the tracked row and reports the new one.
            if (open && openRow != touchRow) {
                openRow = touchRow;
                if (onMenuStateChangeListener != null) {
                    onMenuStateChangeListener.onMenuOpen(touchRow.position);
                }
            } else if (!open) {
                // Also reports onMenuClose when touchRow was the row tracked as open.
                close(touchRow);
            }
            if (onSwipeListener != null) {
                onSwipeListener.onSwipeEnd(touchRow.position);
            }
            state = NONE;
        }
        return true;
    }

    /** Wraps each row of the caller's adapter in a SwipeMenuLayout. */
    private class MenuAdapter extends BaseAdapter {

        final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            // Forwards the caller's change notifications so the ListView refreshes when the
            // wrapped data changes.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Works because every view this adapter hands out is a SwipeMenuLayout, and ListView
            // recycles views within one adapter.
            SwipeMenuLayout row = (SwipeMenuLayout) convertView;
            if (row == null) {
                // The creator runs only when a new row view is built and is given no position, so
                // a recycled row keeps the buttons it was built with.
                SwipeMenu menu = new SwipeMenu();
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new SwipeMenuLayout(getContext(), adapter.getView(position, null, parent), menu, SwipeMenuListView.this);
            } else {
                // The caller's adapter recycles its own content view, which was kept inside the
                // row.
                row.setContentView(adapter.getView(position, row.getContentView(), parent));
            }
            // A tracked open row that has just been reset for another item no longer shows an open
            // menu, so tracking is dropped; no onMenuClose is sent.
            if (row.bind(position, direction) && row == openRow) {
                openRow = null;
            }
            return row;
        }
    }
}
