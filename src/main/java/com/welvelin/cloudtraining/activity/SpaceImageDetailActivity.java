/*
 * Opens a single image full screen on a black background and zooms it up from the spot where its
 * thumbnail sat. A single tap closes the screen.
 */
package com.welvelin.cloudtraining.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.view.MatrixImageView;

/**
 * 全屏查看一张图片(可缩放，单击关闭)。images：图片地址(完整地址，或服务器文件的相对路径；from为1001时是聊天文件的id)；
 * locationX、locationY：原缩略图在屏幕上的位置，width、height：它的大小(可无)，图片从那里放大出来。
 */
public class SpaceImageDetailActivity extends Activity implements MatrixImageView.OnSpecialClickListener {

    /**
     * 聊天消息里的图片
     */
    public static final int FROM_CHAT = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_space_image_detail);
        String image = getIntent().getStringExtra("images");
        int x = getIntent().getIntExtra("locationX", 0);
        int y = getIntent().getIntExtra("locationY", 0);
        int width = getIntent().getIntExtra("width", 0);
        int height = getIntent().getIntExtra("height", 0);
        int screenWidth = CloudTrainingApplication.getScreenWidth(this);
        int screenHeight = CloudTrainingApplication.getScreenHeight(this);

        MatrixImageView miv = (MatrixImageView) findViewById(R.id.miv_space_image_detail);
        miv.setBgColor(Color.BLACK);
        miv.setSize(screenWidth, screenHeight);
        miv.setOnSpecialClickListener(this);
        // A null address becomes "" so the prefix checks below cannot fail on null.
        if (image == null) {
            image = "";
        }
        String url;
        // From chat, the value goes through getImImgUrl; full http or https addresses are used as
        // they are; anything else gets IMG_URL_FRONT in front.
        if (getIntent().getIntExtra("from", 0) == FROM_CHAT) {
            url = RequestService.getImImgUrl(image);
        } else if (image.startsWith("http://") || image.startsWith("https://")) {
            url = image;
        } else {
            url = RequestService.IMG_URL_FRONT + image;
        }
        CloudTrainingApplication.loadImageByCompleteUrl(this, miv, url, R.drawable.img_loading_fail, true, true);

        // 从缩略图的位置放大到全屏
        float from = width > 0 && screenWidth > 0 ? (float) width / screenWidth : 0.2f;
        ScaleAnimation zoom = new ScaleAnimation(from, 1f, from, 1f, Animation.ABSOLUTE, x + width / 2f,
                Animation.ABSOLUTE, y + height / 2f);
        zoom.setDuration(300);
        miv.startAnimation(zoom);
    }

    @Override
    public void onSingleClick() {
        finish();
    }
}
