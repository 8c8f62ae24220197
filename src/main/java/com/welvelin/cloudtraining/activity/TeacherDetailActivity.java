/*
 * Shows one teacher's profile: name, title, short note, an HTML-rendered detail text and a head
 * image. The teacher is identified by the "key_accno" intent extra, which is sent to
 * RequestService.getTeacherDetail. The success callback stores the returned Memteacher and fills
 * the views through refreshViews, while fail switches the base screen to its no-data state. The
 * request is started only after initViews has bound every view, because refreshViews writes into
 * those fields.
 */
package com.welvelin.cloudtraining.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.Memteacher;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;

/**
 * 教师信息界面
 */
public class TeacherDetailActivity extends BaseActivity implements
        OnRequestListener {
    private static final int ROWS = 1;
    private static final int PAGE = 1;
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvTeatitle;
    private TextView tvDesc;
    private TextView tvTeacherDet;
    private String teacherAccno;
    private Memteacher memteacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the extra before the base setup runs, so teacherAccno is ready when the load
        // decision is made a few lines down.
        getIntentData();
        addViews(R.layout.l_teacher, R.drawable.ic_back, "教师信息", null, null,
                null);
        super.onCreate(savedInstanceState);
        initViews();
        if (memteacher != null) {
            refreshViews();
        } else if (!TextUtils.isEmpty(teacherAccno)) {
            // The base class is put into its loading state and its progress bar is shown; success
            // stops the bar again.
            super.loadingData();
            super.startProgressBar();
            RequestService.getTeacherDetail(this, teacherAccno);
        }
    }

    public void getIntentData() {
        teacherAccno = getIntent().getStringExtra("key_accno");
    }

    private void initViews() {
        ivHead = (ImageView) findViewById(R.id.civ_teacher_headimg);
        // The fallback image stays in place unless refreshViews finds a non-empty head image URL
        // to load over it.
        ivHead.setImageResource(R.drawable.img_loading_fail_original);
        tvName = (TextView) findViewById(R.id.tv_teacher_name);
        tvTeatitle = (TextView) findViewById(R.id.tv_teacher_teatitle);
        tvDesc = (TextView) findViewById(R.id.tv_teacher_teachenote);
        tvTeacherDet = (TextView) findViewById(R.id.tv_teacher_teacherdet);
    }

    private void refreshViews() {
        if (memteacher != null) {
            super.loadingDataNormally();
            tvName.setText(memteacher.getTeachername());
            // A null title still shows the "职称：" label, just with an empty value after it.
            tvTeatitle.setText("职称："
                    + (memteacher.getTeatitle() == null ? "" : memteacher
                    .getTeatitle()));
            tvDesc.setText(memteacher.getTeachenote() == null ? "暂无教师简介"
                    : memteacher.getTeachenote());
            // The detail text is parsed as HTML, so markup from the server is rendered. A null
            // value falls back to a plain placeholder string.
            tvTeacherDet
                    .setText(Html.fromHtml(memteacher.getTeachedetail() == null ? "暂无详细介绍"
                            : memteacher.getTeachedetail()));
            if (!TextUtils.isEmpty(memteacher.getHeadimg())) {
                CloudTrainingApplication.loadImage(this, ivHead,
                        memteacher.getHeadimg());
            }
        } else {
            // Reached when success delivers a null result, because the cast leaves memteacher
            // null.
            super.loadingNoData();
        }
    }

    @Override
    public void success(Events<Enum<?>> requestEvents, Object result) {
        super.stopProgressBar();
        // Only getTeacherDetail results are used; other request types only stop the progress bar.
        switch ((RequestMethod) requestEvents.type) {
            case getTeacherDetail:
                memteacher = (Memteacher) result;
                refreshViews();
                break;
            default:
                break;
        }
    }

    @Override
    public void fail(Events<Enum<?>> requestEvents, Object result) {
        super.fail(requestEvents, result);
        // After the base class handles the failure, the screen is switched to its no-data state
        // instead of staying in loading.
        super.loadingNoData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
