/*
 * Popup that shows detail rows for a GetResourceList.Resource: uploader, category, note, tags and
 * creation time. The constructor inflates the layout and sizes the window to the full display
 * width, with the height wrapping its content. setInfo then fills each TextView and shows its row
 * only when the matching value is non-empty, hiding the row otherwise. Each call sets the
 * visibility of every row, so setInfo can be called again for another resource without stale rows
 * showing.
 */
package com.welvelin.cloudtraining.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.bean.GetResourceList;
import com.welvelin.cloudtraining.util.DateUtil;

public class ResourceInfoPopupWindow extends PopupWindow {
    private TextView tvUpper;//上传人
    private TextView tvNote;//备注
    private TextView tvTime;//上传时间
    private TextView tvTag;//标签
    private TextView tvType;//类型
    private LinearLayout lltUpper;
    private LinearLayout lltNote;
    private LinearLayout lltTag;
    private LinearLayout lltTime;
    private LinearLayout lltType;


    public ResourceInfoPopupWindow(Activity context) {
        View v = LayoutInflater.from(context).inflate(R.layout.pop_resource_detail, null);
        tvUpper = (TextView) v.findViewById(R.id.tv_resource_show_drawer_creator);
        tvNote = (TextView) v.findViewById(R.id.tv_resource_show_drawer_note);
        tvTime = (TextView) v.findViewById(R.id.tv_resource_show_drawer_time);
        tvTag = (TextView) v.findViewById(R.id.tv_resource_show_drawer_tag);
        tvType = (TextView) v.findViewById(R.id.tv_resource_show_drawer_type);
        lltUpper = (LinearLayout) v.findViewById(R.id.llt_resource_show_creator);
        lltNote = (LinearLayout) v.findViewById(R.id.llt_resource_show_note);
        lltTag = (LinearLayout) v.findViewById(R.id.llt_resource_show_tag);
        lltTime = (LinearLayout) v.findViewById(R.id.llt_resource_show_time);
        lltType = (LinearLayout) v.findViewById(R.id.llt_resource_show_type);

        // The display width is in pixels, so the popup spans the screen horizontally.
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        setWidth(w);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(v);
        setTouchable(true);
        setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        update();
    }

    public void setInfo(GetResourceList.Resource info) {
        // TextUtils.isEmpty treats null and "" alike, so a missing value hides its row; info
        // itself must not be null.
        if (!TextUtils.isEmpty(info.getUploader())) {
            tvUpper.setText(info.getUploader());
            lltUpper.setVisibility(View.VISIBLE);
        } else {
            lltUpper.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(info.getClassifyname())){
            tvType.setText(info.getClassifyname());
            lltType.setVisibility(View.VISIBLE);
        }else{
            lltType.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(info.getNote())) {
            tvNote.setText(info.getNote());
            lltNote.setVisibility(View.VISIBLE);
        }else{
            lltNote.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(info.getFilelabel())) {
            // Example: "a,b，c" becomes "a b c". The replacement works on single characters, so "a,
            // b" becomes "a  b", with two spaces.
            tvTag.setText(info.getFilelabel().replace(',',' ').replace('，',' '));//将英文、中文逗号都替换为空格
            lltTag.setVisibility(View.VISIBLE);
        }else{
            lltTag.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(info.getCreatetime())) {
            // Only non-empty createtime strings reach DateUtil.formatLongToMid.
            tvTime.setText(DateUtil.formatLongToMid(info.getCreatetime()));
            lltTime.setVisibility(View.VISIBLE);
        }else{
            lltTime.setVisibility(View.GONE);
        }
    }
}
