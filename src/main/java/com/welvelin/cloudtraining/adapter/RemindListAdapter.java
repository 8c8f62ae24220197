/*
 * Shows reminder entries in a ListView, each with a date and body text. Group or member requests
 * also show either accept and reject buttons or a finished state. Both the button visibility and
 * the ids passed to callbacks come from the entry's refparm string split on "/". Agree and reject
 * each ask for confirmation in a dialog before calling AgreeCallBack or RejectCallBack with those
 * ids, the classId field and the entry itself. CheckClassDetailCallBack receives the classId and
 * the entry directly.
 */
package com.welvelin.cloudtraining.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.bean.GetRemindList;
import com.welvelin.cloudtraining.util.AlertUtil;

import java.util.List;

public class RemindListAdapter extends BaseAdapter {
    private Context context;
    private List<GetRemindList.Remind> listContent;
    /**
     * Passed as the first argument of every callback.
     */
    private String classId;
    private LayoutInflater inflater;
    private AgreeCallBack agreeCallBack;
    private RejectCallBack rejectCallBack;
    private CheckClassDetailCallBack checkClassDetailCallBack;


    /**
     * Any callback may be null; its button then does nothing when tapped.
     */
    public RemindListAdapter(Context context, List<GetRemindList.Remind> listContent, CheckClassDetailCallBack checkClassDetailCallBack, AgreeCallBack agreeCallBack, RejectCallBack rejectCallBack) {
        this.context = context;
        this.listContent = listContent;
        this.checkClassDetailCallBack = checkClassDetailCallBack;
        this.agreeCallBack = agreeCallBack;
        this.rejectCallBack = rejectCallBack;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listContent.size();
    }

