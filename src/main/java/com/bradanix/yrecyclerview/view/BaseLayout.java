/*
 * Provides the shared pull-to-refresh header and pull-up-to-load footer for a RecyclerView item
 * whose height starts at zero and grows as the user drags. The constructor inflates the subclass
 * layout and lets the subclass look up its widgets. It anchors the content to the bottom for a
 * header or to the top for a footer. During a drag, onMoveToShowView damps the distance, resizes
 * the view and moves arrowState between the pull and exceed-maximum states, calling the subclass
 * hooks. resetLoading then springs back to the loading height and starts loading, and
 * resetLoadView collapses the view to zero and returns to NORMAL. Optional frame animations pick
 * ImageView resources by height while pulling and loop them while loading, all through the one
 * shared refreshAnimator.
 */
package com.bradanix.yrecyclerview.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * 基础布局类
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public abstract class BaseLayout extends RelativeLayout {
    /**
     * 箭头状态
     */
    enum ArrowState {
        /**
         * PULL_DOWN and PULL_UP each have an exceed-maximum partner; onMoveToShowView switches to
         * it above maxPx and back at or below maxPx.
         */
        PULL_DOWN,
        PULL_UP,
        EXCEED_MAXIMUM_PULL_DOWN,
        EXCEED_MAXIMUM_PULL_UP,
        /**
         * refreshingImgAnim pairs LOADING with the pull-up image and REFRESHING with the pull-down
         * image.
         */
        LOADING,
        REFRESHING,
        NORMAL
    }

    /*箭头状态*/
    ArrowState arrowState = ArrowState.NORMAL;
    /**
     * Holds the layout inflated from bindView(); it is added as this view's child.
     */
    private ViewGroup mContainer;
    /**
     * Always this; every height read or write casts its layout params to
     * RecyclerView.LayoutParams.
     */
    private ViewGroup mThisView;
    /**是否具备刷新动画*/
    private boolean isSupportAnim;
    private boolean isHeaderViewLayout;
    /**
     * Both text arrays use the same slots: 0 pull hint, 1 past-threshold hint, 2 loading, 3
     * finished. The getters and setters choose the array by isHeaderViewLayout.
     */
    private String[] viewLoadMoreStr = {"继续上拉加载更多数据", "松手加载数据", "加载数据中", "加载完成"};
    private String[] viewPullDownStr = {"继续下拉", "松手进行刷新", "加载中", "加载完成"};
    /**
     * px is the height held while loading; maxPx is the height at which a release triggers
     * loading.
     */
    private int px;
    private int maxPx;
    /*基础布局可见高度*/
    int viewHeight;
    private ImageView pullDownImageView;
    private ImageView pullUpImageView;
    /**
     * Each array is a sequence of drawable ids; index 0 is the resting frame that is restored
     * after loading.
     */
    private int[] imgPullDownRes;
    private int[] imgRefreshRes;
    private int[] imgPullUpRes;
    private int[] imgLoadingRes;
    /**
     * Created lazily by loadImgAnim and then reused; setPullingImgRes clears it only when it was
     * running.
     */
    ValueAnimator refreshAnimator;
    OnLoadOverAnimEndListener onLoadOverAnimEndListener;

    /**
     * Every constructor sets px to 60dp and maxPx to 1.5 times that. At a density of 3, px is
     * 180 and maxPx is 270.
     */
    public BaseLayout(Context context) {
        super(context);
        //加载状态高度为60dp，临界距离为其1.5倍。
        px = dpToPx(context, 60);
        maxPx = (int) (px * 1.5);
        // Runs inside the super constructor before subclass field initializers, so bindView and
        // getCurrentContainer must not depend on subclass fields.
        int layoutId = bindView();
        initBaseView(layoutId, context);
    }

    public BaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        px = dpToPx(context, 60);
        maxPx = (int) (px * 1.5);
        int layoutId = bindView();
        initBaseView(layoutId, context);
    }

    public BaseLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        px = dpToPx(context, 60);
        maxPx = (int) (px * 1.5);
        int layoutId = bindView();
        initBaseView(layoutId, context);
    }

    abstract int bindView();

    /**
     * Read once during construction into isHeaderViewLayout and never again.
     */
    abstract boolean isHeaderView();

    /**
     * 从布局容器中获取对应控件
     *
     * @param container 布局控件容器
     */
    abstract void getCurrentContainer(ViewGroup container);

    /*拉动距离变化的回调*/
    void pulledDistance(int offcetHeight, float offsetRatio) {
    }

    /**
     * when pulling
     */
    abstract void onPull();

    /**
     * when loading
     */
    abstract void onLoading();

    /**
     * when loading completed
     */
    abstract void onLoadingOver();

    /**
     * when exceeds maximum
     */
    abstract void onExceedMaximum();

    /**
     * after the refresh or load completed, call when restore to the original state
     */
    abstract void onReset();

    /**
     * 关于下拉
     */
    void onPullDown() {
        arrowState = ArrowState.PULL_DOWN;
        onPull();
    }

    /**
     * 关于上拉
     */
    void onPullUp() {
        arrowState = ArrowState.PULL_UP;
        onPull();
    }

    /**
     * 超出临界距离
     */
    void onMExceedMaximum() {
        // Any state other than PULL_DOWN, including NORMAL, becomes EXCEED_MAXIMUM_PULL_UP.
        if (arrowState == ArrowState.PULL_DOWN) {
            arrowState = ArrowState.EXCEED_MAXIMUM_PULL_DOWN;
        } else {
            arrowState = ArrowState.EXCEED_MAXIMUM_PULL_UP;
        }
        onExceedMaximum();
    }

    /**
     * 正在加载
     */
    void onMLoading() {
        onLoading();
        // refreshingImgAnim throws if arrowState is REFRESHING or LOADING but the matching
        // ImageView or frames are not set.
        if (isSupportAnim) {
            refreshingImgAnim();
        }
    }

    /**
     * 设置具备动画
     *
     * @param supportAnim true 具备；false不具备
     */
    public void setSupportAnim(boolean supportAnim) {
        isSupportAnim = supportAnim;
    }

    /**
     * 设置下拉图片资源
     *
     * @param imgPullDownRes 下拉图片资源
     */
    public void setImgPullDownRes(int[] imgPullDownRes) {
        if (imgPullDownRes == null || imgPullDownRes.length == 0) {
            throw new RuntimeException("Pull down image resource is null or length =0");
        }
        this.imgPullDownRes = imgPullDownRes;
    }

    /**
     * 设置刷新图片资源
     *
     * @param imgRefreshRes 刷新下拉图片资源
     */
    public void setImgRefreshRes(int[] imgRefreshRes) {
        if (imgRefreshRes == null) {
            throw new RuntimeException("Refresh image resource is null or length =0");
        }
        this.imgRefreshRes = imgRefreshRes;
    }

    /**
     * 设置上拉图片资源
     *
     * @param imgPullUpRes 上拉图片资源
     */
    public void setImgPullUpRes(int[] imgPullUpRes) {
        if (imgPullUpRes == null || imgPullUpRes.length == 0) {
            throw new RuntimeException("Pull up image resource is null or length =0");
        }
        this.imgPullUpRes = imgPullUpRes;
    }

    /**
     * 设置上拉加载中图片资源
     *
     * @param imgLoadingRes 加载中图片资源
     */
    public void setImgLoadingRes(int[] imgLoadingRes) {
        if (imgLoadingRes == null || imgLoadingRes.length == 0) {
            throw new RuntimeException("Loading image resource is null or length =0");
        }
        this.imgLoadingRes = imgLoadingRes;
    }

    /**
     * 下拉刷新提示文字集合
     *
     * @param refreshStr 下拉刷新提示文字集合
     */
    public final void setRefreshStr(String[] refreshStr) {
        // Exactly four entries are required. The array reference itself is stored, so later
        // setPullText and similar calls write into the caller's array.
        if (refreshStr == null || refreshStr.length == 0) {
            throw new RuntimeException("the pull down String[] is null or length is 0");
        } else if (refreshStr.length != 4) {
            throw new RuntimeException("the pull down String[] length does not conform to the regulations");
        } else {
            viewPullDownStr = refreshStr;
        }
    }

    /**
     * 加载更多提示文字集合
     *
     * @param loadMoreStr 加载更多提示文字集合
     */
    public final void setLoadMoreStr(String[] loadMoreStr) {
        if (loadMoreStr == null || loadMoreStr.length == 0) {
            throw new RuntimeException("the pull up String[] is null or length is 0");
        } else if (loadMoreStr.length != 4) {
            throw new RuntimeException("the pull up String[] length does not conform to the regulations");
        } else {
            viewLoadMoreStr = loadMoreStr;
        }
    }

    /**
     * 获取下拉或上拉设置的提示文字
     *
     * @return 提示文字
     */
    public final String getPullText() {
        // isHeaderViewLayout is fixed at construction, so a view always reads the same array.
        return isHeaderViewLayout ? viewPullDownStr[0] : viewLoadMoreStr[0];
    }

    /**
     * 设置下拉或上拉提示文字
     *
     * @param pullStr 文字
     */
    public final void setPullText(String pullStr) {
        // Null or empty text is ignored, leaving the current slot unchanged.
        if (!TextUtils.isEmpty(pullStr)) {
            if (isHeaderViewLayout) {
                viewPullDownStr[0] = pullStr;
            } else {
                viewLoadMoreStr[0] = pullStr;
            }
        }
    }

    /**
     * 设置超出最大值下拉或上拉提示文字
     *
     * @param exceedMaximumStr 超出最大值文字
     */
    public final void setExceedMaximumText(String exceedMaximumStr) {
        if (!TextUtils.isEmpty(exceedMaximumStr)) {
            if (isHeaderViewLayout) {
                viewPullDownStr[1] = exceedMaximumStr;
            } else {
                viewLoadMoreStr[1] = exceedMaximumStr;
            }
        }
    }

    /**
     * 获取下拉或上拉设置超出最大值的提示文字
     *
     * @return 提示文字
     */
    public final String getExceedMaximumText() {
        return isHeaderViewLayout ? viewPullDownStr[1] : viewLoadMoreStr[1];
    }

    /**
     * 设置下拉或上拉加载中提示文字
     *
     * @param loadingStr 加载中文字
     */
    public final void setLoadingText(String loadingStr) {
        if (!TextUtils.isEmpty(loadingStr)) {
            if (isHeaderViewLayout) {
                viewPullDownStr[2] = loadingStr;
            } else {
                viewLoadMoreStr[2] = loadingStr;
            }
        }
    }

    /**
     * 获取下拉或上拉设置的加载中提示文字
     *
     * @return 提示文字
     */
    public final String getLoadingText() {
        return isHeaderViewLayout ? viewPullDownStr[2] : viewLoadMoreStr[2];
    }

    /**
     * 设置下拉或上拉加载结束提示
     *
     * @param loadingOverStr 加载结束提示文字
     */
    public final void setLoadingOverText(String loadingOverStr) {
        if (!TextUtils.isEmpty(loadingOverStr)) {
            if (isHeaderViewLayout) {
                viewPullDownStr[3] = loadingOverStr;
            } else {
                viewLoadMoreStr[3] = loadingOverStr;
            }
        }
    }

    /**
     * 获取下拉或上拉设置的加载结束提示文字
     *
     * @return 提示文字
     */
    public final String getLoadingOverText() {
        return isHeaderViewLayout ? viewPullDownStr[3] : viewLoadMoreStr[3];
    }

    /**
     * 设置下拉图片、刷新图片动画资源
     *
     * @param imageView           下拉图片位置
     * @param imgPullDownArrowRes 下拉图片资源
     * @param imgRefreshRes       刷新图片资源
     */
    public void setPullDownImg(ImageView imageView, int[] imgPullDownArrowRes, int[] imgRefreshRes) {
        if (imageView == null) {
            throw new RuntimeException("ImageView inside the Header is null");
        } else if (imgPullDownArrowRes == null) {
            throw new RuntimeException("Pull down image resource is null or length =0");
        } else if (imgRefreshRes == null) {
            throw new RuntimeException("Refresh image resource is null or length =0");
        } else {
            pullDownImageView = imageView;
            imgPullDownRes = imgPullDownArrowRes;
            this.imgRefreshRes = imgRefreshRes;
        }
    }

    /**
     * 设置上拉图片、刷新图片动画资源
     *
     * @param imageView        上拉图片位置
     * @param imgPullUpArrowRes 上拉图片资源
     * @param imgLoadingRes    刷新图片资源
     */
    public void setPullUpImg(ImageView imageView, int[] imgPullUpArrowRes, int[] imgLoadingRes) {
        if (imageView == null) {
            throw new RuntimeException("ImageView inside the Footer is null");
        } else if (imgPullUpArrowRes == null || imgPullUpArrowRes.length == 0) {
            throw new RuntimeException("Pull up image resource is null or length =0");
        } else if (imgLoadingRes == null || imgLoadingRes.length == 0) {
            throw new RuntimeException("Loading image resource is null or length =0");
        } else {
            pullUpImageView = imageView;
            imgPullUpRes = imgPullUpArrowRes;
            this.imgLoadingRes = imgLoadingRes;
        }
    }

    /**
     * DP转PX
     *
     * @param context 上下文
     * @param dp      dp值
     * @return px值
     */
    public static int dpToPx(Context context, int dp) {
        // Truncates toward zero; for example, 60dp at density 3 gives 180.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * 初始化
     *
     * @param layoutId layout布局UI
     * @param context  上下文
     */
    private void initBaseView(int layoutId, Context context) {
        // Must be set before the layout rules below and before any text getter is used.
        isHeaderViewLayout = isHeaderView();

        //签名文字的布局参数
        RelativeLayout.LayoutParams lpTextView =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        lpTextView.setMargins(0, 0, 0, 0);
        setPadding(0, 0, 0, 0);

        //显示签名文字
        TextView yxlTextView = new TextView(context);
        yxlTextView.setTextColor(0x99eeeeee);
        yxlTextView.setTextSize(6f);
        yxlTextView.setText("林 木 森");

        //配置下拉显示容器
        RelativeLayout.LayoutParams lpHeaderOrFooterContent =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // A header bottom-aligns its content, so the edge next to the list items shows first as
        // the height grows from zero; a footer mirrors this with top alignment.
        if (isHeaderViewLayout) {
            lpTextView.addRule(ALIGN_PARENT_RIGHT);
            lpTextView.addRule(ALIGN_PARENT_BOTTOM);
            lpHeaderOrFooterContent.addRule(CENTER_HORIZONTAL);
            lpHeaderOrFooterContent.addRule(ALIGN_PARENT_BOTTOM);
        } else {
            lpTextView.addRule(ALIGN_PARENT_LEFT);
            lpTextView.addRule(ALIGN_PARENT_TOP);
            lpHeaderOrFooterContent.addRule(CENTER_HORIZONTAL);
            lpHeaderOrFooterContent.addRule(ALIGN_PARENT_TOP);
        }

        //设置当前容器高度为0
        mThisView = this;
        // A zero height hides the view until a drag or setVisibleHeight enlarges it.
        RecyclerView.LayoutParams lpBaseLayout =
                new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        mThisView.setLayoutParams(lpBaseLayout);

        //显示容器
        mContainer =
                (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
        // The layout is inflated with no parent, so the params passed here decide its placement.
        addView(mContainer, lpHeaderOrFooterContent);
        //获取对应控件
        getCurrentContainer(mThisView);

        //显示签名文字
        addView(yxlTextView, lpTextView);
    }

    /**
     * 根据可见高度设置拉动中的图片
     *
     * @param imgView       ImageView
     * @param pullResources int[]
     * @param loadResources int[]
     */
    private void setPullingImgRes(ImageView imgView, int[] pullResources, int[] loadResources) {
        // A running loading animation is cancelled, and its end listener restores frame 0 before a
        // pull frame is chosen. An animator that is not running is kept.
        if (refreshAnimator != null) {
            if (refreshAnimator.isRunning()) {
                refreshAnimator.cancel();
                refreshAnimator = null;
            }
        }
        // With maxPx 270, heights below 135 show frame 0.
        if (viewHeight < (maxPx) / 2) {
            imgView.setImageResource(pullResources[0]);
        } else {
            // Walks from the last frame down and keeps overwriting, so the smallest matching index
            // wins. With 4 frames and maxPx 270, the thresholds are 180, 225 and 270. A height of
            // 200 ends on frame 2, and a height of 270 or more sets nothing.
            for (int i = pullResources.length - 1; i >= 1; i--) {
                if (viewHeight < (maxPx) / 2 +
                        (maxPx) * i / ((pullResources.length - 1) * 2)) {
                    imgView.setImageResource(pullResources[i]);
                }
            }
        }
    }

    /**
     * 根据移动距离改变可见高度
     *
     * @param pullDistance 拉动距离
     * @param overreach    是否取消拉动
     */
    public void onMoveToShowView(float pullDistance, boolean overreach) {
        // Taken before the move, so both the damping and the threshold checks below see the
        // previous height.
        viewHeight = getVisibleHeight();
        // The exponent uses integer division, so damping steps every 40px. At height 120 the rate
        // is 0.85^3, which is about 0.614, and it rounds to 0.61; a 10px move then adds (int)6.1 =
        // 6.
        float dampingRate = (float) Math.pow(0.85, (viewHeight / 40));
        float dampingRate2 =
                new BigDecimal(dampingRate).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

        //高度为负时不处理
        if (viewHeight < 0) {
            return;
        }

        //改变可见高度及拉动图片
        if (pullDistance != 0 && !overreach) {
            setVisibleHeight((int) ((pullDistance) * dampingRate2) + viewHeight);
            if (isSupportAnim) {
                // The ratio uses integer division, so it is 0 below maxPx and capped at 1 from
                // maxPx upward.
                pulledDistance((int) ((pullDistance) * dampingRate2) + viewHeight,
                        (viewHeight / maxPx) > 1 ? 1 : (viewHeight / maxPx));
                if (arrowState == ArrowState.PULL_DOWN || arrowState == ArrowState.PULL_UP) {
                    // The pull-down frames need PULL_DOWN. The else arm, which checks only the
                    // pull-up view and frames, also runs in PULL_DOWN when the pull-down image or
                    // frames are not set.
                    if (pullDownImageView != null && imgPullDownRes != null &&
                            imgPullDownRes.length > 0 && arrowState == ArrowState.PULL_DOWN) {
                        setPullingImgRes(pullDownImageView, imgPullDownRes, imgPullDownRes);
                    } else if (pullUpImageView != null && imgPullUpRes != null &&
                            imgLoadingRes.length > 0) {
                        setPullingImgRes(pullUpImageView, imgPullUpRes, imgLoadingRes);
                    }
                }
            }
        } else {
            setVisibleHeight((int) pullDistance + viewHeight);
        }

        //状态回调接口
        if ((arrowState == ArrowState.PULL_DOWN || arrowState == ArrowState.PULL_UP) &&
                viewHeight > maxPx) {
            onMExceedMaximum();
        } else if ((arrowState == ArrowState.EXCEED_MAXIMUM_PULL_DOWN ||
                arrowState == ArrowState.EXCEED_MAXIMUM_PULL_UP) && viewHeight <= maxPx) {
            if (arrowState == ArrowState.EXCEED_MAXIMUM_PULL_DOWN) {
                onPullDown();
            } else {
                onPullUp();
            }
        }
    }

    /**
     * 下拉刷新或者上拉加载中的动画
     */
    private void refreshingImgAnim() {
        // Does nothing in any other state.
        if (arrowState == ArrowState.REFRESHING || arrowState == ArrowState.LOADING) {
            if (arrowState == ArrowState.REFRESHING && pullDownImageView != null &&
                    imgRefreshRes != null && imgRefreshRes.length > 0) {
                loadImgAnim(pullDownImageView, imgRefreshRes, imgRefreshRes);
            } else if (arrowState == ArrowState.LOADING && pullUpImageView != null &&
                    imgPullUpRes != null && imgLoadingRes.length > 0) {
                loadImgAnim(pullUpImageView, imgLoadingRes, imgPullUpRes);
            } else {
                throw new RuntimeException("animation imageView is null or img refresh is null or length is 0");
            }
        }
    }

    /**
     * 加载中的帧动画
     *
     * @param imgView       图片位置
     * @param loadResources 加载图片资源
     * @param pullResources 下拉图片资源
     */
    private void loadImgAnim(final ImageView imgView, final int[] loadResources, final int[] pullResources) {
        final int loadResLength = loadResources.length;
        // Once created, the animator keeps the ImageView and arrays captured on the first call;
        // later calls with other arguments just restart it.
        if (refreshAnimator == null) {
            refreshAnimator = new ValueAnimator();
            refreshAnimator.setRepeatCount(ValueAnimator.INFINITE);
            refreshAnimator.setObjectValues(new Point());
            // 100 ms per frame, so 4 frames loop every 400 ms.
            refreshAnimator.setDuration(loadResLength * 100);
            // The animated value is never read; the update listener works from
            // getAnimatedFraction.
            refreshAnimator.setEvaluator(new TypeEvaluator() {
                public Object evaluate(float fraction, Object startValue, Object endValue) {
                    return fraction;
                }
            });
            refreshAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = animation.getAnimatedFraction();
                    // Floors the fraction into a frame index. With 4 frames, 0.6 gives 2, and a
                    // fraction of exactly 1 would give 4, which is clamped to 3.
                    int imgIndex = (int) (loadResLength * fraction) == loadResLength ?
                            loadResLength - 1 : (int) (loadResLength * fraction);
                    imgView.setImageResource(loadResources[imgIndex]);
                }
            });
            refreshAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Cancelling also reaches onAnimationEnd, so any stop restores the resting
                    // frame.
                    imgView.setImageResource(pullResources[0]);
                }
            });
        }
        refreshAnimator.start();
    }

    /**
     * 基础布局高度恢复至0
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void resetLoadView(ArrowState arrowState) {
        // The current height is captured once, and the animation shrinks linearly from it to zero.
        final int viewHeight = mThisView.getHeight();
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setDuration(500);
        // The previous state is checked before it is overwritten: leaving REFRESHING waits 500 ms
        // so the finished state stays visible.
        if (this.arrowState == ArrowState.REFRESHING)valueAnimator.setStartDelay(500);
        this.arrowState = arrowState;
        valueAnimator.setObjectValues(new Point());
        valueAnimator.setEvaluator(new TypeEvaluator() {
            public Object evaluate(float fraction, Object startValue, Object endValue) {
                return fraction;
            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
            public void onAnimationUpdate(ValueAnimator animation) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) mThisView.getLayoutParams();
                // For example, from height 180 at fraction 0.5 the height becomes 90.
                layoutParams.height = (int) (viewHeight * (1 - animation.getAnimatedFraction()));
                mThisView.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The state is read when the animation ends. Only LOADING or REFRESHING lead to
                // the reset; any other passed state stays as set, and onReset and the listener are
                // skipped.
                if (BaseLayout.this.arrowState == ArrowState.LOADING ||
                        BaseLayout.this.arrowState == ArrowState.REFRESHING) {
                    if (isSupportAnim) {
                        if (BaseLayout.this.arrowState == ArrowState.REFRESHING) {
                            if (pullDownImageView != null && imgPullDownRes != null &&
                                    imgPullDownRes.length > 0) {
                                // Cancelling triggers loadImgAnim's end listener, and then the
                                // first arrow frame is set explicitly.
                                if (refreshAnimator != null && refreshAnimator.isRunning())
                                    refreshAnimator.cancel();
                                pullDownImageView.setImageResource(imgPullDownRes[0]);
                            }
                        } else if (pullUpImageView != null && imgLoadingRes != null &&
                                imgPullUpRes.length > 0) {

                            if (refreshAnimator != null && refreshAnimator.isRunning())
                                refreshAnimator.cancel();
                            pullUpImageView.setImageResource(imgPullUpRes[0]);
                        }
                    }
                    BaseLayout.this.arrowState = ArrowState.NORMAL;
                    onReset();
                    if (onLoadOverAnimEndListener != null) {
                        onLoadOverAnimEndListener.onLoadOverAnimEnd();
                    }
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * 重置移动前的工作-无动画
     */
    public void reHintViewNoAnim() {
        // Collapses at once with no animation, no onReset and no listener call.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) mThisView.getLayoutParams();
        layoutParams.height = 0;
        mThisView.setLayoutParams(layoutParams);
        arrowState = ArrowState.NORMAL;
    }

    public void setOnLoadOverAnimEndListener(OnLoadOverAnimEndListener onLoadOverAnimEndListener) {
        this.onLoadOverAnimEndListener = onLoadOverAnimEndListener;
    }

    /**
     * 恢复至固定位置的方法，主要用于下拉刷新或者上拉加载
     */
    public void setLoadViewInLoadingStatus() {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) mThisView.getLayoutParams();
        // Holds the view at px, for example 180 at density 3.
        layoutParams.height = px;
        mThisView.setLayoutParams(layoutParams);
    }

    /**
     * 从当前高度回弹至加载高度，结束后进入加载状态
     */
    public void resetLoading() {
        // The height at the start of the spring-back, before it eases down to px.
        final int viewHeight = mThisView.getHeight();
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setDuration(200);
        valueAnimator.setObjectValues(new Point());
        valueAnimator.setEvaluator(new TypeEvaluator() {
            public Object evaluate(float fraction, Object startValue, Object endValue) {
                return fraction;
            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
            public void onAnimationUpdate(ValueAnimator animation) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) mThisView.getLayoutParams();
                // Moves linearly from the start height to px. From 270 with px 180, a fraction of
                // 0.5 gives 180 + 45 = 225.
                layoutParams.height = px + (int) ((viewHeight - px) * (1 - animation.getAnimatedFraction()));
                mThisView.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Loading hooks fire only after the spring-back completes.
                onMLoading();
            }
        });
        valueAnimator.start();
    }

    /**
     * 图片翻转动画（向上）
     *
     * @param imgRefresh ImageView
     */
    protected void rotationAnimTakeBack(ImageView imgRefresh) {
        // Runs only when frame animation is off; 10 ms makes the flip practically immediate.
        if (!isSupportAnim) {
            ObjectAnimator animator = new ObjectAnimator();
            animator = ObjectAnimator.ofFloat(imgRefresh, "rotation", 0f, 180f);
            animator.setDuration(10);
            animator.start();
        }
    }

    /**
     * 图片翻转动画（向下）
     *
     * @param imgRefresh ImageView
     */
    protected void rotationAnimStraighten(ImageView imgRefresh) {
        if (!isSupportAnim) {
            ObjectAnimator animator = new ObjectAnimator();
            animator = ObjectAnimator.ofFloat(imgRefresh, "rotation", 180f, 0);
            animator.setDuration(10);
            animator.start();
        }
    }

    /**
     * 图片360°动画
     *
     * @param imgRefresh ImageView
     */
    protected void flipAnim360(ImageView imgRefresh) {
        if (!isSupportAnim) {
            RotateAnimation rotateAnim;
            rotateAnim = new RotateAnimation(0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            LinearInterpolator lir = new LinearInterpolator();
            rotateAnim.setInterpolator(lir);
            // Repeats until clearAnimation is called on the view, and spins about the view's
            // centre.
            rotateAnim.setRepeatCount(-1);
            rotateAnim.setFillAfter(true);
            rotateAnim.setDuration(1000);
            imgRefresh.startAnimation(rotateAnim);
        }
    }

    /**
     * 判断当前高度是否达到触发加载的临界高度
     *
     * @return true 达到；false 未达到
     */
    public boolean isNeedToLoading() {
        // At density 3 this means at least 270px.
        return getVisibleHeight() >= (maxPx);
    }

    /**
     * 获取基础布局高度
     *
     * @return 基础布局高度
     */
    public int getVisibleHeight() {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) mThisView.getLayoutParams();
        return lp.height;
    }

    /**
     * 设置基础布局高度
     *
     * @param height 高度
     */
    public void setVisibleHeight(int height) {
        // Negative heights are clamped to zero, which keeps the check in onMoveToShowView from
        // seeing them.
        if (height < 0) height = 0;
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) mThisView.getLayoutParams();
        lp.height = height;
        mThisView.setLayoutParams(lp);
    }

    /**
     * 加载完成动画结束回调
     */
    public interface OnLoadOverAnimEndListener {
        void onLoadOverAnimEnd();
    }
}
