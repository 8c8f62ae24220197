/*
 * A pull-to-refresh header built on BaseLayout: it supplies the header_view layout, finds an image
 * and a text view in the given container, and redraws both on each state callback (pull, past the
 * maximum, loading, loading over, reset). Notice texts come from BaseLayout getters, and the image
 * switches between an arrow and a refresh icon with rotate or flip animations.
 */
package com.bradanix.yrecyclerview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradanix.yrecyclerview.R;

public class YHeaderView extends BaseLayout {


    /**
     * Only when isSupportAnim is true are frame arrays set: five pull-down frames and four loading
     * frames go to imgRefresh, and animation support is turned on.
     */
    public YHeaderView(Context context, boolean isSupportAnim) {
        super(context);
        if (isSupportAnim) {
            /**
             *  头部下拉刷新的动画帧数据如下：
             */
            int[] imgPullDownRes = new int[]{R.mipmap.pull_end_image_frame_01, R.mipmap.pull_end_image_frame_02,
                    R.mipmap.pull_end_image_frame_03, R.mipmap.pull_end_image_frame_04, R.mipmap.pull_end_image_frame_05};
            int[] imgRefreshRes = new int[]{R.mipmap.progress_loading_image_01, R.mipmap.progress_loading_image_02,
                    R.mipmap.progress_loading_image_03, R.mipmap.progress_loading_image_04};
            setPullDownImg(imgRefresh, imgPullDownRes,imgRefreshRes);
            setSupportAnim(true);
        }
    }

    private ImageView imgRefresh;
    private TextView tvRefreshNotice;

    @Override
    int bindView() {
        return R.layout.header_view;
    }

    @Override
    void getCurrentContainer(ViewGroup mContainer) {
        // Each state callback below dereferences both views, so they must be found here before any
        // callback runs.
        imgRefresh = (ImageView) mContainer.findViewById(R.id.imgRefresh);
        tvRefreshNotice = (TextView) mContainer.findViewById(R.id.tvRefreshNotice);
    }

    /**
     * 当前是否是头部
     */
    @Override
    boolean isHeaderView() {
        return true;
    }

    @Override
    public void onPull() {
        tvRefreshNotice.setText(getPullText());
        // The image is shown again here because onLoadingOver hides it with GONE.
        if (imgRefresh.getVisibility() != View.VISIBLE) {
            imgRefresh.setVisibility(View.VISIBLE);
        }
        rotationAnimStraighten(imgRefresh);
    }

    @Override
    public void onExceedMaximum() {
        tvRefreshNotice.setText(getExceedMaximumText());
        if (imgRefresh.getVisibility() != View.VISIBLE) {
            imgRefresh.setVisibility(View.VISIBLE);
        }
        rotationAnimTakeBack(imgRefresh);
    }

    @Override
    public void onLoading() {
        tvRefreshNotice.setText(getLoadingText());
        if (imgRefresh.getVisibility() != View.VISIBLE) {
            imgRefresh.setVisibility(View.VISIBLE);
        }
        // The arrow is swapped for the refresh icon before flipping; onReset puts the arrow back.
        imgRefresh.setImageResource(R.mipmap.icon_refresh);
        flipAnim360(imgRefresh);
    }

    @Override
    public void onLoadingOver() {
        rotationAnimStraighten(imgRefresh);
        imgRefresh.setVisibility(View.GONE);
        // Any running animation is cleared so the next pull starts from a still image.
        imgRefresh.clearAnimation();
        tvRefreshNotice.setText(getLoadingOverText());
    }

    @Override
    void onReset() {
        imgRefresh.setVisibility(View.VISIBLE);
        tvRefreshNotice.setText(getPullText());
        imgRefresh.setImageResource(R.mipmap.icon_refresh_arrow);
    }

    @Override
    void pulledDistance(int pullDistance, float pullFraction) {
        super.pulledDistance(pullDistance, pullFraction);
    }

}
