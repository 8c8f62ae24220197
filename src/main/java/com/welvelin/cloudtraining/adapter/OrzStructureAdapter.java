/*
 * Renders a flattened organization tree in a list, where each Structure row is either a group
 * ("org") or a member ("mem"). Group rows are indented by tree depth, may show a member count, and
 * pick one of two triangle icons from the first child's display flag. Member rows show name,
 * title, phone and avatar, plus either a selection checkbox or a phone icon that reports taps to
 * the callback by position. Rows are recycled through a view holder, so each branch resets the
 * visibility and click state left by the view's previous use.
 */
package com.welvelin.cloudtraining.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.Structure;
import com.welvelin.cloudtraining.view.CircleImageView;

import java.util.List;

public class OrzStructureAdapter extends BaseAdapter {

    private Context context;
    private List<Structure> list;
    /**
     * When true, member rows show a checkbox bound to Structure.isSelected in place of the phone
     * icon.
     */
    private boolean isForSelect = false;
    /**
     * Controls whether group rows append their member count to the name.
     */
    private boolean showMemCount = false;
    private LayoutInflater inf;
    private OrzStructureMobilGroupCallBack callBack;
    /**
     * Pixel indent per tree level, read from a dimension resource; group rows get getTreeLv()
     * times this as left padding.
     */
    private int lvScale;

    public OrzStructureAdapter(Context context, boolean isForSelect,
                               boolean showMemCount, List<Structure> list,
                               OrzStructureMobilGroupCallBack callBack) {

        this.context = context;
        this.isForSelect = isForSelect;
        this.showMemCount = showMemCount;
        inf = LayoutInflater.from(context);
        this.list = list;
        this.callBack = callBack;
        lvScale = context.getResources().getDimensionPixelSize(R.dimen.group_members_lv_scale);

    }

    /**
     * Receives the list position of a member whose phone icon was tapped. It is only wired outside
     * select mode, and only for members with a non-empty mobile number.
     */
    public interface OrzStructureMobilGroupCallBack {
        void mackCall(int position);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Structure dataTemp = list.get(position);
        OrzStructureHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent; the holder is stored in the tag so later reuse skips the
            // findViewById lookups.
            convertView = inf.inflate(R.layout.item_orz_structure, null);
            holder = new OrzStructureHolder();

            holder.rltPerson = (RelativeLayout) convertView.findViewById(R.id.rlt_item_orz_structure_person);
            holder.lltGroup = (LinearLayout) convertView.findViewById(R.id.llt_item_orz_structure_group);
            holder.tvGroup = (TextView) convertView.findViewById(R.id.tv_item_orz_structure_group);
            holder.civHead = (CircleImageView) convertView.findViewById(R.id.civ_item_orz_structure_head);
            holder.tvMemName = (TextView) convertView.findViewById(R.id.tv_item_orz_structure_mem_name);
            holder.tvMemTitle = (TextView) convertView.findViewById(R.id.tv_item_orz_structure_mem_title);
            holder.tvMemMobile = (TextView) convertView.findViewById(R.id.tv_item_orz_structure_mobile);
            holder.ivIc = (ImageView) convertView.findViewById(R.id.iv_item_orz_structure_ic);
            holder.ckbSelected = (CheckBox) convertView
                    .findViewById(R.id.ckb_item_orz_structure_selected);

            convertView.setTag(holder);
        } else {
            holder = (OrzStructureHolder) convertView.getTag();
        }
        //组织
        if ("org".equals(dataTemp.getType())) {
            holder.rltPerson.setVisibility(View.GONE);
            holder.lltGroup.setVisibility(View.VISIBLE);
            // Indent example: treeLv 2 with lvScale 24 px gives 48 px of left padding.
            holder.lltGroup.setPadding(dataTemp.getTreeLv() * lvScale, 0, 0, 0);
            holder.ivIc.setVisibility(View.VISIBLE);

            // A recycled view may still carry the call listener from a member row, so the icon's
            // listener and clickability are cleared for groups.
            holder.ivIc.setOnClickListener(null);
            holder.ivIc.setClickable(false);

            holder.ckbSelected.setVisibility(View.GONE);

            String sMemCount = "";
            Integer iMemCount = dataTemp.getMemnumber();
            // The suffix is added only when counts are enabled and the count is positive. For
            // example, memnumber 5 gives "（5人）" after the name, while null or 0 leaves the bare
            // name.
            if (showMemCount && iMemCount != null && iMemCount > 0)
                sMemCount = "（" + iMemCount + "人）";

            holder.tvGroup.setText(dataTemp.getMemname() + sMemCount);

            // The first child's display flag stands for the whole group. No children, or a hidden
            // first child, selects triangle_t; otherwise triangle_l is shown.
            if (dataTemp.getChildren() == null
                    || dataTemp.getChildren().size() <= 0
                    || !dataTemp.getChildren().get(0).isDisplay()) {

                holder.ivIc.setImageResource(R.drawable.triangle_t);

            } else {

                holder.ivIc.setImageResource(R.drawable.triangle_l);
            }

        } else if ("mem".equals(dataTemp.getType())) {
            holder.lltGroup.setVisibility(View.GONE);
            holder.rltPerson.setVisibility(View.VISIBLE);
            holder.tvMemName.setText(dataTemp.getMemname());
            holder.tvMemTitle.setText(dataTemp.getMemtitlename());
            holder.tvMemMobile.setText(dataTemp.getMobile());
            // The placeholder is set before the asynchronous load, so a recycled row does not keep
            // showing the previous member's avatar.
            holder.civHead.setImageResource(R.drawable.defa_chat_head);
            CloudTrainingApplication.loadImage(context, holder.civHead, dataTemp.getHeadimg(), R.drawable.defa_chat_head);

            // Select mode hides the phone icon entirely and restores the checkbox state from the
            // data, since recycled checkboxes keep their old checked value.
            if (isForSelect) {
                holder.ivIc.setVisibility(View.GONE);
                holder.ckbSelected.setVisibility(View.VISIBLE);
                holder.ckbSelected.setChecked(dataTemp.isSelected());
            } else {
                holder.ckbSelected.setVisibility(View.GONE);
                // With no mobile number there is nothing to call, so the icon is hidden.
                if (TextUtils.isEmpty(dataTemp.getMobile())) {
                    holder.ivIc.setVisibility(View.GONE);
                } else {
                    holder.ivIc.setVisibility(View.VISIBLE);
                    holder.ivIc.setImageResource(R.drawable.ic_phone_o);
                    if (callBack != null) {
                        holder.ivIc.setClickable(true);
                        holder.ivIc.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // position is this getView call's final parameter, so each
                                // listener reports the row it was bound for, even after the view
                                // is reused.
                                callBack.mackCall(position);
                            }
                        });
                    } else {
                        holder.ivIc.setOnClickListener(null);
                    }
                }
            }

        } else {
            holder.ivIc.setVisibility(View.GONE);
            holder.ckbSelected.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches one row's child views in the convertView tag. Both the group and member layouts live
     * in the same row, and visibility chooses between them.
     */
    private class OrzStructureHolder {

        public LinearLayout lltGroup;
        public TextView tvGroup;
        public RelativeLayout rltPerson;
        public CircleImageView civHead;
        public TextView tvMemName;
        public TextView tvMemTitle;
        public TextView tvMemMobile;
        public ImageView ivIc;
        public CheckBox ckbSelected;

    }

}
