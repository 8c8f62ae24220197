/*
 * Feeds a ListView of recent conversations, one row per ImMessage, using two row layouts: one for
 * one-to-one chats and one for groups. getItemViewType picks the layout from isP2PMessage. getView
 * inflates or recycles a row, caches its child views in a ViewHolder, then fills it from ImDbUtil
 * lookups. For a one-to-one row the peer is whichever account is not the current user's
 * getMsgFrom; a group row shows the group name, the cached group head image and a sender prefix.
 * Every bound row also gets a relative time and an unread badge.
 */
package com.welvelin.cloudtraining.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.im.persist.ImDbUtil;
import com.welvelin.cloudtraining.im.persist.bean.ImGroupInfo;
import com.welvelin.cloudtraining.im.persist.bean.ImMessage;
import com.welvelin.cloudtraining.im.persist.bean.ImUnReadCount;
import com.welvelin.cloudtraining.im.persist.bean.ImUserInfo;
import com.welvelin.cloudtraining.socket.bean.MsgType;
import com.welvelin.cloudtraining.socket.utils.Utils;
import com.welvelin.cloudtraining.util.CacheUtil;
import com.welvelin.cloudtraining.util.DateUtil;
import com.welvelin.cloudtraining.util.gif.GifTextView;
import com.welvelin.cloudtraining.view.AngleView;
import com.welvelin.cloudtraining.view.CircleImageView;

import java.io.File;
import java.util.List;

/**
 * 最近消息界面
 */

public class RecentMessageAdapter extends BaseAdapter {


    /**
     * View type for one-to-one rows; together with TYPE_GROUP it must stay in
     * 0..getViewTypeCount()-1, because ListView keeps its recycled views per type by this value.
     */
    private static final int TYPE_MEMBER = 0;

    private static final int TYPE_GROUP = 1;
    private LayoutInflater inflater;

    /**
     * Read directly on every adapter call; null entries are handled by getItemViewType and
     * getView.
     */
    private List<ImMessage> listContent;

    private Context context;


