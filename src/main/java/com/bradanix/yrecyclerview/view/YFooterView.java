/*
 * Supplies the footer variant of the pull layout. It declares itself a non-header, inflates
 * footer_view, and looks up a notice TextView and an ImageView, then changes their text and
 * visibility in the base class hooks. With isAnim true, it gives the base class four pull-up
 * frames and four loading frames, so the ImageView animates through frames instead of spinning.
 */
package com.bradanix.yrecyclerview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradanix.yrecyclerview.R;

/**
 * 底部加载更多视图
 */
public class YFooterView extends BaseLayout {
    private TextView tvFooterNotice;
    private ImageView imgLoading;
    private boolean mSupportAnim;

    public YFooterView(Context context, boolean isAnim) {
        super(context);
        int[] imgPullUpRes = {R.mipmap.pull_end_image_frame_01, R.mipmap.pull_end_image_frame_02,
                R.mipmap.pull_end_image_frame_03, R.mipmap.pull_end_image_frame_04};
        int[] imgLoadingRes = {R.mipmap.progress_loading_image_01, R.mipmap.progress_loading_image_02,
                R.mipmap.progress_loading_image_03, R.mipmap.progress_loading_image_04};
        mSupportAnim = isAnim;
        if (isAnim) {
            setSupportAnim(true);
            // imgLoading is already set because the super constructor ran getCurrentContainer,
            // whereas mSupportAnim is only assigned after super returns.
            setPullUpImg(imgLoading, imgPullUpRes, imgLoadingRes);
        }
    }

    @Override
    int bindView() {
        return R.layout.footer_view;
    }

    @Override
    void getCurrentContainer(ViewGroup mContainer) {
        tvFooterNotice = (TextView) mContainer.findViewById(R.id.tvFooterNotice);
        imgLoading = (ImageView) mContainer.findViewById(R.id.imgLoading);
    }

    @Override
    boolean isHeaderView() {
        return false;
    }

    @Override
    void onPull() {
        tvFooterNotice.setText(getPullText());
        // While pulling, the image is shown only when it carries the pull animation frames.
        imgLoading.setVisibility(mSupportAnim ? View.VISIBLE : View.GONE);
        tvFooterNotice.setVisibility(View.VISIBLE);
    }

    @Override
    void onExceedMaximum() {
        tvFooterNotice.setText(getExceedMaximumText());
    }

    @Override
    void onLoading() {
        tvFooterNotice.setText(getLoadingText());
        tvFooterNotice.setVisibility(View.GONE);
        imgLoading.setVisibility(View.VISIBLE);
        // Spins only when frame animation is off, since flipAnim360 does nothing otherwise; in
        // that case the base class runs the loading frames.
        flipAnim360(imgLoading);
    }

    @Override
    void onLoadingOver() {
        imgLoading.setVisibility(View.GONE);
        // Ends the endless rotation started by flipAnim360 in onLoading.
        imgLoading.clearAnimation();
        tvFooterNotice.setText(getLoadingOverText());
        tvFooterNotice.setVisibility(View.VISIBLE);
    }

    @Override
    void onReset() {
        // Restores only the text; the visibilities stay as onLoadingOver left them until the next
        // onPull.
        tvFooterNotice.setText(getPullText());
    }

    @Override
    void pulledDistance(int offcetHeight, float offsetRatio) {
        super.pulledDistance(offcetHeight, offsetRatio);
    }
}
