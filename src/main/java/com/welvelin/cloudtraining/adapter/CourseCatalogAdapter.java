/*
 * Backs a course catalog list whose rows show a two-digit number, a name and a type icon, plus
 * either learning progress or, in selection mode, a checkbox or download label. The select field
 * picks the mode. setSelect also rewrites the checked value of every selectable course and reports
 * the whole list through OnCheckBoxChanged.selectAll. getView records each bound holder in
 * holderMap under the course's cuwidapp, so updateHolder can store a new load state and redraw
 * just that visible row as a download moves on. Checkbox changes, and each bind of a selectable
 * row in selection mode, report through OnCheckBoxChanged.select.
 */
package com.welvelin.cloudtraining.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.bean.CourseDetail;
import com.welvelin.cloudtraining.util.FileOpenUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程目录Adapter
 *
 */
public class CourseCatalogAdapter  extends BaseAdapter {
    private LayoutInflater layoutInflater;
    /**
     * Maps cuwidapp to the holder last bound for that course; only rows that have been bound are
     * present.
     */
    private Map<String, Holder> holderMap = new HashMap<>();
    /**
     * Items are shared with the caller: setSelect and updateHolder write checked and load state
     * back into them.
     */
    private List<CourseDetail> list;
    private Context context;
    private OnCheckBoxChanged onCheckBoxChanged;
    /**
     * getView only tests select > 0, so 1 and 2 draw rows alike; the value matters to setSelect,
     * which copies it into each item's checked field.
     */
    private int select = 0;//0为普通状态，1为选择状态,2为全选

