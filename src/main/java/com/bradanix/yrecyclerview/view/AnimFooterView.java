/*
 * Draws the pull-up footer: it inflates footer_anim_view, finds the loading image and notice text,
 * and changes them as the base layout reports each pull state. Pulling shows a prompt, passing the
 * threshold runs the take-back rotation, loading swaps in the refresh icon with a 360 flip,
 * finishing hides the image, and reset brings back the arrow icon. With animation enabled, the
 * constructor also registers one frame set for pulling and another for loading.
 */
package com.bradanix.yrecyclerview.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradanix.yrecyclerview.R;

public class AnimFooterView extends BaseLayout {

    private TextView tvLoadingNotice;
    private ImageView imgLoading;

    public AnimFooterView(Context context, boolean isSupportAnim) {
        super(context);
        // Frame arrays are built and registered only when animation is requested; otherwise the
        // callbacks below drive the image with plain icons and rotations.
        if (isSupportAnim) {
            //  上拉加载时候的图片数组
            int[] imgPullDownRes = new int[]{
                    R.mipmap.pull_end_image_frame_01,
                    R.mipmap.pull_end_image_frame_02,
                    R.mipmap.pull_end_image_frame_03,
                    R.mipmap.pull_end_image_frame_04,
                    R.mipmap.pull_end_image_frame_05
            };
            // 加载图片的数组
            int[] imgRefreshRes = new int[]{
                    R.mipmap.component_tip_loading1,
                    R.mipmap.component_tip_loading2,
                    R.mipmap.component_tip_loading3,
                    R.mipmap.component_tip_loading4,
                    R.mipmap.component_tip_loading5,
                    R.mipmap.component_tip_loading6,
                    R.mipmap.component_tip_loading7,
                    R.mipmap.component_tip_loading8,
                    R.mipmap.component_tip_loading9,
            };
            // 支持动画
            setSupportAnim(true);
            // 上拉的是 imgLoading 显示 imgPullDownRes这组图片加载时显示imgRefreshRes这组图片
            setPullUpImg(imgLoading, imgPullDownRes, imgRefreshRes);
        }
    }

    @Override
    int bindView() {
        return R.layout.footer_anim_view;
    }

    /**
     * Both view fields are assigned only here, so every state callback below relies on this lookup
     * having run first.
     */
    @Override
    void getCurrentContainer(ViewGroup mContainer) {
        imgLoading = (ImageView) mContainer.findViewById(R.id.imgLoading);
        tvLoadingNotice = (TextView) mContainer.findViewById(R.id.tvLoadingNotice);
    }

    @Override
    boolean isHeaderView() {
        return true;
    }

    @Override
    public void onPull() {
        // Visibility is changed only when the image is hidden, for example after onLoadingOver, so
        // repeated pull steps leave it as is.
        if (imgLoading.getVisibility() != VISIBLE) {
            imgLoading.setVisibility(VISIBLE);
        }
        tvLoadingNotice.setText("继续上拉加载更多数据");
    }

    @Override
    public void onExceedMaximum() {
        if (imgLoading.getVisibility() != VISIBLE) {
            imgLoading.setVisibility(VISIBLE);
        }
        tvLoadingNotice.setText("松手加载更多");
        rotationAnimTakeBack(imgLoading);
    }

    @Override
    public void onLoading() {
        if (imgLoading.getVisibility() != VISIBLE) {
            imgLoading.setVisibility(VISIBLE);
        }
        tvLoadingNotice.setText("加载中~");
        imgLoading.setImageResource(R.mipmap.icon_refresh);
        flipAnim360(imgLoading);
    }

    @Override
    public void onLoadingOver() {
        // Straightens the rotation, hides the image and clears any running animation; a later
        // pull, loading or reset call makes the image visible again.
        rotationAnimStraighten(imgLoading);
        imgLoading.setVisibility(GONE);
        imgLoading.clearAnimation();
        tvLoadingNotice.setText("加载完成");
    }

    /**
     * Returns the footer to its idle look, putting back the arrow icon that onLoading replaced
     * with the refresh icon.
     */
    @Override
    void onReset() {
        imgLoading.setVisibility(VISIBLE);
        tvLoadingNotice.setText("继续上拉加载更多数据");
        imgLoading.setImageResource(R.mipmap.icon_refresh_arrow);
    }

    @Override
    void pulledDistance(int pullDistance, float pullFraction) {
        super.pulledDistance(pullDistance, pullFraction);
    }
}
