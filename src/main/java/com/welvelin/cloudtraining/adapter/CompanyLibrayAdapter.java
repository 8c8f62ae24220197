/*
 * Backs a list of company library items, binding each row's cover, name and upload note, and
 * switching the rows between a normal mode and a selection mode set through setState. In normal
 * mode the selection area is hidden and a row tap goes to OnItemClickHandler.clickItem. In
 * selection mode updateHolder shows either a checkbox or a download label on each row, chosen from
 * the item's load state. Checkbox changes and selection-mode row taps report through
 * OnItemClickHandler.select. The caller keeps the items' checked flags, which getView and
 * updateItemView read back when drawing.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.CompanyLibraryListModel;

import java.util.List;

/**
 * 企业图书馆Sheet的Adapter
 *
 */
public class CompanyLibrayAdapter extends BaseAdapter {
    /**
     * Values accepted by setState; NOMAL_STATE hides the selection area on every row whatever its
     * load state.
     */
    public static final String NOMAL_STATE = "nomal_state";
    public static final String SELECT_STATE = "select_state";

    /**
     * The adapter reads getChecked and getLoadstate from these items on every bind but never
     * changes them, so the handler must update the items for a row to redraw with its new
     * selection.
     */
    private List<CompanyLibraryListModel.CompanyLibraryItemModel> listModels;
    private LayoutInflater layoutInflater;
    private Context context;
    private OnItemClickHandler onItemClickHandler;
    /**
     * Rows start in normal mode until setState switches them.
     */
    private String state = NOMAL_STATE;

