/*
 * Draws the pull-down refresh header: it inflates header_view, finds the refresh image and notice
 * text, and updates them as the base layout reports each pull state. The animation flag is stored
 * by the constructor and read during the view lookup, where the pull and refresh frame sets are
 * registered for the image. The callbacks run the same cycle as the footer: prompt while pulling,
 * take-back rotation past the threshold, flipping refresh icon while loading, hidden image when
 * done, arrow icon on reset.
 */
package com.bradanix.yrecyclerview.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradanix.yrecyclerview.R;

public class AnimHeaderView extends BaseLayout {

    private TextView tvRefreshNotice;
    private ImageView imgRefresh;
    /**
     * Read by getCurrentContainer to decide whether frame sets are registered for the refresh
     * image.
     */
    private boolean isSupportAnim;

    public AnimHeaderView(Context context, boolean isSupportAnim) {
        super(context);
        this.isSupportAnim = isSupportAnim;
    }

    @Override
    int bindView() {
        return R.layout.header_view;
    }

    @Override
    void getCurrentContainer(ViewGroup mContainer) {
        imgRefresh = (ImageView) mContainer.findViewById(R.id.imgRefresh);
        tvRefreshNotice = (TextView) mContainer.findViewById(R.id.tvRefreshNotice);

        // Frames are registered here rather than in the constructor because imgRefresh is assigned
        // by the lookup just above.
        if (isSupportAnim) {
            //  下拉刷新时候的图片数组
            int[] imgPullDownRes = new int[]{
                    R.mipmap.pull_end_image_frame_01,
                    R.mipmap.pull_end_image_frame_02,
                    R.mipmap.pull_end_image_frame_03,
                    R.mipmap.pull_end_image_frame_04,
                    R.mipmap.pull_end_image_frame_05
            };
            // 刷新图片的数组
            int[] imgRefreshRes = new int[]{
                    R.mipmap.progress_loading_image_01,
                    R.mipmap.progress_loading_image_02,
                    R.mipmap.progress_loading_image_03,
                    R.mipmap.progress_loading_image_04
            };
            // 下拉的是 imgRefresh 显示 imgPullDownRes这组图片刷新时显示imgRefreshRes这组图片
            setPullDownImg(imgRefresh, imgPullDownRes, imgRefreshRes);
            setSupportAnim(isSupportAnim);
        }
    }

    @Override
    boolean isHeaderView() {
        return true;
    }

    @Override
    public void onPull() {
        if (imgRefresh.getVisibility() != VISIBLE) {
            imgRefresh.setVisibility(VISIBLE);
        }
        tvRefreshNotice.setText("继续下拉---------------");
    }

    @Override
    public void onExceedMaximum() {
        if (imgRefresh.getVisibility() != VISIBLE) {
            imgRefresh.setVisibility(VISIBLE);
        }
        tvRefreshNotice.setText("松手进行刷新-------------");
        rotationAnimTakeBack(imgRefresh);
    }

    @Override
    public void onLoading() {
        if (imgRefresh.getVisibility() != VISIBLE) {
            imgRefresh.setVisibility(VISIBLE);
        }
        tvRefreshNotice.setText("加载中~~~-------------");
        imgRefresh.setImageResource(R.mipmap.icon_refresh);
        flipAnim360(imgRefresh);
    }

    @Override
    public void onLoadingOver() {
        // Straightens the rotation, hides the image and clears its animation; onReset or the next
        // pull callback shows it again.
        rotationAnimStraighten(imgRefresh);
        imgRefresh.setVisibility(GONE);
        imgRefresh.clearAnimation();
        tvRefreshNotice.setText("加载完成-------------");
    }

    @Override
    void onReset() {
        // Restores the visible image, the idle prompt and the arrow icon that onLoading replaced.
        imgRefresh.setVisibility(VISIBLE);
        tvRefreshNotice.setText("继续下拉-------------");
        imgRefresh.setImageResource(R.mipmap.icon_refresh_arrow);
    }

    @Override
    void pulledDistance(int pullDistance, float pullFraction) {
        super.pulledDistance(pullDistance, pullFraction);
    }
}
