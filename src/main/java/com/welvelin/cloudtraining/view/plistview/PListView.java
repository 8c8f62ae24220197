/*
 * Adds a header bar and a footer bar to a ListView and drives them from touch and scroll events:
 * dragging down at the top grows the header, releasing past one bar height calls onRefresh, and
 * reaching the bottom calls onLoadMore. The refreshing and loading flags stay set until the owner
 * calls stopRefresh, stopLoadMore or onLoadFinish, and meanwhile they keep a second refresh or
 * load from starting.
 */
package com.welvelin.cloudtraining.view.plistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

/**
 * 下拉刷新、上拉加载更多的ListView。头部占第0行，所以点击位置比数据下标大1。
 * 下拉超过头部高度后松开即刷新；滑到底部（或点击底部）时加载更多。
 */
public class PListView extends ListView implements AbsListView.OnScrollListener {

    public interface PListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private PListViewListener listener;
    private final LinearLayout header, footer;
    private final TextView tvHeader, tvFooter;
    private final ProgressBar pbHeader, pbFooter;
    private final int barHeight;
    private boolean refreshEnable = true, loadEnable = true, refreshing, loading;
    private float lastY = -1, downY;

    public PListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = (int) (50 * getResources().getDisplayMetrics().density);
        header = newBar(context);
        // newBar puts the progress bar at child 0 and the text at child 1; these casts rely on
        // that order.
        tvHeader = (TextView) header.getChildAt(1);
        pbHeader = (ProgressBar) header.getChildAt(0);
        footer = newBar(context);
        tvFooter = (TextView) footer.getChildAt(1);
        pbFooter = (ProgressBar) footer.getChildAt(0);
        // newBar has already set the header's layout params, so setHeaderHeight can change them
        // before the header is added.
        setHeaderHeight(0);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Passing false makes the bars unselectable list rows.
        addHeaderView(header, null, false);
        addFooterView(footer, null, false);
        setPullLoadEnable(true);
        setOnScrollListener(this);
    }

    private LinearLayout newBar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER);
        ProgressBar pb = new ProgressBar(context);
        pb.setVisibility(GONE);
        bar.addView(pb, new LinearLayout.LayoutParams(barHeight / 2, barHeight / 2));
        TextView tv = new TextView(context);
        tv.setPadding(barHeight / 5, 0, 0, 0);
        bar.addView(tv);
        bar.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
        return bar;
    }

    public void setPListViewListener(PListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        refreshEnable = enable;
        if (!enable && !refreshing) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        loadEnable = enable;
        // Height 0 and GONE together hide the footer row completely. The label is left alone
        // during a load so the loading text stays.
        footer.getLayoutParams().height = enable ? barHeight : 0;
        footer.setVisibility(enable ? VISIBLE : GONE);
        footer.requestLayout();
        if (!loading) {
            tvFooter.setText("查看更多");
        }
    }

    /** 显示刷新中的头部并回调onRefresh。 */
    public void startRefresh() {
        // refreshing is set before the header is resized so it shows the progress bar and the
        // refreshing label; onRefresh is called even when pull-refresh is disabled.
        refreshing = true;
        if (refreshEnable) {
            setHeaderHeight(barHeight);
            setSelection(0);
        }
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        pbFooter.setVisibility(GONE);
        tvFooter.setText("查看更多");
    }

    /** 刷新或加载结束，头部和底部都恢复。 */
    public void onLoadFinish() {
        stopRefresh();
        stopLoadMore();
    }

    /**
     * 把本页数据加入总列表，并按“页号×每页行数 < 总行数”决定是否还能加载更多。
     */
    public <T> void autoSetLoading(int rows, int total, int page, List<? extends T> pageList, List<T> allList) {
        allList.addAll(pageList);
        // page counts the pages loaded so far: with 20 rows and 45 in total, page 2 gives 40 < 45
        // and keeps loading on, while page 3 gives 60 and turns it off.
        setPullLoadEnable(page * rows < total);
    }

    private void startLoadMore() {
        // Blocks a second load while one runs, and any load during a refresh.
        if (loadEnable && !loading && !refreshing) {
            loading = true;
            pbFooter.setVisibility(VISIBLE);
            tvFooter.setText("正在加载...");
            if (listener != null) {
                listener.onLoadMore();
            }
        }
    }

    private void setHeaderHeight(int height) {
        // Negative heights from dragging up are clamped to 0; beyond one bar height the label
        // switches to the release prompt.
        header.getLayoutParams().height = Math.max(height, 0);
        header.requestLayout();
        pbHeader.setVisibility(refreshing ? VISIBLE : GONE);
        tvHeader.setText(refreshing ? "正在刷新..." : height > barHeight ? "松开刷新" : "下拉刷新");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y is used so that resizing the header, which moves the list, does not
                // shift the reference point.
                lastY = downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int shown = header.getLayoutParams().height;
                if (refreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (shown > 0 || dy > 0)) {
                    // The drag is damped: moving the finger 90 px grows the header by 50 px.
                    // Allowing shown > 0 lets an upward drag shrink a partly shown header.
                    setHeaderHeight((int) (shown + dy / 1.8f));
                    setSelection(0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!refreshing && header.getLayoutParams().height > barHeight) {
                    startRefresh();
                } else if (!refreshing) {
                    setHeaderHeight(0);
                }
                // An upward swipe of more than half a bar that ends with the last row, here the
                // footer, in view also loads more.
                if (downY - ev.getRawY() > barHeight / 2 && getLastVisiblePosition() >= getCount() - 1) {
                    startLoadMore();
                }
                break;
        }
        // The parent still handles the event, so normal scrolling keeps working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and the footer, so this fires once the footer row is
        // visible.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
