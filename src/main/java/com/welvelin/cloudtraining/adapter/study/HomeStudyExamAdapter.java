/*
 * Shows the exam part of the home study page as one list row (getCount is 1), reusing the
 * item_home_study_course layout that the course adapter also inflates and retitling it for exams.
 * Each getView call reloads the banner with the exam URLs and builds two ExamAdapter instances,
 * one over the user's exams and one over recommended exams. It also sets their item listeners and
 * the three "more" buttons. Item taps read the exam back from the list's own adapter and open
 * ExamDetailActivity with its exam id under key_id, while the buttons open either the user's exam
 * list or the general exam list.
 */
package com.welvelin.cloudtraining.adapter.study;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.activity.ExamDetailActivity;
import com.welvelin.cloudtraining.activity.ExamListActivity;
import com.welvelin.cloudtraining.activity.MyExamListActivity;
import com.welvelin.cloudtraining.adapter.ExamAdapter;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.GetMyExamList;
import com.welvelin.cloudtraining.view.MainListView;
import com.welvelin.cloudtraining.view.SlideShowView;

import java.util.ArrayList;
import java.util.List;

public class HomeStudyExamAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Used for inflation, for the screen width, by the banner and for every startActivity call.
     */
    private Activity context;

    /**
     * Held by reference; a null or empty list hides the my-exam block, and a null or empty
     * recommended list shows the no-data image.
     */
    private ArrayList<GetMyExamList.GetMyExam> mMyExamList;
    private List<GetMyExamList.GetMyExam> mRecommendExamList;

    public HomeStudyExamAdapter(Activity context, ArrayList<GetMyExamList.GetMyExam> mMyExamList, List<GetMyExamList.GetMyExam> mRecommendExamList) {
        this.context = context;
        this.mMyExamList = mMyExamList;
        this.mRecommendExamList = mRecommendExamList;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // This is the same layout the course adapter uses; the exam titles set below replace
            // the layout's own text.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_study_course, parent, false);
            initView(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Everything below runs on every bind, replacing both list adapters and all listeners each
        // time.
        initBannerData(holder);
        holder.tvTitleMy.setText("我的考试");
        holder.tvRecommend.setText("推荐考试");
        initMyExamData(holder);

        initExamData(holder);

        initMoreDataClickListener(holder);
        return convertView;
    }

    private void initView(ViewHolder holder, View v) {
        holder.sldview_main_class_ad = (SlideShowView) v.findViewById(R.id.sldview_main_class_ad);
        holder.iv_main_class_nodata = (ImageView) v.findViewById(R.id.iv_main_class_nodata);
        holder.rltMyCourse = (RelativeLayout) v.findViewById(R.id.rltMyCourse);
        holder.btn_main_page_myclass_more = (Button) v.findViewById(R.id.btn_main_page_myclass_more);
        holder.lst_main_page_myclass = (MainListView) v.findViewById(R.id.lst_main_page_myclass);
        holder.btn_main_page_class_more = (Button) v.findViewById(R.id.btn_main_page_class_more);
        holder.gdv_main_page_recommend_class = (MainListView) v.findViewById(R.id.gdv_main_page_recommend_class);
        holder.btn_main_page_class_more_b = (TextView) v.findViewById(R.id.btn_main_page_class_more_b);
        holder.tvTitleMy = (TextView) v.findViewById(R.id.tvTitleMy);
        holder.tvRecommend = (TextView) v.findViewById(R.id.tvRecommend);
    }

    private void initBannerData(ViewHolder holder) {
        // The banner height is a third of the screen width, for example 360 on a 1080-pixel-wide
        // screen; only the URLs differ from the course page.
        holder.sldview_main_class_ad.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CloudTrainingApplication.getScreenWidth(context) / 3));
        final List<String> mClassImgUrls = new ArrayList<>();
        mClassImgUrls.add(RequestService.URL_EXAM_BANNER_1);
        mClassImgUrls.add(RequestService.URL_EXAM_BANNER_2);
        holder.sldview_main_class_ad.initViewWithUrl(context, mClassImgUrls);
    }

    private void initMyExamData(ViewHolder holder) {
        // 我的考试列表点击监听
        holder.lst_main_page_myclass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The exam is fetched from the list's adapter, not from mMyExamList, and the
                // instanceof check skips any row whose item is not a GetMyExam, including a null
                // item.
                Object item = parent.getAdapter().getItem(position);
                if (item != null && item instanceof GetMyExamList.GetMyExam) {
                    Intent intent2Detail = new Intent(context, ExamDetailActivity.class);
                    intent2Detail.putExtra("key_id", ((GetMyExamList.GetMyExam) item).getExmid());
                    context.startActivity(intent2Detail);
                }
            }
        });
        // 我的考试
        ExamAdapter adpMyExam = new ExamAdapter(context, mMyExamList, true);
        // The listener is attached first but only runs on a tap, so it always sees this adapter.
        // This list's ExamAdapter gets true as its third argument, and the recommended one gets
        // false.
        holder.lst_main_page_myclass.setAdapter(adpMyExam);
        // 显示我的考试
        if (mMyExamList != null && mMyExamList.size() > 0)
            holder.rltMyCourse.setVisibility(View.VISIBLE);
        else
            holder.rltMyCourse.setVisibility(View.GONE);
    }

    private void initExamData(ViewHolder holder) {
        // Recommended exams use the same ExamAdapter class, with false as the third argument.
        ExamAdapter adpRecommendExam = new ExamAdapter(context, mRecommendExamList, false);
        holder.gdv_main_page_recommend_class.setAdapter(adpRecommendExam);
        // 推荐考试列表点击监听
        holder.gdv_main_page_recommend_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This is the same lookup as the my-exam listener: the adapter's item at the
                // tapped position, opened only when it is a GetMyExam.
                Object item = parent.getAdapter().getItem(position);
                if (item != null && item instanceof GetMyExamList.GetMyExam) {
                    Intent intent2Detail = new Intent(context, ExamDetailActivity.class);
                    intent2Detail.putExtra("key_id", ((GetMyExamList.GetMyExam) item).getExmid());
                    context.startActivity(intent2Detail);
                }
            }
        });
        //显示推荐考试数据
        if (mRecommendExamList != null && mRecommendExamList.size() > 0) {
            // When recommended exams exist, the no-data image is hidden and the extra more button
            // is shown; otherwise the reverse.
            holder.iv_main_class_nodata.setVisibility(View.GONE);
            holder.btn_main_page_class_more_b.setVisibility(View.VISIBLE);
        } else {
            holder.iv_main_class_nodata.setVisibility(View.VISIBLE);
            holder.btn_main_page_class_more_b.setVisibility(View.GONE);
        }
    }

    private void initMoreDataClickListener(ViewHolder holder) {
        // One listener, this adapter, serves all three buttons, and onClick dispatches on the view
        // id.
        holder.btn_main_page_myclass_more.setOnClickListener(this);
        holder.btn_main_page_class_more.setOnClickListener(this);
        holder.btn_main_page_class_more_b.setOnClickListener(this);
    }

    /**
     * Caches the views of the shared layout; the field names follow the course page, but here they
     * hold exam content.
     */
    class ViewHolder {
        SlideShowView sldview_main_class_ad;
        ImageView iv_main_class_nodata; // 无数据图片
        RelativeLayout rltMyCourse; // 包含"我的考试"的布局
        Button btn_main_page_myclass_more; // 我的考试的"更多"按钮
        MainListView lst_main_page_myclass; // 我的考试
        Button btn_main_page_class_more; // 推荐考试的"更多"按钮
        MainListView gdv_main_page_recommend_class; // 推荐考试
        TextView btn_main_page_class_more_b; // 更多考试按钮
        TextView tvTitleMy, tvRecommend;
    }

    @Override
    public void onClick(View v) {
        // The my-exam more button opens MyExamListActivity with no extras, both recommended
        // buttons open ExamListActivity with key_boolean false, and other ids are ignored.
        switch (v.getId()) {
            case R.id.btn_main_page_myclass_more: {
                // 转到我的考试列表
                Intent intent2MyExamList = new Intent(context, MyExamListActivity.class);
                context.startActivity(intent2MyExamList);
            }
            break;
            case R.id.btn_main_page_class_more_b:
            case R.id.btn_main_page_class_more: {
                // 转到考试列表
                Intent intent2ExamList = new Intent(context, ExamListActivity.class);
                intent2ExamList.putExtra("key_boolean", false);
                context.startActivity(intent2ExamList);
            }
            break;
            default:
                break;
        }
    }
}