    public CourseCatalogAdapter(List<CourseDetail> list, Context context, OnCheckBoxChanged onCheckBoxChanged){
        this.list = list;
        this.context = context;
        this.onCheckBoxChanged = onCheckBoxChanged;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return null != list ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A null list yields Integer 0 instead of an item.
        return list != null ? (Serializable) list.get(position) : Integer.valueOf(0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    //全选设置
    public void setSelect(int select) {
        this.select = select;
        // Only courses with load state 0 or below are rewritten, so downloading or downloaded
        // courses keep their checked value. getView treats checked == 2 as ticked, so setSelect(2)
        // ticks every selectable course, while setSelect(1) or setSelect(0) writes 1 or 0 and
        // leaves them unticked.
        for(int i = 0; i< list.size(); i++){
            if( list.get(i).getLoadState() <= 0){ //课程可选中
                this.list.get(i).setChecked(select);
            }
        }
        // Rebinding redraws every visible checkbox from the new checked values; the callback then
        // gets the full list, including courses that were skipped.
        notifyDataSetChanged();
        if(onCheckBoxChanged != null) onCheckBoxChanged.selectAll(list);
    }

    //自身状态得到
    public int getSelect() {
        return select;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_course_detail, null);
            holder = new Holder();
            holder.tvNo = (TextView) convertView.findViewById(R.id.tv_item_course_detail_no);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_course_detail_title);
            holder.ivLogo = (ImageView) convertView.findViewById(R.id.iv_item_course_detail_logo);
            holder.loadedTxt = (TextView) convertView.findViewById(R.id.iv_item_course_loaded);// 已下载
            holder.selectBox = (CheckBox) convertView.findViewById(R.id.iv_item_course_checkbox);// 选择框
            holder.ivLearnState = (ImageView) convertView.findViewById(R.id.iv_item_course_learn_state);
            holder.tvLearnState = (TextView) convertView.findViewById(R.id.tv_item_course_learn_state);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final CourseDetail courseDetail = list.get(position);
        holder.detail = courseDetail;
        String cswno = String.valueOf(position + 1);
        // Numbers below 10 get a leading zero, e.g. position 0 gives "01" and position 9 gives
        // "10".
        if( (position + 1) < 10) cswno = "0" + cswno;
        holder.tvNo.setText(cswno);
        holder.tvName.setText(courseDetail.getCswname());

        String type = courseDetail.getCusapptype();

        //类型logo
        if("doucment".equals(type)){
            holder.ivLogo.setImageResource(R.drawable.ic_doc_logo);
        }else if("pdf".equals(type)){
            holder.ivLogo.setImageResource(R.drawable.ic_doc_logo);
        }else if("video".equals(type)){
            holder.ivLogo.setImageResource(R.drawable.ic_vedio_logo);
        }else{
            holder.ivLogo.setImageResource(R.drawable.ic_unknow_logo);
        }

        // All four status views are hidden first because the row may be recycled; the branches
        // below show only what applies.
        holder.loadedTxt.setVisibility(View.GONE);// 已下载
        holder.selectBox.setVisibility(View.GONE);// 选择框
        holder.ivLearnState.setVisibility(View.GONE);//学习状态
        holder.tvLearnState.setVisibility(View.GONE);//学习状态

        if(select > 0){ //选择状态时
           // Unsupported course types show 不支持 and never get a checkbox, whatever their load
           // state.
           if(!FileOpenUtil.isSupport(courseDetail.getCuswebtype())){ // 是否支持当前课程版本
               holder.loadedTxt.setVisibility(View.VISIBLE);
               holder.loadedTxt.setText("不支持");
           }else{
               int state = courseDetail.getLoadState();
               switch (state) {
                   default:
                       // The listener is cleared so the setChecked below does not report through
                       // the old listener; the state is instead reported once, explicitly, just
                       // after.
                       holder.selectBox.setOnCheckedChangeListener(null);
                       holder.selectBox.setChecked(courseDetail.getChecked() == 2); //已选择
                       holder.selectBox.setVisibility(View.VISIBLE);
                       if(onCheckBoxChanged != null){
                           onCheckBoxChanged.select(courseDetail, holder.selectBox.isChecked());
                       }
                       break;
                   case 1:
                   case 2:
                   case 4:
                       holder.loadedTxt.setVisibility(View.VISIBLE);
                       holder.loadedTxt.setText("下载中");
                       break;
                   case 3:
                       holder.loadedTxt.setVisibility(View.VISIBLE);
                       holder.loadedTxt.setText("已下载");
                       break;
               }
           }
        }else{ //非选择状态时，显示学习进度，　进度不为空时存在
            // An empty progress shows no learning state. "0" greys the number and name, "1" shows
            // the studying icon and label, and "2" shows the studied icon with the end colour.
            if(!courseDetail.getProgress().equals("")){
                holder.ivLearnState.setVisibility(View.VISIBLE);//学习状态
                switch (courseDetail.getProgress()){
                    case "0":
                        holder.ivLearnState.setVisibility(View.GONE);//学习状态
                        holder.tvLearnState.setVisibility(View.GONE);//学习状态
                        holder.tvName.setTextColor(context.getResources().getColor(R.color.dark_grey));
                        holder.tvNo.setTextColor(context.getResources().getColor(R.color.dark_grey));
                        break;
                    case "1":
                        holder.ivLearnState.setImageResource(R.drawable.ic_studying);//学习状态
                        holder.tvLearnState.setVisibility(View.VISIBLE);
                        break;
                    case "2":
                        holder.tvName.setTextColor(context.getResources().getColor(R.color.class_detail_grey_end_join));
                        holder.ivLearnState.setImageResource(R.drawable.ic_studied);//学习状态
                        holder.tvNo.setTextColor(context.getResources().getColor(R.color.class_detail_grey_end_join));
                        break;
                }
            }
        }

        // Attached after the row is drawn, so only later user changes reach the callback through
        // this listener; it reads list.get(position) for the position of this bind.
        holder.selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(onCheckBoxChanged != null){
                    onCheckBoxChanged.select(list.get(position), isChecked);
                }
            }
        });
        //保存map
        holderMap.values().remove(holder);
        // The values().remove above drops any id this recycled holder was stored under for an
        // earlier row, so updateHolder for that old course no longer draws over the row now shown.
        if(holderMap.get(list.get(position).getCuwidapp()) != holder){
            // Holders are saved by cuwidapp so updateHolder can redraw a visible row without
            // rebinding the list. The latest holder bound for an id is kept.
            holderMap.put(list.get(position).getCuwidapp(), holder);
        }

        return convertView;
    }

    public void updateHolder(String cuwidapp, int state){
        // The first course with this cuwidapp gets the new state, so a later getView or setSelect
        // sees it; a course with a null cuwidapp never matches.
        for( CourseDetail detail : list){
            if(detail.getCuwidapp() != null && detail.getCuwidapp().equals(cuwidapp)){
                detail.setLoadState(state);
                break;
            }
        }
        // No holder means the course has not been bound yet; its stored state is still used the
        // next time it is drawn.
        Holder holder = holderMap.get(cuwidapp);
        if(holder != null){
            holder.loadedTxt.setVisibility(View.GONE);// 已下载
            holder.selectBox.setVisibility(View.GONE);// 选择框

            if(holder != null) {

                if (holder.detail != null && !FileOpenUtil.isSupport(holder.detail.getCuswebtype())) {
                    holder.loadedTxt.setVisibility(View.VISIBLE);
                    holder.loadedTxt.setText("不支持");
                } else {
                    // States other than 1 to 4, including 0, leave both the label and the checkbox
                    // hidden until the row is bound again.
                    switch (state) {
                        /*
                         0 表示 原始数据，1表示下载中，2表示断点下载, 3表示下载完成，4表示正在准备（开始下载）
                         */
                        case 1:
                        case 2:
                        case 4:
                            holder.loadedTxt.setVisibility(View.VISIBLE);
                            holder.loadedTxt.setText("下载中");
                            break;
                        case 3:
                            holder.loadedTxt.setVisibility(View.VISIBLE);
                            holder.loadedTxt.setText("已下载");
                            break;
                    }
                }
            }
        }
    }

    public class Holder {
        ImageView ivLogo;
        TextView tvName;
        TextView tvNo;
        TextView loadedTxt;// 已下载
        CheckBox selectBox;// 选择框
        /**
         * The course last bound to this holder, used by updateHolder to check support for the
         * type.
         */
        CourseDetail detail;
        ImageView ivLearnState;//学习状态
        TextView tvLearnState;
    }

    public interface  OnCheckBoxChanged{
        /**
         * Receives each selectable row as it is bound in selection mode, as well as user checkbox
         * changes, so it can be called many times for the same course.
         */
        public void select(CourseDetail detail , Boolean isChecked);
        /**
         * Called after setSelect with the full list, including courses whose checked value was
         * left unchanged.
         */
        public void selectAll(List<CourseDetail> list);
    }

}