    @Override
    public Object getItem(int position) {
        return listContent.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            // Inflated with a null parent, so the layout parameters on the row's root view in XML
            // are not applied.
            convertView = inflater.inflate(R.layout.item_remind_list, null);
            vh.tvState = (TextView) convertView.findViewById(R.id.tv_item_remind_state);
            vh.tvDate = (TextView) convertView.findViewById(R.id.tv_item_remind_list_date);
            vh.tvContent = (TextView) convertView.findViewById(R.id.tv_item_remind_content);
            vh.tvAccept = (TextView) convertView.findViewById(R.id.tv_remind_accept);
            vh.tvReject = (TextView) convertView.findViewById(R.id.tv_remind_reject);
            vh.tvCheckDetail = (TextView) convertView.findViewById(R.id.tv_remind_check);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // All optional controls are hidden first, so a recycled row never keeps buttons or a state
        // label from its previous entry; the checks below show again only what this entry needs.
        vh.tvAccept.setVisibility(View.GONE);
        vh.tvReject.setVisibility(View.GONE);
        vh.tvCheckDetail.setVisibility(View.GONE);
        vh.tvState.setVisibility(View.GONE);

        // Listeners are replaced on each bind so they capture this row's position. The confirm
        // handler reads the ids from the entry at that position when it is tapped, not when the
        // row is bound.
        vh.tvAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreeCallBack != null) {
                    AlertUtil.showConfirmAlerDialog(context, "确认同意？", "确认", "取消", true, new AlertUtil.CallBackConfirmAlertDialog() {
                        @Override
                        public void confirm() {
                            agreeCallBack.agreeInformation(classId, getHostGroupId(position), getHostGroupMaster(position), getGuestGroupId(position), getGuestGroupMaster(position), getSubAuditId(position), listContent.get(position));
                        }

                        @Override
                        public void canceled() {

                        }
                    });
                }
            }
        });


        vh.tvReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rejectCallBack != null) {
                    AlertUtil.showConfirmAlerDialog(context, "确认拒绝？", "确认", "取消", true, new AlertUtil.CallBackConfirmAlertDialog() {
                        @Override
                        public void confirm() {
                            rejectCallBack.rejectInformation(classId, getHostGroupId(position), getHostGroupMaster(position), getGuestGroupId(position), getGuestGroupMaster(position), getSubAuditId(position), listContent.get(position));
                        }

                        @Override
                        public void canceled() {

                        }
                    });
                }
            }
        });

        // Unlike agree and reject, this calls back directly without a confirmation dialog.
        vh.tvCheckDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkClassDetailCallBack != null) {
                    checkClassDetailCallBack.checkClassDetail(classId, listContent.get(position));
                }
            }
        });

        if (listContent != null && listContent.get(position) != null) {

            GetRemindList.Remind remind = listContent.get(position);
            String parm = remind.getRefparm();
            String type = remind.getRmtype();

            // Only these three reminder types with a non-empty refparm get buttons or a state
            // label; other entries show only the date and body.
            if (!TextUtils.isEmpty(parm) && !TextUtils.isEmpty(type) && ("rmtype_group".equals(type) || "rmtype_member".equals(type) || "group_rmtype".equals(type))) {

                // istodo 9 shows accept and reject only when refparm has at least four parts, the
                // count the host and guest getters need. 0 shows the agreed label, 1 shows the
                // rejected label, and any other value shows nothing.
                if (listContent.get(position).getIstodo() == 9) {
                    String[] ss = listContent.get(position).getRefparm().split("/");
                    if (ss.length >= 4) {
                        vh.tvAccept.setVisibility(View.VISIBLE);
                        vh.tvReject.setVisibility(View.VISIBLE);
                    } else {
                        vh.tvAccept.setVisibility(View.GONE);
                        vh.tvReject.setVisibility(View.GONE);
                    }
                } else if (listContent.get(position).getIstodo() == 0) {
                    vh.tvState.setVisibility(View.VISIBLE);
                    vh.tvState.setText("已同意");
                } else if (listContent.get(position).getIstodo() == 1) {
                    vh.tvState.setVisibility(View.VISIBLE);
                    vh.tvState.setText("已拒绝");
                }
            }
        }
        vh.tvDate.setText("提醒时间：" + listContent.get(position).getRmdates());
        vh.tvContent.setText(listContent.get(position).getRmbody());

        return convertView;
    }

    class ViewHolder {
        TextView tvState;
        TextView tvDate;
        TextView tvContent;
        TextView tvAccept;
        TextView tvReject;
        TextView tvCheckDetail;
    }

    public interface AgreeCallBack {
        void agreeInformation(String classId, String hostGroupId, String hostGroupMaster, String guestGroupId, String guestGroupMaster, String subAuditId, GetRemindList.Remind remind);
    }


    public interface RejectCallBack {
        void rejectInformation(String classId, String hostGroupId, String hostGroupMaster, String guestGroupId, String guestGroupMaster, String subAuditId, GetRemindList.Remind remind);
    }

    public interface CheckClassDetailCallBack {
        void checkClassDetail(String classId, GetRemindList.Remind remind);
    }


    /**
     * Returns the first "/" part once there are at least two parts, so "s/t" gives "s". With four
     * parts it returns the same value as getHostGroupId, and with fewer than two parts it returns
     * an empty string.
     */
    public String getSubAuditId(int position) {
        String splits[] = listContent.get(position).getRefparm().split("/");
        if (splits.length >= 2) {
            return splits[0];
        } else {
            return "";
        }

    }

    /**
     * This getter and the three below read fixed slots of refparm: "h/m/g/n" gives host group id
     * h, host master m, guest group id g and guest master n. String.split drops trailing empty
     * parts, so "h/m//" has only two parts and each of these four returns an empty string.
     */
    public String getHostGroupId(int position) {
        String splits[] = listContent.get(position).getRefparm().split("/");
        if (splits.length >= 4) {
            return splits[0];
        } else {
            return "";
        }
    }

    public String getHostGroupMaster(int position) {
        String splits[] = listContent.get(position).getRefparm().split("/");
        if (splits.length >= 4) {
            return splits[1];
        } else {
            return "";
        }
    }

    public String getGuestGroupId(int position) {
        String splits[] = listContent.get(position).getRefparm().split("/");
        if (splits.length >= 4) {
            return splits[2];
        } else {
            return "";
        }
    }

    public String getGuestGroupMaster(int position) {
        String splits[] = listContent.get(position).getRefparm().split("/");
        if (splits.length >= 4) {
            return splits[3];
        } else {
            return "";
        }
    }
}
