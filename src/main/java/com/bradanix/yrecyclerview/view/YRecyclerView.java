/*
 * Adds a pull-down refresh header and a pull-up load-more footer to a RecyclerView, both supplied
 * by a YRecyclerViewAdapter. Settings made before setAdapter are held in fields and pushed into
 * the header, footer and adapter when setAdapter runs; later calls to the same setters go straight
 * to those views. onTouchEvent turns finger movement into header or footer height and moves a
 * shared status through its states. On finger-up it fires the refresh or load-more listeners, and
 * the caller then calls completeLoading, which posts delayed handler messages that reset the
 * views. Inside a CoordinatorLayout, the AppBarLayout state gates the header (EXPANDED only) and
 * the footer (COLLAPSED only).
 */
package com.bradanix.yrecyclerview.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bradanix.yrecyclerview.adapter.YRecyclerViewAdapter;
import com.bradanix.yrecyclerview.listener.AppBarStateChangeListener;
import com.bradanix.yrecyclerview.listener.OnBothLoadListener;
import com.bradanix.yrecyclerview.listener.OnItemClickListener;
import com.bradanix.yrecyclerview.listener.OnItemLongClickListener;
import com.bradanix.yrecyclerview.listener.OnLoadMoreOnlyListener;
import com.bradanix.yrecyclerview.listener.OnRefreshOnlyListener;

public class YRecyclerView extends RecyclerView {


    private Context mContext;

    private YRecyclerViewAdapter mAdapter;

    private BaseLayout yHeaderView;
    private BaseLayout yFooterView;

    private float mLastY = -1;// 上次触摸时y的位置; 初始化为-1表示手指尚未放下;

    /**
     * Decides which of the header and footer setAdapter fetches from the adapter; changing it
     * after setAdapter only updates the adapter, and yHeaderView and yFooterView are not fetched
     * again.
     */
    private TypeMode typeMode = TypeMode.BOTH;
    /**
     * One status is shared by the header and footer flows: NORMAL when idle, PULL_DOWN or PULL_UP
     * once a drag has started, and REFRESHING or LOADING until completeLoading is called.
     */
    private Status status = Status.NORMAL;

    /**
     * Set on every attach to the window; when true, appbarState gates which indicator may respond
     * to touches.
     */
    private boolean isParentHaveCoordinatorLayout;// 是否用了CoordinatorLayout

    private String[] refreshStrTotal;// 下拉刷新的四个tips的数组
    private String[] loadMoreStrTotal;// 上拉加载的四个tips的数组

    // 上面两种模式的优先级会高于下面的四种; 所以仅在前面两种数组为空的时候下面四种才生效
    private String[] refreshStrPart = new String[4];
    /**
     * In both part arrays, slot 0 holds the pull text, 1 the exceed-maximum text, 2 the loading
     * text and 3 the loading-over text; setAdapter copies only the non-empty slots.
     */
    private String[] loadMoreStrPart = new String[4];

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    private OnBothLoadListener onBothLoadListener;
    private OnLoadMoreOnlyListener onLoadMoreOnlyListener;
    private OnRefreshOnlyListener onRefreshOnlyListener;

    /**
     * Values that wait for setAdapter when they were set before the adapter, header or footer
     * existed; pageCount is forwarded only when greater than 0.
     */
    int pageCount;
    int[] imgPullDownRes, imgRefreshRes, imgPullUpRes, imgLoadingRes;


    public YRecyclerView(Context context) {
        super(context);
        defaultSet(context);
    }

