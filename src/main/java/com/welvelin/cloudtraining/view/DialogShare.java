/*
 * Shows a bottom-anchored dialog with five buttons, each sharing the given title and content to
 * one platform through ShareSDK. The constructor stores the arguments and makes the window full
 * width and content height, pinned to the bottom with a slide animation. It then calls init, which
 * binds every button with the dialog itself as the click listener. onClick maps the clicked
 * button's id to a ShareSDK platform name, and showShare builds the share parameters for that
 * platform and starts the share.
 */
package com.welvelin.cloudtraining.view;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.welvelin.cloudtraining.R;

import java.util.HashMap;

/**
 * 分享弹出dialog
 */
public class DialogShare extends Dialog implements View.OnClickListener{

    private Context context;
    /**
     * Title and content go into every share; url is only attached for the two WeChat targets in
     * showShare.
     */
    private String title;
    private String content;
    private String url;

    private Button btnShareQQ;
    private Button btnShareQZone;
    private Button btnShareSinaWeibo;
    private Button btnShareWechat;
    private Button btnShareWechatMoments;

    public DialogShare(Context context, String title, String content, String url) {
        super(context, R.style.BottomDialog);
        setContentView(R.layout.dialog_share);
        this.context = context;
        this.title = title;
        this.content = content;
        this.url = url;

        // Window sizing runs after setContentView, so the dialog spans the screen width instead of
        // the theme's default width.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setWindowAnimations(R.style.AnimBottom);
        // The attributes are edited on the returned object and then written back with
        // setAttributes, which is what applies the bottom gravity.
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(wlp);
        init();
    }

    private void init(){
        btnShareQQ = (Button) findViewById(R.id.btnShareQQ);
        btnShareQZone = (Button) findViewById(R.id.btnShareQZone);
        btnShareSinaWeibo = (Button) findViewById(R.id.btnShareSinaWeibo);
        btnShareWechat = (Button) findViewById(R.id.btnShareWechat);
        btnShareWechatMoments = (Button) findViewById(R.id.btnShareWechatMoments);

        btnShareQQ.setOnClickListener(this);
        btnShareQZone.setOnClickListener(this);
        btnShareSinaWeibo.setOnClickListener(this);
        btnShareWechat.setOnClickListener(this);
        btnShareWechatMoments.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids other than the five share buttons fall through without doing anything.
        switch (view.getId()){
            case R.id.btnShareQQ:
                showShare(QQ.NAME);
                break;
            case R.id.btnShareQZone:
                showShare(QZone.NAME);
                break;
            case R.id.btnShareSinaWeibo:
                showShare(SinaWeibo.NAME);
                break;
            case R.id.btnShareWechat:
                showShare(Wechat.NAME);
                break;
            case R.id.btnShareWechatMoments:
                showShare(WechatMoments.NAME);
                break;
        }
    }

    private void showShare(String platformStr) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(content);
        // The title link and the image come from fixed addresses, not from the constructor
        // arguments.
        sp.setTitleUrl("http://www.share-site.example");
        sp.setTitle(title);
        sp.setShareType(1);//设置分享文本(还有分享图片，图文等等，详细参看api文档)
        sp.setImageUrl("http://img.share-site.example/web/images/app100.png");
        Platform platform=ShareSDK.getPlatform(platformStr);

        // Only Wechat and WechatMoments receive the url; the other three platforms share without
        // it.
        if(platformStr.equals(Wechat.NAME)||platformStr.equals(WechatMoments.NAME)){
            sp.setUrl(url);
        }

        // Every callback only writes a log line. The dialog is not dismissed and the caller is not
        // told the outcome.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("-------->", "-----PlatformActionListener-----onComplete------>");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("-------->", "-----PlatformActionListener-----onError------>"+i+"------>"+throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("-------->", "-----PlatformActionListener-----onCancel------>");
            }
        });
        // 执行分享
        platform.share(sp);
    }
}
