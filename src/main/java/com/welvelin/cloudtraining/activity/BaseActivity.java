/*
 * Builds a shared screen frame for activities: addViews inflates a base layout, puts a title bar
 * at its top and the subclass layout below it, and onCreate then sets that frame as the content
 * view, so a subclass must call addViews before it calls super.onCreate. The frame also holds a
 * progress panel and a no-data panel, which the loading methods show or hide against the content
 * view, and the class keeps one progress dialog that it builds on first use. As the controller's
 * request listener it turns failed requests into toasts or into application-level handling. It
 * also reports resume and pause to JPush.
 */
package com.welvelin.cloudtraining.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.util.AlertUtil;
import com.taldarel.frame.controller.Controller;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;

public class BaseActivity extends AppCompatActivity implements OnRequestListener {

    protected LinearLayout lltTitleLeft;
    protected LinearLayout lltTitleRight;
    protected View allviews;
    protected FrameLayout frame;
    protected Dialog progressDialog;
    protected RelativeLayout rltProgress;
    protected RelativeLayout rltNodata;
    protected TextView tvTitle;
    protected ImageView imgTitleLeft;
    protected ImageButton btnTitleRight;
    protected TextView btnTitleRightOne;

    /**
     * Passing this as titleLeftDrawableId hides the left image instead of loading it as a drawable
     * resource.
     */
    public static final int NO_LEFT_BTN = -1;

    private LinearLayout lltTitleBg;
    private LinearLayout lltBase;
    private LayoutInflater inflater;