    public YRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        defaultSet(context);
    }

    public YRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        defaultSet(context);
    }

    /**
     * The stored context is what setEmptyView(int) inflates with.
     */
    private void defaultSet(Context context) {
        this.mContext = context;
    }

    /**
     * The requested mode is ignored, and over-scroll is always forced to OVER_SCROLL_NEVER.
     */
    @Override
    public void setOverScrollMode(int overScrollMode) {
        super.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
    }

    /**
     * Any animator passed in, null included, is replaced with a new DefaultItemAnimator.
     */
    @Override
    public void setItemAnimator(ItemAnimator animator) {
        super.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * isSetHeight turns true once the adapter reports that it accepted the empty-view height;
     * heightType holds the layout height captured in setAdapter (0 until then).
     */
    private boolean isSetHeight;
    int heightType;

    /**
     * The measured height is offered to the adapter on every layout until it returns true. If the
     * original height was WRAP_CONTENT, the height that setAdapter forced to MATCH_PARENT is
     * written back in place, which gives the adapter the full-parent height on the first layout.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!isSetHeight && mAdapter != null) {
            isSetHeight = mAdapter.setEmptyViewHeight(getMeasuredHeight());
        }
        if (heightType == ViewGroup.LayoutParams.WRAP_CONTENT) {
            getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    private View emptyView;

    /**
     * 给RecyclerView设置emptyView
     */
    public void setEmptyView(View emptyView) {
        // The view is kept so that setAdapter can hand it over when the adapter arrives later.
        this.emptyView = emptyView;
        if (mAdapter != null) {
            mAdapter.setEmptyView(emptyView);
        }
    }

    public View setEmptyView(int viewId) {
        // Inflated with this view as parent for its layout params but not attached, then returned
        // so the caller can reach its children.
        emptyView = LayoutInflater.from(mContext).inflate(viewId, this, false);
        if (mAdapter != null) {
            mAdapter.setEmptyView(emptyView);
        }
        return emptyView;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // Only YRecyclerViewAdapter is accepted. Any other adapter throws after super.setAdapter
        // has already installed it; null releases the adapter.
        if (adapter == null) {
            mAdapter = null;
            return;
        }
        if (adapter instanceof YRecyclerViewAdapter) {
            mAdapter = (YRecyclerViewAdapter) getAdapter();
        } else {
            throw new RuntimeException("You Adapter is No extends by YRecyclerViewAdapter(" +
                    "You Adapter must extends by YRecyclerViewAdapter)");
        }

        // getLayoutParams() is null until the view has layout params, so setAdapter must run after
        // the view has been inflated into or added to a parent.
        heightType = getLayoutParams().height;
        if (heightType == ViewGroup.LayoutParams.WRAP_CONTENT) {
            getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        // In ONLY_LOAD_MORE only the footer is fetched, and in ONLY_REFRESH only the header; the
        // other field keeps whatever it held before.
        if (typeMode == TypeMode.ONLY_LOAD_MORE) {
            yFooterView = mAdapter.getLoadMoreView();
        } else if (typeMode == TypeMode.ONLY_REFRESH) {
            yHeaderView = mAdapter.getRefreshView();
        } else if (typeMode == TypeMode.BOTH) {
            yFooterView = mAdapter.getLoadMoreView();
            yHeaderView = mAdapter.getRefreshView();
        }

        if (pageCount > 0) {
            mAdapter.setPageCount(pageCount);
        }
        // Pending image arrays are pushed here; the image setters called after this point forward
        // to the views directly.
        if (imgPullDownRes != null) {
            yHeaderView.setImgPullDownRes(imgPullDownRes);
        }
        if (imgRefreshRes != null) {
            yHeaderView.setImgRefreshRes(imgRefreshRes);
        }
        if (imgPullUpRes != null) {
            yFooterView.setImgPullUpRes(imgPullUpRes);
        }
        if (imgLoadingRes != null) {
            yFooterView.setImgLoadingRes(imgLoadingRes);
        }

        // 设置下拉刷新的四个tips
        if (refreshStrTotal != null) {
            yHeaderView.setRefreshStr(refreshStrTotal);
        } else {
            if (!TextUtils.isEmpty(refreshStrPart[0])) {
                yHeaderView.setPullText(refreshStrPart[0]);
            }
            if (!TextUtils.isEmpty(refreshStrPart[1])) {
                yHeaderView.setExceedMaximumText(refreshStrPart[1]);
            }
            if (!TextUtils.isEmpty(refreshStrPart[2])) {
                yHeaderView.setLoadingText(refreshStrPart[2]);
            }
            if (!TextUtils.isEmpty(refreshStrPart[3])) {
                yHeaderView.setLoadingOverText(refreshStrPart[3]);
            }
        }

        // 设置上拉加载的四个tips
        if (loadMoreStrTotal != null) {
            yFooterView.setLoadMoreStr(loadMoreStrTotal);
        } else {
            if (!TextUtils.isEmpty(loadMoreStrPart[0])) {
                yFooterView.setPullText(loadMoreStrPart[0]);
            }
            if (!TextUtils.isEmpty(loadMoreStrPart[1])) {
                yFooterView.setExceedMaximumText(loadMoreStrPart[1]);
            }
            if (!TextUtils.isEmpty(loadMoreStrPart[2])) {
                yFooterView.setLoadingText(loadMoreStrPart[2]);
            }
            if (!TextUtils.isEmpty(loadMoreStrPart[3])) {
                yFooterView.setLoadingOverText(loadMoreStrPart[3]);
            }
        }

        // The wrappers read the listener fields at click time, so a later setOnItemClickListener
        // takes effect without setting the adapter again; a null listener means the click is
        // ignored.
        mAdapter.setTypeMode(typeMode);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        mAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {

            @Override
            public void onItemLongClick(int position) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(position);
                }
            }
        });
        // An empty view given before the adapter existed is applied now.
        if (emptyView != null) {
            mAdapter.setEmptyView(emptyView);
        }
    }


    /**
     * Changed only by the AppBarLayout listener. When a CoordinatorLayout has no AppBarLayout
     * child, it stays EXPANDED, so the touch branches that require COLLAPSED are not taken.
     */
    private AppBarStateChangeListener.State appbarState = AppBarStateChangeListener.State.EXPANDED;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        ViewParent parent = getParent();
        // 找到离这个YRecyclerView最近的父CoordinatorLayout布局
        while (parent != null && !(parent instanceof CoordinatorLayout)) {
            parent = parent.getParent();
        }

        if (parent instanceof CoordinatorLayout) {
            isParentHaveCoordinatorLayout = true;

            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) parent;
            AppBarLayout appBarLayout = null;
            // 下面是找CoordinatorLayout布局下的AppBarLayout的子布局(AppBarLayout的子布
            // 局可能在CoordinatorLayout下面,而不是一个层级,那就必须要自己找了)
            int childCount = coordinatorLayout.getChildCount();
            // Only direct children are checked, from the last one backward, so the last
            // AppBarLayout in child order is the one that gets tracked.
            for (int i = childCount - 1; i >= 0; i--) {
                View child = coordinatorLayout.getChildAt(i);
                if (child instanceof AppBarLayout) {
                    appBarLayout = (AppBarLayout) child;
                    break;
                }
            }

            if (appBarLayout != null) {
                appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {

                    @Override
                    public void onStateChanged(AppBarLayout appBarLayout, State state) {
                        appbarState = state;
                    }

                });
            }
        } else {
            isParentHaveCoordinatorLayout = false;
        }
    }

    /**
     * Does nothing when no adapter is set.
     */
    public void setHaveNoMoreData() {
        if (mAdapter != null) {
            mAdapter.setHaveNoMoreData();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A MOVE that arrives while mLastY is still -1, with no DOWN seen, seeds it from that
        // event, so the first delta is 0 rather than a jump measured from -1.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        float deltaY;// y轴滑动的距离
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:// 按下去,记录下此时手指在y轴上的位置
                mLastY = ev.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:// 一直按着并滑动,向上滑和向下滑都是时刻计算着y轴滑动的距离
                // Raw screen y grows downward, so a positive delta means the finger moved down:
                // last 500, now 520 gives deltaY 20, which drags the header.
                deltaY = ev.getRawY() - mLastY;// 任意一次移动事件发生时,
                // 减去上次移动时y轴坐标值,或者按下时手指的y轴坐标值;
                // 手指按下时y轴的位置坐标是y轴向下增长;
                mLastY = ev.getRawY();// 更新值
                // The header path runs when the header has a parent, the header is already showing
                // or the finger is not moving up, and the app bar is expanded whenever a
                // CoordinatorLayout is present. With the header hidden and deltaY -15, this test
                // fails and the footer branch is tried.
                if (isCanRefresh() && (yHeaderView.getVisibleHeight() != 0 ||
                        !(deltaY < 0)) && (!isParentHaveCoordinatorLayout ||
                        appbarState == AppBarStateChangeListener.State.EXPANDED)) {
                    // 当下拉刷新控件已经出现或者手指向下滑动时

                    if (yHeaderView.getVisibleHeight() == 0 && deltaY < 0) {
                        // 当控件完全隐藏时; 并且手指向上滑动时,应该让recyclerview正常向
                        // 上滑动,而不应该记录header显示了多高;所以交给super处理,
                        // 而不是拦截事件;
                        return super.onTouchEvent(ev);
                    }

                    // A zero delta changes nothing but is still consumed below.
                    if (deltaY != 0) {// 当手指正在移动时(既下拉刷新控件可能已经出
                        // 现,也可能刚刚出现)
                        if (status == Status.REFRESHING || status == Status.LOADING ||
                                status == Status.PULL_DOWN || status == Status.PULL_UP) {
                            if (yHeaderView.arrowState == BaseLayout.ArrowState.NORMAL) {// 这种刷、载
                                // 完了后有可能出现，非正常情况；所以只适用于正常状况；其实就
                                // 是防止刷新时调用方式不同引起的bug；
                                yHeaderView.onPullDown();
                            } else {
                                if (status == Status.PULL_UP) {
                                    if (yFooterView != null &&
                                            yFooterView.getVisibleHeight() > 0) {
                                        status = Status.PULL_DOWN;// 这里先把状态设为下拉
                                        // ，既为了方便下面的操作，也为如果真的下拉成功，就省
                                        // 了加载完成后刷新的麻烦；
                                        yFooterView.reHintViewNoAnim();
                                    }
                                }
                            }
                        } else {
                            status = Status.PULL_DOWN;
                            if (yHeaderView.arrowState == BaseLayout.ArrowState.NORMAL) {
                                yHeaderView.arrowState = BaseLayout.ArrowState.PULL_DOWN;
                                yHeaderView.onPullDown();
                            }
                        }

                        // The second argument is true when the finger is moving up or has not
                        // moved.
                        yHeaderView.onMoveToShowView(deltaY, deltaY <= 0);
                        // 只有在运行该方法后,刷新的控件高度才会变化,刷新控件位置才会发生偏移

                    }
                    // Consuming the move keeps RecyclerView from scrolling the list while the
                    // header is being dragged.
                    return true;

                } else if (isCanLoadMore() && (!isParentHaveCoordinatorLayout ||
                        appbarState == AppBarStateChangeListener.State.COLLAPSED)) {
                    if (deltaY != 0) {
                        if (status == Status.LOADING || status == Status.REFRESHING ||
                                status == Status.PULL_UP) {
                            if (yFooterView.arrowState == BaseLayout.ArrowState.NORMAL) {
                                yFooterView.onPullUp();
                            }
                        } else {
                            status = Status.PULL_UP;
                            if (yFooterView.arrowState == BaseLayout.ArrowState.NORMAL) {
                                yFooterView.arrowState = BaseLayout.ArrowState.PULL_UP;
                                yFooterView.onPullUp();
                            }
                        }

                        // The delta is negated so that upward finger movement grows the footer:
                        // deltaY -15 becomes +15.
                        yFooterView.onMoveToShowView(-deltaY, deltaY >= 0);
                    }
                    // Unlike the header branch, the move is also passed to super, so the list
                    // keeps scrolling while the footer grows.
                    return super.onTouchEvent(ev);
                }
                break;
            // The header is handled first; the footer is considered only when the header is not
            // showing under its app-bar condition.
            case MotionEvent.ACTION_UP:// 手指离开后
                mLastY = -1; // 重置
                // 手指离开后就将-1重新赋值给y空间上次移动事件记录的值,等待下次ACTION_DOWN的到来
                if (yHeaderView != null && yHeaderView.getVisibleHeight() > 0 &&
                        (!isParentHaveCoordinatorLayout ||
                                appbarState == AppBarStateChangeListener.State.EXPANDED)) {
                    // In the usual path the move handling already set status to PULL_DOWN, so the
                    // else branch runs and resets the header into its loading position. The block
                    // below then promotes status to REFRESHING before calling the refresh
                    // listeners.
                    if (yHeaderView.isNeedToLoading()) {// 如果刷新控件这时的高度可以刷
                        // 新操作
                        if (status != Status.PULL_DOWN &&
                                status != Status.REFRESHING) {
                            // 如果原来的状态不是拖拉完成和正在刷新状态
                            if (yHeaderView.arrowState == BaseLayout.ArrowState.PULL_DOWN) {
                                // 如果原来的状态是正在拖拉中
                                yHeaderView.resetLoadView(BaseLayout.ArrowState.REFRESHING);
                                // 恢复刷新控件位置(高度)
                            } else {
                                yHeaderView.resetLoadView(BaseLayout.ArrowState.NORMAL);
                            }
                        } else {
                            yHeaderView.arrowState = BaseLayout.ArrowState.REFRESHING;
                            yHeaderView.resetLoading();
                            mAdapter.resetHaveMoreData();
                        }

                        if (status == Status.PULL_DOWN) {// 如果原来的状态是拖拉完成,
                            // 那就还要将加载完成的数量和是否有更多数据等设否重新开始初始化
                            status = Status.REFRESHING;
                            mAdapter.resetHaveMoreData();
                            if (onBothLoadListener != null) {
                                onBothLoadListener.onRefresh();
                            }
                            if (onRefreshOnlyListener != null) {
                                onRefreshOnlyListener.onRefresh();
                            }
                        }
                    } else {
                        // Below the threshold, a running refresh keeps the header at its loading
                        // height; otherwise the header collapses and status returns to NORMAL,
                        // unless a load is running, which keeps LOADING.
                        if (status == Status.REFRESHING) {
                            yHeaderView.setLoadViewInLoadingStatus();
                        } else {
                            yHeaderView.resetLoadView(BaseLayout.ArrowState.NORMAL);
                            if (status != Status.LOADING) {
                                status = Status.NORMAL;
                            }
                        }
                    }
                } else {
                    if (yFooterView != null && yFooterView.getVisibleHeight() > 0 &&
                            (!isParentHaveCoordinatorLayout ||
                                    appbarState == AppBarStateChangeListener.State.COLLAPSED)) {
                        // Mirrors the header logic with PULL_UP and LOADING; when status is
                        // already PULL_UP, the footer is reset into its loading position.
                        if (yFooterView.isNeedToLoading()) {// 如果加载控件这时的高度可
                            // 以加载操作
                            if (status != Status.PULL_UP &&
                                    status != Status.LOADING) {
                                // 如果原来的状态不是拖拉完成和正在加载状态
                                if (yFooterView.arrowState == BaseLayout.ArrowState.PULL_UP) {
                                    // 如果原来的状态是正在拖拉中
                                    yFooterView.resetLoadView(BaseLayout.ArrowState.LOADING);
                                    // 恢复加载控件位置(高度)
                                } else {
                                    yFooterView.resetLoadView(BaseLayout.ArrowState.NORMAL);
                                }
                            } else {
                                yFooterView.arrowState = BaseLayout.ArrowState.LOADING;
                                yFooterView.resetLoading();
                            }

                            // The load-more listeners fire once on the PULL_UP to LOADING
                            // transition. Status changes before the callbacks, so a callback sees
                            // LOADING.
                            if (status == Status.PULL_UP) {// 如果原来的状态是拖拉完成,
                                // 就通知加载更多
                                status = Status.LOADING;
                                if (onBothLoadListener != null) {
                                    onBothLoadListener.onLoadMore();
                                }
                                if (onLoadMoreOnlyListener != null) {
                                    onLoadMoreOnlyListener.onLoadMore();
                                }
                            }
                        } else {
                            // A short pull during a load keeps the footer at its loading height,
                            // and a refresh in progress keeps REFRESHING.
                            if (status == Status.LOADING) {
                                yFooterView.setLoadViewInLoadingStatus();
                            } else {
                                yFooterView.resetLoadView(BaseLayout.ArrowState.NORMAL);
                                if (status != Status.REFRESHING) {
                                    status = Status.NORMAL;
                                }
                            }
                        }
                    } else {
                        // Neither indicator is showing, so status returns to NORMAL whatever it
                        // was before.
                        status = Status.NORMAL;
                    }
                }
                break;
            // Covers ACTION_CANCEL and every other action. The header and footer are checked on
            // their own, so both can be reset by one event; mLastY is not reset here.
            default:// 事件被打断等其他情况,把显示出来的控件恢复
                if (yHeaderView != null && yHeaderView.getVisibleHeight() > 0 &&
                        (!isParentHaveCoordinatorLayout ||
                                appbarState == AppBarStateChangeListener.State.EXPANDED)) {
                    if (status == Status.REFRESHING) {
                        yHeaderView.resetLoading();
                    } else {
                        yHeaderView.resetLoadView(BaseLayout.ArrowState.NORMAL);
                        if (status != Status.LOADING) {
                            status = Status.NORMAL;
                        }
                    }
                }
                if (yFooterView != null && yFooterView.getVisibleHeight() > 0 &&
                        (!isParentHaveCoordinatorLayout ||
                                appbarState == AppBarStateChangeListener.State.COLLAPSED)) {
                    if (status == Status.LOADING) {
                        yFooterView.resetLoading();
                    } else {
                        yFooterView.resetLoadView(BaseLayout.ArrowState.NORMAL);
                        if (status != Status.REFRESHING) {
                            status = Status.NORMAL;
                        }
                    }
                }
                break;
        }

        // Every path that did not return early, ACTION_DOWN included, reaches super so
        // RecyclerView keeps its own touch tracking.
        return super.onTouchEvent(ev);
    }

    /**
     * Created with no looper argument, so it handles messages on the thread that constructed the
     * view. The two codes it handles are the ones completeLoading posts.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Finishes a refresh: the header shows its completed state and its position is
                // reset.
                case 998:// 刷新后刷新完成,控件重置并且刷新箭头重置
                    yHeaderView.onLoadingOver();
                    // 当刷新控件恢复原图时(既刷新完成而需要恢复回原来的控件位置时)延迟的一定
                    // 时间赋值给handlermessage的message.what执行;
                    yHeaderView.resetLoadView(BaseLayout.ArrowState.REFRESHING);// 恢复刷新控件位置
                    break;
                // Finishes a load-more the same way for the footer.
                case 996:// 加载完成后刷新这个载入更多view;
                    yFooterView.onLoadingOver();
                    yFooterView.resetLoadView(BaseLayout.ArrowState.LOADING);
                    break;
                default:
                    break;
            }
        }
    };

    private enum Status {
        NORMAL, PULL_DOWN, REFRESHING, LOADING, PULL_UP
    }

    /**
     * 完成拖拉刷新或者上拉加载操作
     */
    public void completeLoading() {
        if (status == Status.REFRESHING) {// 如果是刷新操作
            handler.sendEmptyMessageDelayed(998,
                    300);// 0.3秒后执行刷新完成操作
        } else if (status == Status.LOADING) {
            handler.sendEmptyMessageDelayed(996,
                    300); // 0.3秒后执行加载完成操作
        }
        status = Status.NORMAL;// 恢复正常状态
    }

    /**
     * header刷新控件是否存在(如果是后面加了header刷新控件,即使header控件隐藏高度为0,它还是有)
     */
    private boolean isCanRefresh() {
        // True only while the header view has a parent.
        return yHeaderView != null && yHeaderView.getParent() != null;
    }

    /**
     * @return 如果加载更多的 View 存在，则返回 true
     */
    private boolean isCanLoadMore() {
        return yFooterView != null && yFooterView.getParent() != null;
    }

    /**
     * Returns the largest element, e.g. {3, 7, 5} gives 7; an empty array throws at index 0.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * 设置TypeMode类型
     */
    public void setTypeMode(TypeMode typeMode) {
        // After setAdapter this updates only the adapter; the header and footer fields are not
        // fetched again.
        this.typeMode = typeMode;
        if (mAdapter != null) {
            mAdapter.setTypeMode(typeMode);
        }
    }

    /**
     * 全部刷新默认的默认数量
     */
    public void setPageCount(int pageCount) {
        // With an adapter present the count goes straight to it; otherwise it waits for
        // setAdapter.
        if (mAdapter != null) {
            mAdapter.setPageCount(pageCount);
        } else {
            this.pageCount = pageCount;
        }
    }

    /**
     * 设置下拉时显示的图片
     */
    public void setImgPullDownRes(int[] imgPullDownRes) {
        // The four image setters share one pattern: forward when the view exists, otherwise store
        // the array for setAdapter.
        if (yHeaderView != null) {
            yHeaderView.setImgPullDownRes(imgPullDownRes);
        } else {
            this.imgPullDownRes = imgPullDownRes;
        }
    }

    /**
     * 设置刷新时显示的图片
     */
    public void setImgRefreshRes(int[] imgRefreshRes) {
        if (yHeaderView != null) {
            yHeaderView.setImgRefreshRes(imgRefreshRes);
        } else {
            this.imgRefreshRes = imgRefreshRes;
        }
    }

    /**
     * 设置上拉时显示的图片
     */
    public void setImgPullUpRes(int[] imgPullUpRes) {
        if (yFooterView != null) {
            yFooterView.setImgPullUpRes(imgPullUpRes);
        } else {
            this.imgPullUpRes = imgPullUpRes;
        }
    }

    /**
     * 设置加载时显示的图片
     */
    public void setImgLoadingRes(int[] imgLoadingRes) {
        if (yFooterView != null) {
            yFooterView.setImgLoadingRes(imgLoadingRes);
        } else {
            this.imgLoadingRes = imgLoadingRes;
        }
    }

    /**
     * 设置下拉刷新的四个tips
     */
    public final void setRefreshStr(String[] refreshStr) {
        // Before the header exists, the caller's array itself is stored, so the single-text
        // setters below write into that same array.
        if (yHeaderView != null) {
            yHeaderView.setRefreshStr(refreshStr);
        } else {
            this.refreshStrTotal = refreshStr;
        }
    }

    /**
     * 设置上拉加载的四个tips
     */
    public final void setLoadMoreStr(String[] loadMoreStr) {
        if (yFooterView != null) {
            yFooterView.setLoadMoreStr(loadMoreStr);
        } else {
            this.loadMoreStrTotal = loadMoreStr;
        }
    }

    /**
     * 修改下拉refresh提示文本
     */
    public final void setPullDownText(String pullStr) {
        // For example, setRefreshStr(arr) followed by setPullDownText("x"), both before
        // setAdapter, sets arr[0] to "x".
        if (yHeaderView != null) {
            yHeaderView.setPullText(pullStr);
        } else {
            if (refreshStrTotal != null) {   // 优先级更高的 refreshStrTotal 不为空时直接修改它，
                // 否则交给暂存数组；
                refreshStrTotal[0] = pullStr;
            } else {
                refreshStrPart[0] = pullStr;
            }
        }
    }

    /**
     * 修改上拉refresh提示文本
     */
    public final void setPullUpText(String pullStr) {
        // Fills slot 0 of the load-more tips.
        if (yFooterView != null) {
            yFooterView.setPullText(pullStr);
        } else {
            if (loadMoreStrTotal != null) {
                loadMoreStrTotal[0] = pullStr;
            } else {
                loadMoreStrPart[0] = pullStr;
            }
        }
    }

    /**
     * 修改下拉refresh超出限定值提示文本
     */
    public final void setPullDownExceedMaximumText(String exceedMaximumStr) {
        // Fills slot 1 of the refresh tips.
        if (yHeaderView != null) {
            yHeaderView.setExceedMaximumText(exceedMaximumStr);
        } else {
            if (refreshStrTotal != null) {
                refreshStrTotal[1] = exceedMaximumStr;
            } else {
                refreshStrPart[1] = exceedMaximumStr;
            }
        }
    }

    /**
     * 修改上拉refresh超出限定值提示文本
     */
    public final void setPullUpExceedMaximumText(String exceedMaximumStr) {
        // Fills slot 1 of the load-more tips.
        if (yFooterView != null) {
            yFooterView.setExceedMaximumText(exceedMaximumStr);
        } else {
            if (loadMoreStrTotal != null) {
                loadMoreStrTotal[1] = exceedMaximumStr;
            } else {
                loadMoreStrPart[1] = exceedMaximumStr;
            }
        }
    }

    /**
     * Fills slot 2 of the load-more tips.
     */
    public final void setLoadingText(String loadingStr) {
        if (yFooterView != null) {
            yFooterView.setLoadingText(loadingStr);
        } else {
            if (loadMoreStrTotal != null) {
                loadMoreStrTotal[2] = loadingStr;
            } else {
                loadMoreStrPart[2] = loadingStr;
            }
        }
    }

    /**
     * Fills slot 2 of the refresh tips, which the header shows through setLoadingText.
     */
    public final void setRefreshingText(String refreshingStr) {
        if (yHeaderView != null) {
            yHeaderView.setLoadingText(refreshingStr);
        } else {
            if (refreshStrTotal != null) {
                refreshStrTotal[2] = refreshingStr;
            } else {
                refreshStrPart[2] = refreshingStr;
            }
        }
    }

    /**
     * Fills slot 3 of the refresh tips.
     */
    public final void setRefreshingOverText(String refreshingOverStr) {
        if (yHeaderView != null) {
            yHeaderView.setLoadingOverText(refreshingOverStr);
        } else {
            if (refreshStrTotal != null) {
                refreshStrTotal[3] = refreshingOverStr;
            } else {
                refreshStrPart[3] = refreshingOverStr;
            }
        }
    }

    /**
     * Fills slot 3 of the load-more tips.
     */
    public final void setLoadingOverText(String loadingOverStr) {
        if (yFooterView != null) {
            yFooterView.setLoadingOverText(loadingOverStr);
        } else {
            if (loadMoreStrTotal != null) {
                loadMoreStrTotal[3] = loadingOverStr;
            } else {
                loadMoreStrPart[3] = loadingOverStr;
            }
        }
    }

    /**
     * The combined listener and the single-purpose listeners are independent: when both are set,
     * both fire, with the combined one called first.
     */
    public void setOnBothLoadListener(OnBothLoadListener onBothLoadListener) {
        this.onBothLoadListener = onBothLoadListener;
    }

    public void setOnLoadMoreOnlyListener(OnLoadMoreOnlyListener onLoadMoreOnlyListener) {
        this.onLoadMoreOnlyListener = onLoadMoreOnlyListener;
    }

    public void setOnRefreshOnlyListener(OnRefreshOnlyListener onRefreshOnlyListener) {
        this.onRefreshOnlyListener = onRefreshOnlyListener;
    }


}
