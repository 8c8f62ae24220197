/*
 * Shows the course part of a home study page as a single list row (getCount is 1), inflated from
 * item_home_study_course and holding a banner, the user's courses and recommended courses. getView
 * inflates the row and caches its holder on first use. On every call it then sets the two titles,
 * rebuilds the banner, creates fresh adapters and item listeners for both lists, and hooks the
 * three "more" buttons to this adapter's onClick. The Activity and both lists are held by
 * reference and shared by all these steps, and the item listeners index the lists by the clicked
 * position at click time.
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
import com.welvelin.cloudtraining.activity.CourseCatalogActivity;
import com.welvelin.cloudtraining.activity.CourseDetailActivity;
import com.welvelin.cloudtraining.activity.CourseListActivity;
import com.welvelin.cloudtraining.activity.MyCourseListActivity;
import com.welvelin.cloudtraining.activity.PracticeActivity;
import com.welvelin.cloudtraining.adapter.MainMyCourseGvAdapter;
import com.welvelin.cloudtraining.adapter.MainMyCourseListAdapter;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.AllCusList;
import com.welvelin.cloudtraining.bean.MyCusList;
import com.welvelin.cloudtraining.view.MainListView;
import com.welvelin.cloudtraining.view.SlideShowView;

import java.util.ArrayList;
import java.util.List;

public class HomeStudyCourseAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Used for inflation, for the screen width, by the banner and for every startActivity call.
     */
    private Activity context;

    /**
     * Read on every getView and again at click time, so the lists as they stand when tapped decide
     * which course id is sent.
     */
    private List<MyCusList> mMyCourseList;
    private ArrayList<AllCusList> mRecommendCourseList;

    public HomeStudyCourseAdapter(Activity context, List<MyCusList> mMyCourseList, ArrayList<AllCusList> mRecommendCourseList) {
        this.context = context;
        this.mMyCourseList = mMyCourseList;
        this.mRecommendCourseList = mRecommendCourseList;
    }

    @Override
    public int getCount() {
        // Always one row, since the whole page is one item; a non-null convertView is that same
        // row with its holder in the tag.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_study_course, parent, false);
            initView(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The titles are set on each bind because HomeStudyExamAdapter inflates the same layout
        // with exam titles.
        holder.tvTitleMy.setText("我的课程");
        holder.tvRecommend.setText("推荐课程");

        // The banner, lists and listeners are rebuilt on every getView, so each refresh replaces
        // the list adapters instead of updating them.
        initBannerData(holder);
        initMyCourseData(holder);
        initCourseData(holder);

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
        // The banner height is a third of the screen width, so a 1080-pixel-wide screen gives 360;
        // the two banner URLs are fixed constants from RequestService.
        holder.sldview_main_class_ad.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CloudTrainingApplication.getScreenWidth(context) / 3));
        final List<String> mClassImgUrls = new ArrayList<>();
        mClassImgUrls.add(RequestService.URL_CLASS_BANNER_1);
        mClassImgUrls.add(RequestService.URL_CLASS_BANNER_2);
        holder.sldview_main_class_ad.initViewWithUrl(context, mClassImgUrls);
    }

    private void initMyCourseData(ViewHolder holder) {
        // The callback turns taps on a row's buttons into Activities: startStudy opens the catalog
        // with key_course_id, and startPactice opens practice with courseid. Both take the course
        // id at that position of mMyCourseList.
        MainMyCourseListAdapter adapterMyCourse = new MainMyCourseListAdapter(context, mMyCourseList, null, new MainMyCourseListAdapter.StartStudyClickCallBack() {
            @Override
            public void startStudy(int position) {
                // 课程ID，用于生成课程目录
                Intent intent2Catalog = new Intent(context, CourseCatalogActivity.class);
                intent2Catalog.putExtra("key_course_id", mMyCourseList.get(position).getCusid());
                context.startActivity(intent2Catalog);
            }

            @Override
            public void startPactice(int position) {
                // 转到课程练习
                Intent intent2Pactice = new Intent(context, PracticeActivity.class);
                intent2Pactice.putExtra("courseid", mMyCourseList.get(position).getCusid());
                context.startActivity(intent2Pactice);
            }
        });


        // The adapter is set whatever the list holds; a null or empty list hides the whole
        // rltMyCourse block below instead.
        holder.lst_main_page_myclass.setAdapter(adapterMyCourse);
        // 我的课程列表点击监听
        holder.lst_main_page_myclass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the row itself opens course details, and the position is used directly
                // as the index into mMyCourseList.
                Intent intent2Detail = new Intent(context, CourseDetailActivity.class);
                intent2Detail.putExtra("key_course_id", mMyCourseList.get(position).getCusid());
                context.startActivity(intent2Detail);
            }
        });
        // 显示我的课程
        if (mMyCourseList != null && mMyCourseList.size() > 0)
            holder.rltMyCourse.setVisibility(View.VISIBLE);
        else
            holder.rltMyCourse.setVisibility(View.GONE);
    }

    private void initCourseData(ViewHolder holder) {
        // Recommended courses go to their own MainListView, and taps there open course details
        // with the id at the tapped position of mRecommendCourseList.
        MainMyCourseGvAdapter adpRecommendCourse = new MainMyCourseGvAdapter(mRecommendCourseList, context);
        holder.gdv_main_page_recommend_class.setAdapter(adpRecommendCourse);
        // 推荐课程列表点击监听
        holder.gdv_main_page_recommend_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent2Detail = new Intent(context, CourseDetailActivity.class);
                intent2Detail.putExtra("key_course_id", mRecommendCourseList.get(position).getCusid());
                context.startActivity(intent2Detail);
            }
        });
        //显示课程数据
        if (mRecommendCourseList != null && mRecommendCourseList.size() > 0) {
            // When there are recommended courses, the no-data image is hidden and the extra more
            // button is shown; when there are none, the reverse.
            holder.iv_main_class_nodata.setVisibility(View.GONE);
            holder.btn_main_page_class_more_b.setVisibility(View.VISIBLE);
        } else {
            holder.iv_main_class_nodata.setVisibility(View.VISIBLE);
            holder.btn_main_page_class_more_b.setVisibility(View.GONE);
        }
    }

    private void initMoreDataClickListener(ViewHolder holder) {
        // All three buttons share this adapter as their listener, and onClick tells them apart by
        // view id.
        holder.btn_main_page_myclass_more.setOnClickListener(this);
        holder.btn_main_page_class_more.setOnClickListener(this);
        holder.btn_main_page_class_more_b.setOnClickListener(this);
    }

    /**
     * Caches the views of item_home_study_course so that rebinding the single row skips
     * findViewById.
     */
    class ViewHolder {
        SlideShowView sldview_main_class_ad;
        ImageView iv_main_class_nodata; // 无课程数据图片
        RelativeLayout rltMyCourse; // 包含"我的课程"的布局
        Button btn_main_page_myclass_more; // 我的课程的"更多"按钮
        MainListView lst_main_page_myclass; // 我的课程
        Button btn_main_page_class_more; // 推荐课程的"更多"按钮
        MainListView gdv_main_page_recommend_class; // 推荐课程
        TextView btn_main_page_class_more_b; // 更多课程按钮
        TextView tvTitleMy, tvRecommend;
    }

    @Override
    public void onClick(View v) {
        // The my-course button opens MyCourseListActivity with key_more_org 1, both
        // recommended-course buttons open CourseListActivity with key_more_org 2, and other ids do
        // nothing.
        switch (v.getId()) {
            case R.id.btn_main_page_myclass_more: {
                // 转到我的课程列表
                Intent intent2MyCourseList = new Intent(context, MyCourseListActivity.class);
                intent2MyCourseList.putExtra("key_more_org", 1);
                context.startActivity(intent2MyCourseList);
            }
            break;
            case R.id.btn_main_page_class_more_b:
            case R.id.btn_main_page_class_more: {
                // 转到课程列表
                Intent intent2CourseList = new Intent(context, CourseListActivity.class);
                intent2CourseList.putExtra("key_more_org", 2);
                context.startActivity(intent2CourseList);
            }
            break;
            default:
                break;
        }
    }
}