    /**
     * The right-id array picks the title bar. A null or empty array uses the layout with no right
     * button, and a one-element array uses the one-button layout and shows that drawable. With two
     * or more ids no title bar is added and the title fields keep their previous values, so
     * setTitle does nothing on a new activity. Everything is built into frame, which onCreate
     * hands to setContentView.
     */
    protected final void addViews(int layoutId, int titleLeftDrawableId, String title, int[] titleRightDrawableIds, RefreshLoading refreshLoading) {

        inflater = LayoutInflater.from(this);
        frame = (FrameLayout) inflater.inflate(R.layout.l_base, null);
        lltBase = (LinearLayout) frame.findViewById(R.id.llt_base);
        rltNodata = (RelativeLayout) frame.findViewById(R.id.rlt_llt_base_no_data);

        // The no-data panel is only made tappable when a callback is given, so a tap can ask the
        // subclass to load again.
        if(refreshLoading != null){
            rltNodata.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refreshLoading.refreshLoading();
                }
            });
        }

        rltProgress = (RelativeLayout) frame.findViewById(R.id.rlt_llt_base_progress);

        if (titleRightDrawableIds == null || titleRightDrawableIds.length == 0) {
            lltTitleBg = (LinearLayout) inflater.inflate(R.layout.title_right_none, null);
            lltBase.addView(lltTitleBg);

            tvTitle = (TextView) lltBase.findViewById(R.id.tv_title);
            imgTitleLeft = (ImageView) lltBase.findViewById(R.id.img_title_left);
            lltTitleLeft = (LinearLayout) lltBase.findViewById(R.id.llt_title_left);

            // Hiding the image still leaves lltTitleLeft in place, and it gets the back listener
            // below.
            if(titleLeftDrawableId == NO_LEFT_BTN){
                imgTitleLeft.setVisibility(View.GONE);
            }else{
                imgTitleLeft.setImageResource(titleLeftDrawableId);
            }

            setTitle(title);

        } else if (titleRightDrawableIds.length == 1) {
            lltTitleBg = (LinearLayout) inflater.inflate(R.layout.title_right_one, null);
            lltBase.addView(lltTitleBg);

            tvTitle = (TextView) lltBase.findViewById(R.id.tv_title);
            imgTitleLeft = (ImageView) lltBase.findViewById(R.id.img_title_left);
            lltTitleLeft = (LinearLayout) lltBase.findViewById(R.id.llt_title_left);

            if(titleLeftDrawableId == NO_LEFT_BTN){
                imgTitleLeft.setVisibility(View.GONE);
            }else{
                imgTitleLeft.setImageResource(titleLeftDrawableId);
            }

            lltTitleRight = (LinearLayout) lltTitleBg.findViewById(R.id.llt_title_right);
            btnTitleRight = (ImageButton) lltTitleBg.findViewById(R.id.btn_title_right);
            btnTitleRight.setImageResource(titleRightDrawableIds[0]);

            setTitle(title);
        }

        // This is null when neither title-bar branch ran. Otherwise a tap on the left area acts
        // like the back key until setButtonLeftLltOnclick replaces the listener.
        if(lltTitleLeft != null){
            lltTitleLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    onBackPressed();
                }
            });
        }

        allviews = inflater.inflate(layoutId, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        allviews.setLayoutParams(layoutParams);

        lltBase.addView(allviews, 1);
    }

    /**
     * Always uses the one-button layout, with the title bar at index 0 and the content at index 1.
     * The right text is shown in btnTitleRightOne, and the click listener goes on its container,
     * not on the text view.
     */
    protected final void addViews(int layoutId, int titleLeftDrawableId, String title, String titleRightButtonText, View.OnClickListener rightOneOnclick, RefreshLoading refreshLoading) {
        inflater = LayoutInflater.from(this);
        frame = (FrameLayout) inflater.inflate(R.layout.l_base, null);
        lltBase = (LinearLayout) frame.findViewById(R.id.llt_base);
        rltNodata = (RelativeLayout) frame.findViewById(R.id.rlt_llt_base_no_data);
        rltProgress = (RelativeLayout) frame.findViewById(R.id.rlt_llt_base_progress);

        lltTitleBg = (LinearLayout) inflater.inflate(R.layout.title_right_one, null);
        lltBase.addView(lltTitleBg, 0);

        tvTitle = (TextView) lltBase.findViewById(R.id.tv_title);
        imgTitleLeft = (ImageView) lltBase.findViewById(R.id.img_title_left);
        lltTitleLeft = (LinearLayout) lltBase.findViewById(R.id.llt_title_left);

        lltTitleRight = (LinearLayout) lltBase.findViewById(R.id.llt_title_right);
        btnTitleRightOne = (TextView) lltBase.findViewById(R.id.btn_title_right_one);

        if (titleLeftDrawableId == NO_LEFT_BTN) {
            imgTitleLeft.setVisibility(View.GONE);
        } else {
            imgTitleLeft.setImageResource(titleLeftDrawableId);
        }

        lltTitleRight.setOnClickListener(rightOneOnclick);
        btnTitleRightOne.setBackgroundColor(Color.TRANSPARENT);
        // Null or "" sets both the container and the text to GONE, so the right area takes no
        // space and cannot be tapped. Any other text shows both.
        if(TextUtils.isEmpty(titleRightButtonText)){
            lltTitleRight.setVisibility(View.GONE);
            btnTitleRightOne.setVisibility(View.GONE);
        }else{
            lltTitleRight.setVisibility(View.VISIBLE);
            btnTitleRightOne.setVisibility(View.VISIBLE);
        }
        btnTitleRightOne.setText(titleRightButtonText);

        if (refreshLoading != null) {
            rltNodata.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refreshLoading.refreshLoading();
                }
            });
        }

        if (lltTitleLeft != null) {
            lltTitleLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    onBackPressed();
                }
            });
        }

        setTitle(title);

        allviews = inflater.inflate(layoutId, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        allviews.setLayoutParams(layoutParams);
        lltBase.addView(allviews, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity is added to the application's actsAll before the platform's own onCreate
        // runs.
        CloudTrainingApplication.actsAll.add(this);
        super.onCreate(savedInstanceState);

        // frame is only set if the subclass called addViews before super.onCreate.
        setContentView(frame);
    }

    protected void showToast(String error){
        AlertUtil.showShotToast(this, error);
    }

    /**
     * This String overload does nothing when no title bar was built, because tvTitle is then null.
     */
    protected final void setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * 显示进度条
     */
    protected final void startProgressDialog(boolean cancelable) {

        // The dialog is built once and reused. Later calls only update whether it can be cancelled
        // and show it if it is hidden.
        if (progressDialog == null) {
            progressDialog = new Dialog(this,
                    R.style.dialog);
            View progressBar = LayoutInflater.from(this).inflate(
                    R.layout.dialog_progress, null);
            progressDialog.setContentView(progressBar);
            // Cancelling the dialog by back press stops every pending request from the
            // controller, not just this screen's.
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    Controller.stopAllRequest();
                }
            });
        }
        // The cancelable flag only governs the back key; touching outside never cancels the
        // dialog.
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(false);

        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * 隐藏进度条
     */
    protected final void stopProgressDialog() {

        // dismiss rather than cancel, so hiding the dialog leaves other pending requests running.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * rltProgress is only set by addViews, so both progress-bar methods check it for null.
     */
    protected final void startProgressBar() {
        if (rltProgress != null) {
            rltProgress.setVisibility(View.VISIBLE);
        }
    }

    protected final void stopProgressBar() {
        if (rltProgress != null) {
            rltProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Hides both the content and the no-data panel, so only other parts of the frame, such as a
     * started progress panel, stay visible. Needs addViews to have run, because allviews and
     * rltNodata are used without a null check.
     */
    protected final void loadingData() {
        allviews.setVisibility(View.GONE);
        rltNodata.setVisibility(View.GONE);
    }

    /**
     * Ends both progress indicators, then shows the no-data panel in place of the content.
     */
    protected final void loadingNoData() {
        stopProgressBar();
        stopProgressDialog();

        allviews.setVisibility(View.GONE);
        rltNodata.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike loadingNoData, this leaves both progress indicators as they are.
     */
    protected final void loadingDataNormally() {
        allviews.setVisibility(View.VISIBLE);
        rltNodata.setVisibility(View.GONE);
    }

    /**
     * SERVER REQUEST SUCCEEDED
     */
    @Override
    public void success(Events<Enum<?>> enumEvents, Object result) {

    }

    /**
     * SERVER REQUEST FAILED
     */
    @Override
    public void fail(Events<Enum<?>> enumEvents, Object result) {

        // A null result, or any type other than Error and String, is ignored. An Error with id
        // "0004" first calls uploadAes. Because it is not "0001", it then also shows an error
        // toast. "0001" goes to loginFailure with no toast, and any other id only shows the toast.
        // A String result is shown as a toast word for word.
        if (result != null) {
            if (result instanceof com.taldarel.frame.controller.Error) {
                if ("0004".equals(((com.taldarel.frame.controller.Error) result).getId())) {
                    CloudTrainingApplication application = (CloudTrainingApplication) getApplication();
                    application.uploadAes();
                }
                if ("0001".equals(((com.taldarel.frame.controller.Error) result).getId())) {
                    CloudTrainingApplication application = (CloudTrainingApplication) getApplication();
                    application.loginFailure(BaseActivity.this, (com.taldarel.frame.controller.Error) result);

                } else {
                    AlertUtil.showErrorToast(this, (com.taldarel.frame.controller.Error) result);
                }

            } else if (result instanceof String) {
                showToast(result.toString());
            }
        }
    }

    /**
     * Called when the no-data panel is tapped, if an instance was passed to addViews.
     */
    public interface RefreshLoading {
        public void refreshLoading();
    }

    /**
     * Replaces the back-key behaviour that addViews set. It has no effect without a title bar.
     */
    protected void setButtonLeftLltOnclick(View.OnClickListener onclick){
        if(lltTitleLeft != null){
            lltTitleLeft.setOnClickListener(onclick);
        }
    }

    /**
     * Used with the text-button layout: the container is made clickable and receives the listener.
     */
    protected void setButtonRightLltOneOnclick(View.OnClickListener onclick) {
        if (lltTitleRight != null) {
            lltTitleRight.setClickable(true);
            lltTitleRight.setOnClickListener(onclick);
        }
    }

    /**
     * Used with the image-button layout: the listener goes on the button and the container is made
     * non-clickable. As a result a tap in the container outside the icon does nothing.
     */
    protected void setButtonRightOneOnclick(View.OnClickListener onclick){
        if(btnTitleRight != null){
            btnTitleRight.setClickable(true);
            btnTitleRight.setOnClickListener(onclick);
        }
        if(lltTitleRight != null){
            lltTitleRight.setClickable(false);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Subclasses that override onResume or onPause must call super so that JPush still gets
        // these calls.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
}