    /**
     * layoutInflater is only created for a non-null context, and getView needs it to inflate new
     * rows.
     */
    public CompanyLibrayAdapter(Context context, List<CompanyLibraryListModel.CompanyLibraryItemModel> listModels,
                                OnItemClickHandler onItemClickHandler) {
        this.context = context;
        this.onItemClickHandler = onItemClickHandler;
        this.listModels = listModels;
        if (context != null) {
            this.layoutInflater = LayoutInflater.from(context);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return listModels.get(position);
    }

    @Override
    public int getCount() {
        return listModels.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;

        if (convertView == null) {
            holder = new Holder();

            convertView = layoutInflater.inflate(R.layout.item_company_library_list, null);

            holder.iconImg = (ImageView) convertView.findViewById(R.id.iv_company_library_item_icon);
            holder.nameTxt = (TextView) convertView.findViewById(R.id.tv_company_library_item_name);
            holder.descTxt = (TextView) convertView.findViewById(R.id.tv_company_library_item_desc);
            holder.selectBox = (CheckBox) convertView.findViewById(R.id.cb_company_library_item_checkbox);
            holder.loadedTxt = (TextView) convertView.findViewById(R.id.tv_company_library_item_loaded);
            holder.cont = (RelativeLayout) convertView.findViewById(R.id.rlt_company_library_item_cont);
            holder.cont_l = (RelativeLayout) convertView.findViewById(R.id.rlt_company_library_item_cont_1);

            // 将包含所有控件的Holder和行绑定在一起
            convertView.setTag(holder);
        }else{
            // 解析holder
            holder = (Holder) convertView.getTag();
        }

        // Everything below runs on every bind, new or recycled, so each view property is set again
        // here.
        final CompanyLibraryListModel.CompanyLibraryItemModel model = listModels.get(position);

        // 加载图片
        holder.iconImg.setImageResource(R.drawable.img_loading_fail);
        // The fail image set just before means a recycled row starts from that image rather than
        // the previous item's cover while loadImage runs.
        CloudTrainingApplication.loadImage(context, holder.iconImg, model.getBookface());
        holder.nameTxt.setText(model.getResourcename());
        // The upload note joins the uploader and the creation time, e.g. uploader "A" and time "T"
        // give "A于T上传".
        holder.descTxt.setText(model.getUploader()+"于"+ model.getCreatetime()+"上传");

        // The listener is replaced on each bind so it reports the row's current position. It is
        // attached before updateHolder, so the setChecked there reports through select whenever it
        // changes the box's value.
        holder.selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               if(onItemClickHandler != null){
                   onItemClickHandler.select(position, isChecked);
               }
            }
        });

        // Final copy of the holder so the click listener below can reach this row's checkbox.
        final Holder clickHolder = holder;
        holder.cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Normal mode: a row tap opens the item rather than toggling it.
                if(state=="nomal_state" ){ //非选择状态下
                    if(onItemClickHandler!=null){
                        onItemClickHandler.clickItem(position);
                    }
                }else {
                    //是否选中
                    boolean isCheck = listModels.get(position).getChecked();
                    // Only rows whose load state is 0 toggle on tap; downloading or downloaded
                    // rows ignore it. setChecked also fires the checkbox listener when the value
                    // changes, so select is reached through that path as well.
                    if(listModels.get(position).getLoadstate() == 0) //提示操作
                    { onItemClickHandler.select(position , !isCheck); clickHolder.selectBox.setChecked(!isCheck?true:false);  }
                }

            }
        });

        int loadstate = model.getLoadstate();

        // Visibility is chosen from the current mode plus this item's load state and checked flag.
        updateHolder(holder, loadstate, model.getChecked());
        return convertView;
    }

    /** 更新item的View */
    public void updateItemView(View view, CompanyLibraryListModel.CompanyLibraryItemModel model){
        // The view must be a row made by getView, since its tag is cast to Holder; this redraws
        // one visible row without rebinding the whole list.
        if(view != null){
            // 解析holder
            Holder holder = (Holder) view.getTag();
            updateHolder(holder, model.getLoadstate(), model.getChecked());
        }
    }

    // ------------------------------以下是内部方法----------------------------------------
    /** 更新ViewHolder */
    private void updateHolder(Holder holder, int setp, boolean isChecked){
        if (holder != null){
            if (state == NOMAL_STATE){
                holder.cont_l.setVisibility(View.GONE);
            }else{
                // default covers 0 and any value other than 1 to 4, e.g. load state 0 shows the
                // checkbox with the item's checked flag, while 3 hides it and shows 已下载.
                switch (setp) {
                    default:
                        holder.cont_l.setVisibility(View.VISIBLE);
                        holder.selectBox.setVisibility(View.VISIBLE);
                        holder.loadedTxt.setVisibility(View.GONE);
                        holder.selectBox.setChecked(isChecked);
                        break;
                    case 1:
                    case 2:
                    case 4:
                        holder.cont_l.setVisibility(View.VISIBLE);
                        holder.selectBox.setVisibility(View.GONE);
                        holder.loadedTxt.setVisibility(View.VISIBLE);
                        holder.loadedTxt.setText("下载中");
                        break;
                    case 3:
                        holder.cont_l.setVisibility(View.VISIBLE);
                        holder.selectBox.setVisibility(View.GONE);
                        holder.loadedTxt.setVisibility(View.VISIBLE);
                        holder.loadedTxt.setText("已下载");
                        break;
                }
            }
        }
    }

    /**
     * The new mode only shows as rows are rebound or updateItemView is called.
     */
    public void setState(String state){
        this.state = state;
    }

    // -------------------------内部类-----------------------------------
    /** 对应item的View */
    public class Holder{
        ImageView iconImg;// 图标
        TextView nameTxt;// 文件名
        TextView descTxt;// 简介
        CheckBox selectBox;// 选择框
        TextView loadedTxt;// 已下载
        /**
         * cont takes the row taps; cont_l holds the checkbox and download label and is shown only
         * in selection mode.
         */
        RelativeLayout cont;
        RelativeLayout cont_l;
    }

    // ------------------------自定义接口---------------------------------------
    /** 选择框改变时调用的回调函数 */
    public interface OnItemClickHandler{
        /**
         * Called from checkbox changes and from selection-mode taps on rows with load state 0.
         */
        void select(int position, Boolean isChecked);
        /**
         * Called only for row taps in normal mode.
         */
        void clickItem(int position);
    }
}
