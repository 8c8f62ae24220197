/*
 * Picture viewer dialog. showPic puts either a local file or a remote image into a
 * MatrixImageView, shows a progress bar while a remote load is pending, and then shows the dialog.
 * A single tap, reported through OnSpecialClickListener, cancels the dialog. initView sets the
 * view fields in the constructor, so showPic relies on it having run.
 */
package com.welvelin.cloudtraining.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.util.BitmapLoader;
import com.welvelin.cloudtraining.util.BitmapUtil;
import com.welvelin.cloudtraining.view.MatrixImageView;

import java.io.FileNotFoundException;

public class BigPicDialog extends Dialog implements MatrixImageView.OnSpecialClickListener {

    private MatrixImageView miv;
    private ProgressBar pb;
    private BitmapLoader loader;
    private Context context;
    public BigPicDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.l_big_pic);
        loader = new BitmapLoader(context);
        this.context= context;
        initView();
    }

    public void showPic(String path){
        // A path containing '/' is read as a local file. Anything else is treated as an id and
        // turned into a URL by RequestService.getImImgUrl. A null path throws here.
        if (path.contains("/")) {//说明是本地的sd卡路径
            try {
                // The decode is bounded by the screen width and height.
                miv.setImageBitmap(BitmapUtil.getLocalBitmap(path, BitmapUtil.getOptions(path),
                        CloudTrainingApplication.getScreenWidth(context), CloudTrainingApplication.getScreenHeight(context)));
            } catch (FileNotFoundException e) {
                // If the file is missing, the image is left unchanged, but the dialog is still
                // shown below.
                e.printStackTrace();
            }
        } else {//根据fid取缓存或取网络
            pb.setVisibility(View.VISIBLE);
            // A non-null return is displayed at once. Otherwise the callback later hides the
            // progress bar and sets either the bitmap or the failure drawable.
            Bitmap bmp = loader.loadBitmap(miv, RequestService.getImImgUrl(path), new BitmapLoader.ImageCallBack() {
                @Override
                public void imageLoad(ImageView imgview, Bitmap bitmap) {
                    pb.setVisibility(View.GONE);
                    if (bitmap != null) {
                        imgview.setImageBitmap(bitmap);
                    } else {
                        imgview.setImageResource(R.drawable.im_message_pic_fail);
                    }
                }
            }, CloudTrainingApplication.getScreenWidth(getContext()),CloudTrainingApplication.getScreenHeight(getContext()));
            if (bmp != null) {
                miv.setImageBitmap(bmp);
                pb.setVisibility(View.GONE);
            }
        }
        // Any exception from show() is swallowed, so a failed show leaves no trace.
        try {
            show();
        } catch (Exception e) {
        }
    }

    private void initView() {
        miv = (MatrixImageView) findViewById(R.id.miv_big_pic);
        miv.setBgColor(Color.TRANSPARENT);
        miv.setSize(CloudTrainingApplication.getScreenWidth(getContext()),CloudTrainingApplication.getScreenHeight(getContext()));
        miv.setOnSpecialClickListener(this);
        pb = (ProgressBar) findViewById(R.id.pb_big_pic_dialog);
    }

    @Override
    public void onSingleClick() {
        cancel();
    }
}