    public RecentMessageAdapter(Context context, List<ImMessage> listContent) {
        this.inflater = LayoutInflater.from(context);
        this.listContent = listContent;
        this.context = context;
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts, matching TYPE_MEMBER and TYPE_GROUP, so a recycled row is only handed back
        // to a row of the same type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries get -1, which ListView treats as an ignored view type and does not recycle;
        // other entries map to TYPE_MEMBER when isP2PMessage is true, else to TYPE_GROUP.
        return listContent.get(position) != null ? listContent.get(position).isP2PMessage() ? TYPE_MEMBER : TYPE_GROUP : -1;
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
        // Ids are just positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder vh = null;
        // For a fresh row, the layout for this type is inflated and its child views are looked up
        // once and stored in the tag, so recycled rows skip findViewById.
        if (convertView == null) {
            switch (type) {
                case TYPE_MEMBER:
                    vh = new ViewHolder();
                    convertView = inflater.inflate(R.layout.item_recent_message, parent, false);
                    vh.civ = (CircleImageView) convertView.findViewById(R.id.civ_item_recent_message_head_img);
                    vh.tvName = (TextView) convertView.findViewById(R.id.tv_item_recent_message_name);
                    vh.tvContent = (GifTextView) convertView.findViewById(R.id.tv_item_recent_message_content);
                    vh.tvTime = (TextView) convertView.findViewById(R.id.tv_item_recent_message_time);
                    vh.avCount = (AngleView) convertView.findViewById(R.id.av_item_recent_message);
                    convertView.setTag(vh);
                    break;
                case TYPE_GROUP:
                    vh = new ViewHolder();
                    convertView = inflater.inflate(R.layout.item_group_recent_message_no_divider, parent, false);
                    // The group layout uses the same head image id, but it is held as a plain
                    // ImageView in ivGroup; civ stays null for group rows.
                    vh.ivGroup = (ImageView) convertView.findViewById(R.id.civ_item_recent_message_head_img);
                    vh.tvName = (TextView) convertView.findViewById(R.id.tv_item_recent_message_name);
                    vh.tvContent = (GifTextView) convertView.findViewById(R.id.tv_item_recent_message_content);
                    vh.tvTime = (TextView) convertView.findViewById(R.id.tv_item_recent_message_time);
                    vh.avCount = (AngleView) convertView.findViewById(R.id.av_item_recent_message);
                    convertView.setTag(vh);
                    break;
                default:
                    break;
            }

        } else {
            switch (type) {
                case TYPE_MEMBER:
                case TYPE_GROUP:
                    // A recycled view always comes from a row of the same type, so its tag holds
                    // the matching ViewHolder.
                    vh = (ViewHolder) convertView.getTag();
                    break;
                default:
                    break;
            }

        }
        // Rows are filled only when getUser returns non-null; otherwise the view is returned as
        // inflated or recycled, with no data set.
        if (CloudTrainingApplication.getUser(context) != null) {

            ImMessage imMessage = listContent.get(position);
            if (imMessage != null) {
                //人员
                if (type == TYPE_MEMBER) {
                    // When the current account sent the message, the peer is the recipient, so its
                    // profile is looked up by toAccno; otherwise it is looked up by fromAccno. The
                    // raw account string is shown as the name when there is no profile or the
                    // nickname is empty.
                    if (CloudTrainingApplication.getApp().getMsgFrom().equals(imMessage.getFromAccno())) {
                        ImUserInfo imUserInfo = ImDbUtil.getImUserInfo(imMessage.getToAccno());
                        if (imUserInfo != null) {
                            CloudTrainingApplication.loadImage(context, vh.civ, imUserInfo.getHeadImg(), R.drawable.defa_chat_head);
                            vh.tvName.setText(TextUtils.isEmpty(imUserInfo.getNickName()) ? imMessage.getToAccno() : imUserInfo.getNickName());
                        } else {
                            vh.tvName.setText(imMessage.getToAccno());
                        }
                    } else {
                        ImUserInfo imUserInfo = ImDbUtil.getImUserInfo(imMessage.getFromAccno());
                        if (imUserInfo != null) {
                            CloudTrainingApplication.loadImage(context, vh.civ, imUserInfo.getHeadImg(), R.drawable.defa_chat_head);
                            vh.tvName.setText(TextUtils.isEmpty(imUserInfo.getNickName()) ? imMessage.getFromAccno() : imUserInfo.getNickName());
                        } else {
                            vh.tvName.setText(imMessage.getFromAccno());
                        }
                    }


                    // The content is Base64-decoded and then checked against the MsgType markers
                    // in a fixed order. A text message shows the decoded string without its first
                    // 8 characters, and each other kind shows a fixed label.
                    String msgContent = Utils.decodeBase642(imMessage.getContent());
                    if (msgContent.contains(MsgType.TEXT.getType())) {
                        vh.tvContent.setStaticText(msgContent.substring(8, msgContent.length()));
                    } else if (msgContent.contains(MsgType.PICTURE.getType())) {
                        vh.tvContent.setStaticText("[图片]");
                    } else if (msgContent.contains(MsgType.RECORD.getType())) {
                        vh.tvContent.setStaticText("[语音消息]");
                    } else if (msgContent.contains(MsgType.VIDEO.getType())) {
                        vh.tvContent.setStaticText("[视频]");
                    } else if (msgContent.contains(MsgType.FILE.getType())) {
                        vh.tvContent.setStaticText("[文件]");
                    }
                }
                //组
                else if (type == TYPE_GROUP) {
                    // Both the sender profile and the group record are looked up, and either may
                    // be null.
                    ImUserInfo imUserInfo = ImDbUtil.getImUserInfo(imMessage.getFromAccno());
                    ImGroupInfo imDbGroupInfo = ImDbUtil.getImGroupInfo(imMessage.getGroupId());
                    File file = imDbGroupInfo != null ? CacheUtil.getLocalGroupHeadFile(context, imDbGroupInfo.getGroupId()) : null;
                    // The cached head file is decoded only when it is longer than 12 bytes;
                    // File.length() is 0 for a missing file, so a head that was never cached is
                    // skipped and ivGroup is not touched.
                    if (file != null && file.length() > 12) {
                        vh.ivGroup.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                    }
                    if (imDbGroupInfo != null && imDbGroupInfo.getName() != null) {
                        vh.tvName.setText(imDbGroupInfo.getName());
                    }


                    // With a sender nickname, the preview starts with that name. A nickname longer
                    // than 8 characters is cut to its first 8 plus "...", so a 10-character name
                    // shows 8 characters, then "...", then ":" before the message text.
                    if (imUserInfo != null && imUserInfo.getNickName() != null) {
                        StringBuilder sb = new StringBuilder();
                        if (imUserInfo.getNickName().length() > 8) {
                            sb.append(imUserInfo.getNickName().substring(0, 8));
                            sb.append("...");
                        } else {
                            sb.append(imUserInfo.getNickName());
                        }
                        sb.append(":");
                        String msgContent = Utils.decodeBase642(imMessage.getContent());
                        if (msgContent.contains(MsgType.TEXT.getType())) {
                            sb.append(msgContent.substring(8, msgContent.length()));
                        } else if (msgContent.contains(MsgType.PICTURE.getType())) {
                            sb.append("[图片]");
                        } else if (msgContent.contains(MsgType.AUDIO.getType())) {
                            sb.append("[语音消息]");
                        } else if (msgContent.contains(MsgType.VIDEO.getType())) {
                            sb.append("[视频]");
                        } else if (msgContent.contains(MsgType.FILE.getType())) {
                            sb.append("[文件]");
                        }
                        vh.tvContent.setStaticText(sb.toString());

                    } else {
                        // Without a sender nickname, the preview is the message alone, using the
                        // same kind labels as above.
                        String msgContent = Utils.decodeBase642(imMessage.getContent());
                        if (msgContent.contains(MsgType.TEXT.getType())) {
                            vh.tvContent.setStaticText(msgContent.substring(8, msgContent.length()));
                        } else if (msgContent.contains(MsgType.PICTURE.getType())) {
                            vh.tvContent.setStaticText("[图片]");
                        } else if (msgContent.contains(MsgType.AUDIO.getType())) {
                            vh.tvContent.setStaticText("[语音消息]");
                        } else if (msgContent.contains(MsgType.VIDEO.getType())) {
                            vh.tvContent.setStaticText("[视频]");
                        } else if (msgContent.contains(MsgType.FILE.getType())) {
                            vh.tvContent.setStaticText("[文件]");
                        }
                    }
                }
                //时间可能是日期字符串，也可能是毫秒数
                if (imMessage.getTime().startsWith("2")) {
                    // A time starting with "2" is parsed as a date string by DateUtil.getLongTime.
                    // Any other value must be a plain millisecond count, or Long.valueOf throws
                    // NumberFormatException.
                    vh.tvTime.setText(DateUtil.getFormatTimeRemain(DateUtil
                            .getLongTime(imMessage.getTime())));
                } else {
                    vh.tvTime.setText(DateUtil.getFormatTimeRemain(Long
                            .valueOf(imMessage.getTime())));
                }

                // For a one-to-one chat, the unread count is keyed by the current account and the
                // peer, chosen the same way as the name above. For a group, it comes from the
                // group's ImUnReadCount record, and a missing record counts as 0.
                int count = 0;
                if (imMessage.isP2PMessage()) {
                    if (CloudTrainingApplication.getApp().getMsgFrom().equals(imMessage.getFromAccno())) {
                        count = ImDbUtil.getUnReadCountO2O(CloudTrainingApplication
                                .getApp().getMsgFrom(), imMessage.getToAccno());
                    } else {
                        count = ImDbUtil.getUnReadCountO2O(CloudTrainingApplication
                                .getApp().getMsgFrom(), imMessage.getFromAccno());
                    }
                } else {
                    ImUnReadCount unReadCount = ImDbUtil.getRealImUnReadCountGroup(CloudTrainingApplication
                            .getApp().getMsgFrom(), imMessage.getGroupId());
                    if (unReadCount != null) {
                        count = unReadCount.getNoread();
                    }
                }

                // Visibility is set on both branches because the row may be recycled from one that
                // showed a badge.
                if (count == 0) {
                    vh.avCount.setVisibility(View.GONE);
                } else {
                    vh.avCount.setVisibility(View.VISIBLE);
                    vh.avCount.setMsgText(count);
                }

            }
        }
        return convertView;
    }

    /**
     * Holds the cached child views of one row; only the fields for its layout are set, civ for
     * member rows and ivGroup for group rows.
     */
    class ViewHolder {
        TextView tvName;

        GifTextView tvContent;

        CircleImageView civ;

        ImageView ivGroup;

        TextView tvTime;

        AngleView avCount;
    }
}
