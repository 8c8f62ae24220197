/*
 * Renders a chat conversation as RecyclerView rows from a shared LinkedList of BeanYxlAll
 * messages, picking one of eight row layouts from the sender (the current user or someone else)
 * and the message kind (text, picture, voice record or file). Each bind decodes the Base64 body,
 * strips its eight-character type prefix, and then shows text, loads a local or server image,
 * prepares voice playback, or shows file details with download and open actions. Own messages also
 * show sending or failed states, and a failed one can be resent through SendMsgUtils, which
 * receives the shared list and this adapter. Voice playback is coordinated across rows by three
 * fields: the serial being played, the serial played before it, and the list index of the last
 * tapped row.
 */
package com.welvelin.cloudtraining.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.activity.ImSocketMessageActivity;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.activity.SpaceImageDetailActivity;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.im.persist.ImDbUtil;
import com.welvelin.cloudtraining.im.persist.bean.ImUserInfo;
import com.welvelin.cloudtraining.socket.bean.BeanImFileMsg;
import com.welvelin.cloudtraining.socket.bean.BeanYxlAll;
import com.welvelin.cloudtraining.socket.bean.MsgStatusType;
import com.welvelin.cloudtraining.socket.bean.MsgTransferMemberType;
import com.welvelin.cloudtraining.socket.bean.MsgType;
import com.welvelin.cloudtraining.socket.listener.OnFileDownloadListener;
import com.welvelin.cloudtraining.socket.utils.DateUtil;
import com.welvelin.cloudtraining.socket.utils.SendMsgUtils;
import com.welvelin.cloudtraining.socket.utils.Utils;
import com.welvelin.cloudtraining.socket.utils.VoiceUtils;
import com.welvelin.cloudtraining.socket.view.DialogResend;
import com.welvelin.cloudtraining.util.BitmapLoader;
import com.welvelin.cloudtraining.util.FileOpenUtil;
import com.welvelin.cloudtraining.util.gif.GifTextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.bradanix.yrecyclerview.adapter.YRecyclerViewAdapter;

import java.io.File;
import java.util.LinkedList;

/**
 * Implements the M-prefixed hooks of YRecyclerViewAdapter: getItemSize gives the row count,
 * getMItemViewType picks a layout, onMCreateViewHolder inflates it and onBindViewMHolder fills it
 * from listContent.
 */
public class MsgSocketAdapter extends YRecyclerViewAdapter {

    /**
     * Row view types produced by getMItemViewType and matched in onMCreateViewHolder and
     * onBindViewMHolder; even values are the current user's rows and odd values are other people's
     * rows.
     */
    private static final int MSG_TYPE_MINE_FILE = 6;
    private static final int MSG_TYPE_MINE_RECORD = 4;
    private static final int MSG_TYPE_OTHER_RECORD = 5;
    private static final int MSG_TYPE_MINE_PICTURE = 2;
    private static final int MSG_TYPE_MINE_TEXT = 0;
    private static final int MSG_TYPE_OTHER_PICTURE = 3;
    private static final int MSG_TYPE_OTHER_TEXT = 1;
    private static final int MSG_TYPE_OTHER_FILE = 7;
    /**
     * The list object is passed in by the caller and handed on to SendMsgUtils on every send and
     * upload, so this adapter, the activity and the send utilities all work on the same list; bind
     * positions index straight into it.
     */
    private LinkedList<BeanYxlAll> listContent;
    private ImSocketMessageActivity context;
    /**
     * Serial of the voice message tapped most recently; startVoiceAnim compares it with
     * oldPlayVoiceSerial to tell a first tap on a row (play) from a second tap on the same row
     * (stop).
     */
    private String currentoldPlayVoiceSerial = "";
    /**
     * Serial that currentoldPlayVoiceSerial held before the latest tap; recordItem stops the
     * animation of a rebound row whose serial matches it, and playback completion clears it.
     */
    private String oldPlayVoiceSerial = "";
    /**
     * List index of the voice row tapped last, or -1 when nothing is playing; the next tap on a
     * voice row uses it to refresh that earlier row.
     */
    private int oldPosition = -1;
    private BitmapLoader loader;
    /**
     * Profile of the chat partner, looked up only for PEER conversations and otherwise left null,
     * in which case getUserHeader draws no avatar.
     */
    private ImUserInfo otherInfo;
    /**
     * Profile of the current user, used for the avatar on every own-message row regardless of
     * conversation type.
     */
    private ImUserInfo myInfo;
    /**
     * Received rows load the sender's avatar only when this is PEER.
     */
    private MsgTransferMemberType msgTransferMemberType;

    /**
     * from is the partner's id and is only used to look up otherInfo for PEER conversations; the
     * current user's profile is always looked up from the application's message id, the same id
     * getMItemViewType compares senders against.
     */
    public MsgSocketAdapter(ImSocketMessageActivity context, LinkedList<BeanYxlAll> listContent, String from,
            MsgTransferMemberType msgTransferMemberType) {
        super(context);
        this.listContent = listContent;
        this.context = context;
        this.msgTransferMemberType = msgTransferMemberType;
        loader = new BitmapLoader(context);
        if (msgTransferMemberType == MsgTransferMemberType.PEER){
            otherInfo = ImDbUtil.getImUserInfo(from);
        }
        myInfo = ImDbUtil.getImUserInfo(CloudTrainingApplication.getApp().getMsgFrom());
    }

    /**
     * Maps each of the eight view types to its own layout and holder class; any value outside 0 to
     * 7 leaves the holder null, and getMItemViewType only returns values in that range.
     */
    @Override
    public RecyclerView.ViewHolder onMCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == MSG_TYPE_MINE_TEXT) {
            View viewMText = LayoutInflater.from(context).inflate(R.layout.item_im_message_msg_mine, parent, false);
            holder = new MTextViewHolder(viewMText);
        } else if (viewType == MSG_TYPE_MINE_PICTURE) {
            View viewMPic = LayoutInflater.from(context).inflate(R.layout.item_im_message_pic_mine, parent, false);
            holder = new MImgViewHolder(viewMPic);
        } else if (viewType == MSG_TYPE_MINE_RECORD) {
            View viewMRecord = LayoutInflater.from(context).inflate(R.layout.item_im_message_record_mine, parent, false);
            holder = new MRecordViewHolder(viewMRecord);
        } else if (viewType == MSG_TYPE_OTHER_TEXT) {
            View viewOText = LayoutInflater.from(context).inflate(R.layout.item_im_message_msg_other, parent, false);
            holder = new OTextViewHolder(viewOText);
        } else if (viewType == MSG_TYPE_OTHER_PICTURE) {
            View viewOPic = LayoutInflater.from(context).inflate(R.layout.item_im_message_pic_other, parent, false);
            holder = new OImgViewHolder(viewOPic);
        } else if (viewType == MSG_TYPE_OTHER_RECORD) {
            View viewORecord = LayoutInflater.from(context).inflate(R.layout.item_im_message_record_other, parent, false);
            holder = new ORecordViewHolder(viewORecord);
        } else if (viewType == MSG_TYPE_MINE_FILE) {
            View viewOFile = LayoutInflater.from(context).inflate(R.layout.item_im_message_file_mine, parent, false);
            holder = new MFileViewHolder(viewOFile);
        } else if (viewType == MSG_TYPE_OTHER_FILE) {
            View viewOFile = LayoutInflater.from(context).inflate(R.layout.item_im_message_file_other, parent, false);
            holder = new OFileViewHolder(viewOFile);
        }
        return holder;
    }

    /**
     * Fills one row in two stages: first, a message still marked sending ("0") is turned to failed
     * ("1") in memory and in the database once it is older than five minutes, or ten for own
     * files; then, only if the message has a body, the holder is cast by view type and its time
     * label, status controls, content and avatar are set. position indexes listContent, while
     * dexPosition is the value passed to getItemViewType.
     */
    @Override
    public void onBindViewMHolder(final RecyclerView.ViewHolder holder, final int position, int dexPosition) {
        final BeanYxlAll beanYxlAll = listContent.get(position);
        // The first message always shows its time label whatever showData it was loaded with; the
        // flag is set on the shared list item, so it stays set on later binds.
        if (position == 0) {
            beanYxlAll.setShowData(true);
        }
        // The view type is read from dexPosition, not position, and then compared with the
        // MSG_TYPE constants below.
        int type = getItemViewType(dexPosition);
        if (beanYxlAll.getParams().getStatus().equals("0")) {
            // A date beginning with "1" is read as epoch milliseconds and one beginning with "2"
            // as a formatted date parsed by DateUtil.getLongTime; any other form skips the timeout
            // check entirely.
            if (beanYxlAll.getDate().startsWith("1")) {
                long currentTime = System.currentTimeMillis();
                long time2 = Long.parseLong(beanYxlAll.getDate());
                // Timeout example: a message stamped 400,000 ms ago exceeds the 300,000 ms limit
                // and is marked failed, but as an own file it stays under the 600,000 ms limit and
                // keeps its sending state.
                int time_5 = 1000 * 60 * 5;
                if (type == MSG_TYPE_MINE_FILE) {
                    time_5 = 1000 * 60 * 10;
                }
                if (currentTime - time2 > time_5) {
                    // Setting status "1" on the bean makes the resend button appear further down
                    // in this same bind, and the database write keeps the stored record failed
                    // after a reload.
                    beanYxlAll.getParams().setStatus("1");
                    // Passes the message's own time in milliseconds, parsed the same way as in the
                    // branch below, whereas resendMsg passes the current time.
                    ImDbUtil.updateP2PMessageStatus(beanYxlAll.getSerial(), 1, Long.parseLong(beanYxlAll.getDate()));
                }
            } else if (beanYxlAll.getDate().startsWith("2")) {
                long time2 = DateUtil.getLongTime(beanYxlAll.getDate());
                long currentTime = System.currentTimeMillis();
                int time_5 = 1000 * 60 * 5;
                if (type == MSG_TYPE_MINE_FILE) {
                    time_5 = 1000 * 60 * 10;
                }
                if (currentTime - time2 > time_5) {
                    beanYxlAll.getParams().setStatus("1");
                    ImDbUtil.updateP2PMessageStatus(beanYxlAll.getSerial(), 1, time2);
                }
            }
        }
        // Rows without params or with an empty body are not touched at all, so their holder keeps
        // whatever it last showed.
        if (beanYxlAll.getParams() != null && !TextUtils.isEmpty(beanYxlAll.getParams().getBody())) {
            if (type == MSG_TYPE_MINE_TEXT) {
                final MTextViewHolder mTextViewHolder = (MTextViewHolder) holder;
                if (beanYxlAll.isShowData()) {
                    mTextViewHolder.tvMsgTime.setVisibility(View.VISIBLE);
                    // Time label: a date starting with "1" is converted with Long.valueOf and any
                    // other date with getLongTime, then the util DateUtil formats it; every row
                    // type repeats this pattern.
                    mTextViewHolder.tvMsgTime.setText(com.welvelin.cloudtraining.util.DateUtil.formatTimeToStr(
                            beanYxlAll.getDate().startsWith("1") ? Long.valueOf(beanYxlAll.getDate()) : com.welvelin.cloudtraining.util.DateUtil.getLongTime(
                                    beanYxlAll.getDate())));
                } else {
                    mTextViewHolder.tvMsgTime.setVisibility(View.GONE);
                }
                // A missing status counts as still sending, so the spinner stays until a status
                // arrives; status "1" hides the spinner and shows the resend button, and any other
                // status hides both.
                if (!haveStatus(beanYxlAll) || beanYxlAll.getParams().getStatus().equals("0")) {// 消息未发送成功，显示加载菊花
                    mTextViewHolder.pbMessageSending.setVisibility(View.VISIBLE);
                } else {
                    mTextViewHolder.pbMessageSending.setVisibility(View.GONE);
                    if (beanYxlAll.getParams().getStatus().equals("1")) {
                        mTextViewHolder.btnSendFailResend.setVisibility(View.VISIBLE);
                        mTextViewHolder.btnSendFailResend.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The confirmation dialog must be accepted before anything is
                                // sent; the spinner and button are switched at once so the row
                                // reads as sending until the next bind redraws it from the status.
                                new DialogResend(context, new DialogResend.OnResendListener() {

                                    @Override
                                    public void onResend() {
                                        mTextViewHolder.pbMessageSending.setVisibility(View.VISIBLE);
                                        mTextViewHolder.btnSendFailResend.setVisibility(View.GONE);
                                        resendMsg(beanYxlAll, position);
                                    }
                                }).show();
                            }
                        });
                    } else {
                        mTextViewHolder.btnSendFailResend.setVisibility(View.GONE);
                    }
                }
                if (haveBody(beanYxlAll)) {
                    String msgContent = Utils.decodeBase642(beanYxlAll.getParams().getBody());
                    // Bodies that start with the TEXT type marker lose their first eight
                    // characters; any other body is shown whole, unlike received text, which is
                    // always cut.
                    if (msgContent.startsWith(MsgType.TEXT.getType())) {
                        mTextViewHolder.tvMessage.setText(msgContent.substring(8, msgContent.length()));
                    } else {
                        mTextViewHolder.tvMessage.setText(msgContent);
                    }
                }
                getUserHeader(myInfo, mTextViewHolder.ivHead);
            } else if (type == MSG_TYPE_MINE_PICTURE) {// 发送图片
                final MImgViewHolder mImgViewHolder = (MImgViewHolder) holder;
                if (beanYxlAll.isShowData()) {
                    mImgViewHolder.tvMsgTime.setVisibility(View.VISIBLE);
                    mImgViewHolder.tvMsgTime.setText(com.welvelin.cloudtraining.util.DateUtil.formatTimeToStr(
                            beanYxlAll.getDate().startsWith("1") ? Long.valueOf(beanYxlAll.getDate()) : com.welvelin.cloudtraining.util.DateUtil.getLongTime(
                                    beanYxlAll.getDate())));
                } else {
                    mImgViewHolder.tvMsgTime.setVisibility(View.GONE);
                }
                // Decoded once here and captured as final by both the resend handler and the
                // preview click handler below.
                final String msgContent = Utils.decodeBase642(beanYxlAll.getParams().getBody());
                // Unlike the text row, the picture row also hides the resend button while sending,
                // so a recycled holder that showed a failed message does not keep its button.
                if (!haveStatus(beanYxlAll) || beanYxlAll.getParams().getStatus().equals("0")) {// 消息未发送成功并且不是发送失败，显示加载菊花
                    mImgViewHolder.btnSendFailResend.setVisibility(View.GONE);
                    mImgViewHolder.pb.setVisibility(View.VISIBLE);// 消息未发送成功，显示加载菊花
                } else {
                    mImgViewHolder.pb.setVisibility(View.GONE);
                    if (beanYxlAll.getParams().getStatus().equals("1")) {
                        mImgViewHolder.btnSendFailResend.setVisibility(View.VISIBLE);
                        mImgViewHolder.btnSendFailResend.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                new DialogResend(context, new DialogResend.OnResendListener() {

                                    @Override
                                    public void onResend() {
                                        mImgViewHolder.pb.setVisibility(View.VISIBLE);
                                        mImgViewHolder.btnSendFailResend.setVisibility(View.GONE);
                                        // Any slash in the decoded body marks it as a local file
                                        // path, so the picture is uploaded again from that path
                                        // after the prefix is stripped, with 0 where the voice row
                                        // passes a duration; a body without a slash is resent as
                                        // stored through resendMsg.
                                        if (msgContent.contains("/storage/") || msgContent.contains("/")) {
                                            SendMsgUtils.uploadFile(msgContent.substring(8, msgContent.length()), listContent, MsgType.PICTURE,
                                                beanYxlAll.getTo().getList(), 0, beanYxlAll.getSerial(), MsgSocketAdapter.this);
                                        } else {
                                            resendMsg(beanYxlAll, position);
                                        }
                                    }
                                }).show();
                            }
                        });
                    } else {
                        mImgViewHolder.btnSendFailResend.setVisibility(View.GONE);
                    }
                }
                // The placeholder is set before any loading starts, so a recycled view does not
                // show a previous message's picture while the new one is fetched.
                mImgViewHolder.ivPic.setImageResource(R.drawable.im_message_pic_default);
                mImgViewHolder.ivPic.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The preview activity receives the thumbnail's on-screen position and
                        // size along with the image: a body holding JSON with filekey passes that
                        // key, any other body passes the stripped body itself.
                        int[] mLocation = new int[2];
                        mImgViewHolder.ivPic.getLocationOnScreen(mLocation);
                        Intent intent = new Intent(context, SpaceImageDetailActivity.class);
                        if (msgContent.contains("filekey")) {
                            BeanImFileMsg beanImFileMsg = JSONObject.parseObject(msgContent.substring(8, msgContent.length()), BeanImFileMsg.class);
                            intent.putExtra("images", beanImFileMsg.getFilekey());
                        } else {
                            intent.putExtra("images", msgContent.substring(8, msgContent.length()));
                        }
                        intent.putExtra("locationX", mLocation[0]);
                        intent.putExtra("locationY", mLocation[1]);
                        intent.putExtra("width", mImgViewHolder.ivPic.getWidth());
                        intent.putExtra("height", mImgViewHolder.ivPic.getHeight());
                        intent.putExtra("from", 1001);
                        context.startActivity(intent);
                    }
                });
                // Image source order: the bean's local image path if set, else a body path
                // containing /storage/ decoded from disk at 200 by 200, else a server image by
                // filekey or by the stripped body itself.
                if (TextUtils.isEmpty(beanYxlAll.getLocImgPath())) {
                    if (msgContent.contains("/storage/")) {
                        Utils.getLocaImg(mImgViewHolder.ivPic, msgContent.substring(8, msgContent.length()), 200, 200);
                    } else {
                        if (msgContent.contains("filekey")) {
                            BeanImFileMsg beanImFileMsg = JSONObject.parseObject(msgContent.substring(8, msgContent.length()), BeanImFileMsg.class);
                            loadServiceImg(mImgViewHolder.ivPic, beanImFileMsg.getFilekey(), mImgViewHolder.pb);
                        } else {
                            loadServiceImg(mImgViewHolder.ivPic, msgContent.substring(8, msgContent.length()), mImgViewHolder.pb);
                        }
                    }
                } else {
                    Utils.getLocaImg(mImgViewHolder.ivPic, beanYxlAll.getLocImgPath(), 200, 200);
                }
                // A message flagged as sent successfully hides the spinner even if the status
                // check above made it visible.
                if (haveBody(beanYxlAll) && beanYxlAll.isSendSuccess()) {
                    mImgViewHolder.pb.setVisibility(View.GONE);
                }
                getUserHeader(myInfo, mImgViewHolder.ivHead);
            } else if (type == MSG_TYPE_MINE_RECORD) {// 发送语音
                final MRecordViewHolder mRecordViewHolder = (MRecordViewHolder) holder;
                if (beanYxlAll.isShowData()) {
                    mRecordViewHolder.tvMsgTime.setVisibility(View.VISIBLE);
                    mRecordViewHolder.tvMsgTime.setText(com.welvelin.cloudtraining.util.DateUtil.formatTimeToStr(
                            beanYxlAll.getDate().startsWith("1") ? Long.valueOf(beanYxlAll.getDate()) : com.welvelin.cloudtraining.util.DateUtil.getLongTime(
                                    beanYxlAll.getDate())));
                } else {
                    mRecordViewHolder.tvMsgTime.setVisibility(View.GONE);
                }
                final String msgContent = Utils.decodeBase642(beanYxlAll.getParams().getBody());
                // Same status handling as the picture row: spinner while sending or without
                // status, resend button only for status "1".
                if (!haveStatus(beanYxlAll) || beanYxlAll.getParams().getStatus().equals("0")) {// 消息未发送成功并且不是发送失败，显示加载菊花
                    mRecordViewHolder.btnSendFailResend.setVisibility(View.GONE);
                    mRecordViewHolder.pb.setVisibility(View.VISIBLE);// 消息未发送成功，显示加载菊花
                } else {
                    mRecordViewHolder.pb.setVisibility(View.GONE);
                    if (beanYxlAll.getParams().getStatus().equals("1")) {
                        mRecordViewHolder.btnSendFailResend.setVisibility(View.VISIBLE);
                        mRecordViewHolder.btnSendFailResend.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                new DialogResend(context, new DialogResend.OnResendListener() {

                                    @Override
                                    public void onResend() {
                                        mRecordViewHolder.btnSendFailResend.setVisibility(View.GONE);
                                        mRecordViewHolder.pb.setVisibility(View.VISIBLE);
                                        if (msgContent.contains("/storage/") || msgContent.contains("/")) {
                                            // A voice record is re-uploaded with its duration,
                                            // measured from the local file by
                                            // getRecordDurationLong, where the picture path passes
                                            // 0.
                                            SendMsgUtils.uploadFile(msgContent.substring(8, msgContent.length()), listContent, MsgType.RECORD,
                                                    beanYxlAll.getTo().getList(), Utils.getRecordDurationLong(context, msgContent.substring(8, msgContent.length())), beanYxlAll.getSerial(),
                                                    MsgSocketAdapter.this);
                                        } else {
                                            resendMsg(beanYxlAll, position);
                                        }
                                    }
                                }).show();
                            }
                        });
                    } else {
                        mRecordViewHolder.btnSendFailResend.setVisibility(View.GONE);
                    }
                }
                // recordItem receives the still-encoded body and decodes it itself; the final true
                // selects the outgoing icon set.
                recordItem(position, beanYxlAll.getParams().getBody(), beanYxlAll.getSerial(), type, mRecordViewHolder.tvVoiceLength, mRecordViewHolder.imgVoice,
                        mRecordViewHolder.lltVoice, true);
                getUserHeader(myInfo, mRecordViewHolder.ivHead);
            } else if (type == MSG_TYPE_OTHER_TEXT) {// 接收文本
                final OTextViewHolder oTextViewHolder = (OTextViewHolder) holder;
                if (beanYxlAll.isShowData()) {
                    oTextViewHolder.tvMsgTime.setVisibility(View.VISIBLE);
                    oTextViewHolder.tvMsgTime.setText(com.welvelin.cloudtraining.util.DateUtil.formatTimeToStr(
                            beanYxlAll.getDate().startsWith("1") ? Long.valueOf(beanYxlAll.getDate()) : com.welvelin.cloudtraining.util.DateUtil.getLongTime(
                                    beanYxlAll.getDate())));
                } else {
                    oTextViewHolder.tvMsgTime.setVisibility(View.GONE);
                }
                final String msgContent = Utils.decodeBase642(beanYxlAll.getParams().getBody());
                // Received text always drops the first eight characters, whatever type marker they
                // hold.
                oTextViewHolder.tvMessage.setText(msgContent.substring(8, msgContent.length()));
                // The sender's avatar is drawn only in PEER conversations, because otherInfo is
                // only looked up then and stays null otherwise.
                if (msgTransferMemberType == MsgTransferMemberType.PEER){
                    getUserHeader(otherInfo, oTextViewHolder.ivHead);
                }
            } else if (type == MSG_TYPE_OTHER_PICTURE) {// 接收图片，图片的发送是先上传图片的链接，所以直接加载图片。
                final OImgViewHolder oImgViewHolder = (OImgViewHolder) holder;
                if (beanYxlAll.isShowData()) {
                    oImgViewHolder.tvMsgTime.setVisibility(View.VISIBLE);
                    oImgViewHolder.tvMsgTime.setText(com.welvelin.cloudtraining.util.DateUtil.formatTimeToStr(
                            beanYxlAll.getDate().startsWith("1") ? Long.valueOf(beanYxlAll.getDate()) : com.welvelin.cloudtraining.util.DateUtil.getLongTime(
                                    beanYxlAll.getDate())));
                } else {
                    oImgViewHolder.tvMsgTime.setVisibility(View.GONE);
                }
                // The default picture is set first for the same recycling reason as the own
                // picture row.
                oImgViewHolder.ivPic.setImageResource(R.drawable.im_message_pic_default);
                final String msgContent = Utils.decodeBase642(beanYxlAll.getParams().getBody());
                oImgViewHolder.ivPic.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int[] mLocation = new int[2];
                        oImgViewHolder.ivPic.getLocationOnScreen(mLocation);
                        Intent intent = new Intent(context, SpaceImageDetailActivity.class);
                        if (msgContent.contains("filekey")) {
                            BeanImFileMsg beanImFileMsg = JSONObject.parseObject(msgContent.substring(8, msgContent.length()), BeanImFileMsg.class);
                            intent.putExtra("images", beanImFileMsg.getFilekey());
                        } else {
                            intent.putExtra("images", msgContent.substring(8, msgContent.length()));
                        }
                        intent.putExtra("locationX", mLocation[0]);
                        intent.putExtra("locationY", mLocation[1]);
                        intent.putExtra("width", oImgViewHolder.ivPic.getWidth());
                        intent.putExtra("height", oImgViewHolder.ivPic.getHeight());
                        intent.putExtra("from", 1001);
                        context.startActivity(intent);
                    }
                });
                if (msgContent.contains("/storage/") && !msgContent.contains("/")) {
                    Utils.getLocaImg(oImgViewHolder.ivPic, msgContent.substring(8, msgContent.length()), 200, 200);
                } else {
                    if (msgContent.contains("filekey")) {
                        BeanImFileMsg beanImFileMsg = JSONObject.parseObject(msgContent.substring(8, msgContent.length()), BeanImFileMsg.class);
                        // Received picture rows have no progress bar, so null is passed;
                        // loadServiceImg checks pb for null in every callback.
                        loadServiceImg(oImgViewHolder.ivPic, beanImFileMsg.getFilekey(), null);
                    } else {
                        loadServiceImg(oImgViewHolder.ivPic, msgContent.substring(8, msgContent.length()), null);
                    }
                }
                if (msgTransferMemberType == MsgTransferMemberType.PEER){
                    getUserHeader(otherInfo, oImgViewHolder.ivHead);
                }
            } else if (type == MSG_TYPE_OTHER_RECORD) {// 接收语音
                ORecordViewHolder oRecordViewHolder = (ORecordViewHolder) holder;
                if (beanYxlAll.isShowData()) {
                    oRecordViewHolder.tvMsgTime.setVisibility(View.VISIBLE);
                    oRecordViewHolder.tvMsgTime.setText(com.welvelin.cloudtraining.util.DateUtil.formatTimeToStr(
                            beanYxlAll.getDate().startsWith("1") ? Long.valueOf(beanYxlAll.getDate()) : com.welvelin.cloudtraining.util.DateUtil.getLongTime(
                                    beanYxlAll.getDate())));
                } else {
                    oRecordViewHolder.tvMsgTime.setVisibility(View.GONE);
                }
                // false selects the incoming icon set; tapping the row plays or downloads through
                // the same path as own voice rows.
                recordItem(position, beanYxlAll.getParams().getBody(), beanYxlAll.getSerial(), type, oRecordViewHolder.tvVoiceLength, oRecordViewHolder.imgVoice,
                        oRecordViewHolder.lltVoice, false);
                if (msgTransferMemberType == MsgTransferMemberType.PEER){
                    getUserHeader(otherInfo, oRecordViewHolder.ivHead);
                }
            } else if (type == MSG_TYPE_MINE_FILE) {// 自己发送的文件
                MFileViewHolder mFileViewHolder = (MFileViewHolder) holder;
                if (beanYxlAll.isShowData()) {
                    mFileViewHolder.tvMsgTime.setVisibility(View.VISIBLE);
                    mFileViewHolder.tvMsgTime.setText(com.welvelin.cloudtraining.util.DateUtil.formatTimeToStr(
                            beanYxlAll.getDate().startsWith("1") ? Long.valueOf(beanYxlAll.getDate()) : com.welvelin.cloudtraining.util.DateUtil.getLongTime(
                                    beanYxlAll.getDate())));
                } else {
                    mFileViewHolder.tvMsgTime.setVisibility(View.GONE);
                }
                // The time label is set here; fileItemMineSetDate fills the status label, resend
                // controls, name, size and tap action.
                fileItemMineSetDate(mFileViewHolder, beanYxlAll, position);
                getUserHeader(myInfo, mFileViewHolder.ivHead);
            } else if (type == MSG_TYPE_OTHER_FILE) {// 接收 文件
                OFileViewHolder oFileViewHolder = (OFileViewHolder) holder;
                if (beanYxlAll.isShowData()) {
                    oFileViewHolder.tvMsgTime.setVisibility(View.VISIBLE);
                    oFileViewHolder.tvMsgTime.setText(com.welvelin.cloudtraining.util.DateUtil.formatTimeToStr(
                            beanYxlAll.getDate().startsWith("1") ? Long.valueOf(beanYxlAll.getDate()) : com.welvelin.cloudtraining.util.DateUtil.getLongTime(
                                    beanYxlAll.getDate())));
                } else {
                    oFileViewHolder.tvMsgTime.setVisibility(View.GONE);
                }
                // fileItemOtherSetDate fills name, size, download state and the tap action that
                // downloads or opens the file.
                fileItemOtherSetDate(oFileViewHolder, beanYxlAll);
                if (msgTransferMemberType == MsgTransferMemberType.PEER){
                    getUserHeader(otherInfo, oFileViewHolder.ivHead);
                }
            }
        }
    }

    /**
     * Loads the avatar through the application's image loader with defa_chat_head as the fallback
     * drawable; when the profile or its head image is null nothing is set, so a recycled row keeps
     * the avatar it already showed.
     */
    private void getUserHeader(ImUserInfo imUserInfo, final ImageView ivHead){
        if (imUserInfo != null && imUserInfo.getHeadImg() != null) {
            CloudTrainingApplication.loadImage(context, ivHead, imUserInfo.getHeadImg(), R.drawable.defa_chat_head);
        }
    }

    /**
     * 发送语音
     */
    private class MRecordViewHolder extends RecyclerView.ViewHolder {

        ImageView ivHead;
        ProgressBar pb;
        TextView tvMsgTime;
        ImageButton btnSendFailResend;
        ImageView imgVoice;
        TextView tvVoiceLength;
        LinearLayout lltVoice;

        /**
         * Outgoing voice rows use imgHeader for the avatar, unlike text and picture rows; the
         * resend button starts INVISIBLE, keeping its layout space, until a bind decides its
         * state.
         */
        MRecordViewHolder(View itemView) {
            super(itemView);
            ivHead = (ImageView) itemView.findViewById(R.id.imgHeader);
            pb = (ProgressBar) itemView.findViewById(R.id.pb_item_im_message_sending);
            imgVoice = (ImageView) itemView.findViewById(R.id.imgVoice);
            tvVoiceLength = (TextView) itemView.findViewById(R.id.tvVoiceLength);
            tvMsgTime = (TextView) itemView.findViewById(R.id.tvMsgTime);
            btnSendFailResend = (ImageButton) itemView.findViewById(R.id.btnSendFailResend);
            btnSendFailResend.setVisibility(View.INVISIBLE);
            lltVoice = (LinearLayout) itemView.findViewById(R.id.lltVoice);

        }
    }

    /**
     * 发送图片
     */

    private class MImgViewHolder extends RecyclerView.ViewHolder {

        ImageView ivHead;
        ImageView ivPic;
        ProgressBar pb;
        ImageButton btnSendFailResend;
        TextView tvMsgTime;

        /**
         * The resend button starts INVISIBLE; onBindViewMHolder then switches it to VISIBLE or
         * GONE from the message status.
         */
        MImgViewHolder(View itemView) {
            super(itemView);
            ivHead = (ImageView) itemView.findViewById(R.id.civ_item_im_message_head_img);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_item_im_message_content);
            pb = (ProgressBar) itemView.findViewById(R.id.pb_item_im_message_sending);
            btnSendFailResend = (ImageButton) itemView.findViewById(R.id.btnSendFailResend);
            tvMsgTime = (TextView) itemView.findViewById(R.id.tvMsgTime);
            btnSendFailResend.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 发送文本
     */

    private class MTextViewHolder extends RecyclerView.ViewHolder {

        ImageView ivHead;
        GifTextView tvMessage;
        TextView tvMsgTime;
        ImageButton btnSendFailResend;
        ProgressBar pbMessageSending;

        /**
         * Outgoing text rows have their own pbMessageSending spinner id, unlike picture and voice
         * rows, which use pb_item_im_message_sending.
         */
        MTextViewHolder(View itemView) {
            super(itemView);
            ivHead = (ImageView) itemView.findViewById(R.id.civ_item_im_message_head_img);
            tvMessage = (GifTextView) itemView.findViewById(R.id.tMessageContent);
            tvMsgTime = (TextView) itemView.findViewById(R.id.tvMsgTime);
            btnSendFailResend = (ImageButton) itemView.findViewById(R.id.btnSendFailResend);
            btnSendFailResend.setVisibility(View.INVISIBLE);
            pbMessageSending = (ProgressBar) itemView.findViewById(R.id.pbMessageSending);
        }

    }

    /**
     * 接收 图片
     */
    private class OImgViewHolder extends RecyclerView.ViewHolder {

        ImageView ivHead;
        ImageView ivPic;
        TextView tvMsgTime;

        /**
         * Received picture rows have no spinner or resend button, since status is only tracked for
         * own messages.
         */
        OImgViewHolder(View itemView) {
            super(itemView);
            ivHead = (ImageView) itemView.findViewById(R.id.civ_item_im_message_head_img);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_item_im_message_content);
            tvMsgTime = (TextView) itemView.findViewById(R.id.tvMsgTime);

        }
    }

    /**
     * 接收文本
     */
    private class OTextViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        GifTextView tvMessage;
        ProgressBar pb;
        TextView tvMsgTime;

        /**
         * Received text rows look up the same sending-spinner id as own picture rows; binding only
         * sets the text, time and avatar.
         */
        OTextViewHolder(View itemView) {
            super(itemView);
            ivHead = (ImageView) itemView.findViewById(R.id.civ_item_im_message_head_img);
            tvMessage = (GifTextView) itemView.findViewById(R.id.tv_item_im_message_content);
            pb = (ProgressBar) itemView.findViewById(R.id.pb_item_im_message_sending);
            tvMsgTime = (TextView) itemView.findViewById(R.id.tvMsgTime);
        }
    }

    /**
     * 接收语音
     */
    private class ORecordViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvMsgTime;
        ImageView imgVoice;
        TextView tvVoiceLength;
        LinearLayout lltVoice;


        /**
         * Received voice rows share the imgHeader, imgVoice, tvVoiceLength and lltVoice ids with
         * outgoing voice rows, which lets recordItem serve both.
         */
        ORecordViewHolder(View itemView) {
            super(itemView);
            ivHead = (ImageView) itemView.findViewById(R.id.imgHeader);
            tvMsgTime = (TextView) itemView.findViewById(R.id.tvMsgTime);
            imgVoice = (ImageView) itemView.findViewById(R.id.imgVoice);
            tvVoiceLength = (TextView) itemView.findViewById(R.id.tvVoiceLength);
            lltVoice = (LinearLayout) itemView.findViewById(R.id.lltVoice);
        }
    }

    /**
     * 自己发送的文件
     */
    private class MFileViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        ImageView imgSendFail;
        TextView tvFileName;
        TextView tvMsgTime;
        TextView tvFileSize;
        TextView tvFileSendStatus;
        LinearLayout lltFileMsgContent;
        ImageButton btnSendFailResend;


        /**
         * imgSendFail, tvFileSendStatus and btnSendFailResend are switched by fileItemMineSetDate
         * according to the message status.
         */
        MFileViewHolder(View itemView) {
            super(itemView);
            ivHead = (ImageView) itemView.findViewById(R.id.imgHeader);
            imgSendFail = (ImageView) itemView.findViewById(R.id.imgSendFail);
            tvFileName = (TextView) itemView.findViewById(R.id.tvFileName);
            tvMsgTime = (TextView) itemView.findViewById(R.id.tvMsgTime);
            tvFileSize = (TextView) itemView.findViewById(R.id.tvFileSize);
            tvFileSendStatus = (TextView) itemView.findViewById(R.id.tvFileSendStatus);
            lltFileMsgContent = (LinearLayout) itemView.findViewById(R.id.lltFileMsgContent);
            btnSendFailResend = (ImageButton) itemView.findViewById(R.id.btnSendFailResend);
            btnSendFailResend.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * 接收 文件
     */
    private class OFileViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvFileName;
        TextView tvFileSize;
        TextView tvMsgTime;
        TextView tvDownloadFail;
        TextView tvFileSendStatus;
        ProgressBar pbDownloadFile;
        LinearLayout lltFileMsgContent;


        /**
         * tvDownloadFail and pbDownloadFile are reset on every bind and then driven by the
         * download callbacks in fileItemOtherSetDate.
         */
        OFileViewHolder(View itemView) {
            super(itemView);
            ivHead = (ImageView) itemView.findViewById(R.id.imgHeader);
            tvFileName = (TextView) itemView.findViewById(R.id.tvFileName);
            tvFileSize = (TextView) itemView.findViewById(R.id.tvFileSize);
            tvMsgTime = (TextView) itemView.findViewById(R.id.tvMsgTime);
            tvDownloadFail = (TextView) itemView.findViewById(R.id.tvDownloadFail);
            tvFileSendStatus = (TextView) itemView.findViewById(R.id.tvFileSendStatus);
            pbDownloadFile = (ProgressBar) itemView.findViewById(R.id.pbDownloadFile);
            lltFileMsgContent = (LinearLayout) itemView.findViewById(R.id.lltFileMsgContent);
        }
    }

    /**
     * The count is read live from the shared list, so additions made by the activity or
     * SendMsgUtils are counted on the next query.
     */
    @Override
    public int getItemSize() {
        return listContent.size();
    }

    /**
     * Chooses the layout from two facts: whether the message's from equals the application's own
     * message id, and the MsgType that Utils.getMsgType derives. A type other than TEXT, PICTURE,
     * RECORD or FILE leaves the value at 0, the own-text type, even when someone else sent it.
     * Example: a FILE message from another user gives 7.
     */
    @Override
    public int getMItemViewType(int position) {
        super.getItemViewType(position);
        BeanYxlAll message = listContent.get(position);
        MsgType msgType = Utils.getMsgType(message);
        int msgTypePosition = 0;
        if (message.getFrom().equals(CloudTrainingApplication.getApp().getMsgFrom())) {
            if (msgType == MsgType.TEXT) {
                msgTypePosition = MSG_TYPE_MINE_TEXT;
            } else if (msgType == MsgType.PICTURE) {
                msgTypePosition = MSG_TYPE_MINE_PICTURE;
            } else if (msgType == MsgType.RECORD) {
                msgTypePosition = MSG_TYPE_MINE_RECORD;
            } else if (msgType == MsgType.FILE) {
                msgTypePosition = MSG_TYPE_MINE_FILE;
            }
        } else {
            if (msgType == MsgType.TEXT) {
                msgTypePosition = MSG_TYPE_OTHER_TEXT;
            } else if (msgType == MsgType.PICTURE) {
                msgTypePosition = MSG_TYPE_OTHER_PICTURE;
            } else if (msgType == MsgType.RECORD) {
                msgTypePosition = MSG_TYPE_OTHER_RECORD;
            } else if (msgType == MsgType.FILE) {
                msgTypePosition = MSG_TYPE_OTHER_FILE;
            }
        }
        return msgTypePosition;
    }

    /**
     * 自己发送的文件
     */
    private void fileItemMineSetDate(final MFileViewHolder mFileViewHolder, final BeanYxlAll beanYxlAll, final int position) {
        // Decodes the body and strips the eight-character prefix; the rest is either JSON naming a
        // server file through "filekey" or a local file path. Status drives the label and resend
        // controls, and content drives name, size and the tap action.
        String msgContent = Utils.decodeBase642(beanYxlAll.getParams().getBody());
        final String finalMsgContent = msgContent.substring(8, msgContent.length());
        BeanImFileMsg beanImFileMsg = null;
        // 显示发送状态
        if (beanYxlAll.getParams() != null && !TextUtils.isEmpty(beanYxlAll.getParams().getStatus())) {
            if (beanYxlAll.getParams().getStatus().equals(MsgStatusType.SEND_SUCCESS.getStatus())) {
                mFileViewHolder.tvFileSendStatus.setText("发送成功");
                mFileViewHolder.btnSendFailResend.setVisibility(View.INVISIBLE);
                mFileViewHolder.imgSendFail.setVisibility(View.GONE);
            } else if (beanYxlAll.getParams().getStatus()
                    .equals(MsgStatusType.SEND_FAIL.getStatus())) {
                mFileViewHolder.tvFileSendStatus.setText("发送失败");
                mFileViewHolder.imgSendFail.setVisibility(View.VISIBLE);
                mFileViewHolder.btnSendFailResend.setVisibility(View.VISIBLE);
                mFileViewHolder.btnSendFailResend.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        new DialogResend(context, new DialogResend.OnResendListener() {

                            @Override
                            public void onResend() {
                                mFileViewHolder.tvFileSendStatus.setText("发送中…");
                                mFileViewHolder.imgSendFail.setVisibility(View.GONE);
                                mFileViewHolder.btnSendFailResend.setVisibility(View.INVISIBLE);
                                // Only a path containing /storage/ or /system/ is re-uploaded from
                                // disk; any other content is resent as stored through resendMsg.
                                if (finalMsgContent.contains("/storage/") || finalMsgContent.contains("/system/")) {
                                    SendMsgUtils
                                            .uploadFile(finalMsgContent, listContent, MsgType.FILE,
                                                    beanYxlAll.getTo().getList(), 0, beanYxlAll.getSerial(),
                                                    MsgSocketAdapter.this);
                                } else {
                                    resendMsg(beanYxlAll, position);
                                }
                            }
                        }).show();
                    }
                });
            } else if (beanYxlAll.getParams().getStatus()
                    .equals(MsgStatusType.SENDING.getStatus())) {// 正在发送
                mFileViewHolder.tvFileSendStatus.setText("正在发送…");
                mFileViewHolder.imgSendFail.setVisibility(View.GONE);
                mFileViewHolder.btnSendFailResend.setVisibility(View.INVISIBLE);
            }
        }
        // 加入了文件本地存储的路径，如果加入的是网络文件 按照网络数据显示，否则 从本地加载内容显示
        if (finalMsgContent.contains("\"filekey\"")) {
            beanImFileMsg = JSONObject.parseObject(finalMsgContent, BeanImFileMsg.class);
            mFileViewHolder.tvFileName.setText(beanImFileMsg.getFilename());
            mFileViewHolder.tvFileSize.setText(Utils.transformFileSize(beanImFileMsg.getFilesize()));
            final BeanImFileMsg finalBeanImFileMsg = beanImFileMsg;
            // Only the last path segment of the server-given file name is used under
            // FILE_File_PATH, so the local copy lands inside that directory.
            final String localFileName = localFileName(beanImFileMsg.getFilename());
            final File file = new File(Utils.FILE_File_PATH + localFileName);
            // An existing local copy opens directly on tap; otherwise the tap downloads it first.
            if (file.exists() && file.isFile()) {
                setOpenFileOnClickListener(mFileViewHolder.lltFileMsgContent, Utils.FILE_File_PATH + localFileName);
            } else {
                mFileViewHolder.lltFileMsgContent.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The download directory is created on demand, right before the first
                        // download into it.
                        File fileDirsFile = new File(Utils.FILE_File_PATH);
                        if (!fileDirsFile.exists()) {
                            fileDirsFile.mkdirs();
                        }
                        // Re-checked at tap time, because the check made during bind may be stale
                        // by the time the user taps.
                        if (!file.exists()) {
                            mFileViewHolder.tvFileSendStatus.setText("下载中…");
                            mFileViewHolder.tvFileSendStatus.setTextColor(context.getResources().getColor(R.color.color_999999));
                            Utils.downloadVoice(finalBeanImFileMsg.getFilekey(), localFileName, false, new OnFileDownloadListener() {

                                @Override
                                public void onResponse(File fileResponse, int id) {
                                    mFileViewHolder.tvFileSendStatus.setText("已下载");
                                    mFileViewHolder.tvFileSendStatus.setTextColor(context.getResources().getColor(R.color.color_22ad38));
                                    setOpenFileOnClickListener(mFileViewHolder.lltFileMsgContent, Utils.FILE_File_PATH + localFileName);
                                    // After a successful download the tap action is switched to
                                    // plain open for later taps, and the file is opened right
                                    // away.
                                    FileOpenUtil.openFiles(context, Utils.FILE_File_PATH + localFileName);
                                }

                                @Override
                                public void onError(Exception ex) {
                                    Log.e("---->", "----重试-onError--->" + ex.getMessage());
                                    // On error the label offers a retry; the click listener stays
                                    // in place, so tapping again starts a new download.
                                    mFileViewHolder.tvFileSendStatus.setText("重试");
                                }

                                @Override
                                public void inProgress(float progress, long total, int id) {
                                    Log.e("------>", "---下载--progress-->" + progress);
                                    // Progress arrives as a fraction; 0.427 becomes the label
                                    // "42%" because the int cast truncates 42.7.
                                    mFileViewHolder.tvFileSendStatus.setText((int) (progress * 100) + "%");
                                }
                            });
                        }
                    }
                });
            }
        } else {
            // A non-JSON body is a local path; its name and size are read from disk, and a missing
            // file is reported as deleted with "**" as the size.
            File file = new File(finalMsgContent);
            if (file.exists() && file.isFile()) {
                mFileViewHolder.tvFileName.setText(file.getName());
                mFileViewHolder.tvFileSize.setText(Utils.transformFileSize(file.length()));
                setOpenFileOnClickListener(mFileViewHolder.lltFileMsgContent, finalMsgContent);
            } else {
                mFileViewHolder.tvFileName.setText("本地文件已被删除！！！");
                mFileViewHolder.tvFileSize.setText("**");
            }
        }
    }

    /**
     * 重发消息
     */
    private void resendMsg(BeanYxlAll beanYxlAll, int position) {
        // Marks the message as sending (0) in the database with the current time, then sends the
        // stripped body again with its original serial, recipients and derived type; the shared
        // list, row position and this adapter are passed along to SendMsgUtils.sendMsg.
        ImDbUtil.updateP2PMessageStatus(beanYxlAll.getSerial(), 0, System.currentTimeMillis());
        String msgContent = Utils.decodeBase642(beanYxlAll.getParams().getBody());
        SendMsgUtils.sendMsg(beanYxlAll.getTo().getList(), listContent, position, this, Utils.getMsgType(beanYxlAll),
                msgContent.substring(8, msgContent.length()), beanYxlAll.getSerial());
    }

    /**
     * 接收的文件
     */
    private void fileItemOtherSetDate(final OFileViewHolder oFileViewHolder, BeanYxlAll beanYxlAll) {
        // Only a body holding JSON with "filekey" can be downloaded; anything else shows a failure
        // label and hides the status. The fail label and progress bar are reset on every bind
        // because holders are recycled and may carry a previous download's state.
        String msgContent = Utils.decodeBase642(beanYxlAll.getParams().getBody());
        msgContent = msgContent.substring(8, msgContent.length());
        BeanImFileMsg beanImFileMsg = null;
        if (msgContent.contains("\"filekey\"")) {
            beanImFileMsg = JSONObject.parseObject(msgContent, BeanImFileMsg.class);
            oFileViewHolder.tvFileName.setText(beanImFileMsg.getFilename());
            oFileViewHolder.tvFileSize.setText(Utils.transformFileSize(beanImFileMsg.getFilesize()));
            oFileViewHolder.tvFileSendStatus.setVisibility(View.VISIBLE);
        } else {
            oFileViewHolder.tvFileName.setText("接收数据失败！！！");
            oFileViewHolder.tvFileSize.setText("**");
            oFileViewHolder.tvFileSendStatus.setVisibility(View.GONE);
        }
        oFileViewHolder.tvDownloadFail.setVisibility(View.GONE);
        oFileViewHolder.pbDownloadFile.setVisibility(View.INVISIBLE);

        if (beanImFileMsg != null) {
            final BeanImFileMsg finalBeanImFileMsg = beanImFileMsg;
            final String localFileName = localFileName(beanImFileMsg.getFilename());
            final File file = new File(Utils.FILE_File_PATH + localFileName);
            // A file already present under FILE_File_PATH shows the downloaded label in green and
            // opens on tap.
            if (file.exists() && file.isFile()) {
                oFileViewHolder.tvFileSendStatus.setText("已下载");
                oFileViewHolder.tvFileSendStatus.setTextColor(context.getResources().getColor(R.color.color_22ad38));
                setOpenFileOnClickListener(oFileViewHolder.lltFileMsgContent, Utils.FILE_File_PATH + localFileName);
            } else {
                oFileViewHolder.tvFileSendStatus.setText("点击下载");
                oFileViewHolder.lltFileMsgContent.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        File fileDirsFile = new File(Utils.FILE_File_PATH);
                        if (!fileDirsFile.exists()) {
                            fileDirsFile.mkdirs();
                        }
                        if (!file.exists()) {
                            oFileViewHolder.tvDownloadFail.setVisibility(View.GONE);
                            // The bar starts at 0, and inProgress sets it to progress times 100,
                            // so a fraction of 0.5 shows as 50.
                            oFileViewHolder.pbDownloadFile.setVisibility(View.VISIBLE);
                            oFileViewHolder.pbDownloadFile.setProgress(0);
                            oFileViewHolder.tvFileSendStatus.setText("下载中…");
                            oFileViewHolder.tvFileSendStatus.setTextColor(context.getResources().getColor(R.color.color_999999));
                            Utils.downloadVoice(finalBeanImFileMsg.getFilekey(), localFileName, false, new OnFileDownloadListener() {

                                @Override
                                public void onResponse(File fileResponse, int id) {
                                    oFileViewHolder.tvFileSendStatus.setText("已下载");
                                    oFileViewHolder.tvFileSendStatus.setTextColor(context.getResources().getColor(R.color.color_22ad38));
                                    oFileViewHolder.pbDownloadFile.setVisibility(View.GONE);
                                    setOpenFileOnClickListener(oFileViewHolder.lltFileMsgContent, Utils.FILE_File_PATH + localFileName);
                                }

                                @Override
                                public void onError(Exception ex) {
                                    // On failure the bar hides and the fail label shows; the tap
                                    // listener is kept, so tapping again retries the download.
                                    oFileViewHolder.tvDownloadFail.setVisibility(View.VISIBLE);
                                    oFileViewHolder.tvFileSendStatus.setText("重试");
                                    oFileViewHolder.pbDownloadFile.setVisibility(View.GONE);
                                }

                                @Override
                                public void inProgress(float progress, long total, int id) {
                                    Log.e("----->", "----inProgress---下载别人的文件---->" + progress);
                                    oFileViewHolder.pbDownloadFile.setProgress((int) (progress * 100));
                                }
                            });
                        }
                    }
                });
            }
        }

    }

    /**
     * 文件名只保留最后一段，保证文件落在下载目录内
     */
    private static String localFileName(String fileName) {
        // Keeps only the last path segment: "docs/../report.pdf" gives "report.pdf", and a name
        // that is just ".." or "." becomes "_", so neither can be used as the file name. A null
        // name is returned as null.
        if (fileName == null) {
            return null;
        }
        String name = new File(fileName).getName();
        if (name.equals("..") || name.equals(".")) {
            return "_";
        }
        return name;
    }

    /**
     * 点击打开文件
     */
    private void setOpenFileOnClickListener(LinearLayout lltFileLayout, final String filePath) {
        // Replaces whatever listener the layout had; tapping then opens the file at filePath
        // through FileOpenUtil.
        lltFileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileOpenUtil.openFiles(context, filePath);
            }
        });
    }

    /**
     * 录音类型
     */
    private void recordItem(final int position, String body, final String serial, final int type, final TextView tvVoiceLength, final ImageView imgRecord, final LinearLayout lltVoice, final boolean isMySelf) {
        // Decodes the body, strips the prefix and classifies the rest: a path containing /storage/
        // gives its duration from the file, JSON with filekey gives a stored duration string, and
        // any other value is treated as a bare file key with no length shown. The click handler
        // then plays, fetches or stops, and the final block stops an animation left on a rebound
        // row.
        String msgContent = Utils.decodeBase642(body);
        final String voiceId = msgContent.substring(8, msgContent.length());
        // The static icon for the row's side is set on every bind, replacing any animation
        // drawable a recycled view still holds.
        if (isMySelf){
            imgRecord.setImageResource(R.drawable.voice_m_3);
        } else {
            imgRecord.setImageResource(R.drawable.voice_0_3);
        }
        BeanImFileMsg beanImFileMsg = null;
        if (voiceId.contains("/storage/")) {
            tvVoiceLength.setText(Utils.getRecordDuration(context, voiceId));
        } else {
            if (voiceId.contains("{\"filekey\"")) {
                beanImFileMsg = JSONObject.parseObject(voiceId, BeanImFileMsg.class);
                if (!TextUtils.isEmpty(beanImFileMsg.getRecordDuration())){
                    tvVoiceLength.setText(beanImFileMsg.getRecordDuration());
                } else {
                    tvVoiceLength.setVisibility(View.GONE);
                }
            } else {
                // Builds a file message from the bare value, using it as the key and the key plus
                // ".mp3" as the file name, so the tap handler can look it up or download it like a
                // JSON one.
                beanImFileMsg = new BeanImFileMsg(voiceId, voiceId + ".mp3", 0, "0\"");
                tvVoiceLength.setVisibility(View.GONE);
            }
        }
        final BeanImFileMsg finalBeanImFileMsg = beanImFileMsg;
        lltVoice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap shifts the serials: the previous current becomes old and this serial
                // becomes current. Example: tapping A then B leaves old=A, current=B, so
                // startVoiceAnim plays B; tapping B again gives old=B, current=B, so it stops.
                oldPlayVoiceSerial = currentoldPlayVoiceSerial;
                currentoldPlayVoiceSerial = serial;
                // The row tapped before is refreshed so its rebind can stop its animation; it is
                // notified at oldPosition + 1 rather than at the list index itself.
                if (oldPosition != -1) {
                    notifyItemChanged(oldPosition + 1);
                }
                oldPosition = position;
                // Only values starting with /storage/ play straight from disk; all others go
                // through the file message built above.
                if (voiceId.startsWith("/storage/")) {
                    // 说明加载的语音已经本地
                    startVoiceAnim(imgRecord, type == MSG_TYPE_MINE_RECORD, serial, new File(voiceId));
                } else {
                    if (finalBeanImFileMsg != null) {
                        File fileDirAudio = new File(Utils.FILE_AUDIO_PATH);
                        if (!fileDirAudio.exists()) {
                            fileDirAudio.mkdirs();
                        }
                        // Cached audio lives under FILE_AUDIO_PATH as filekey plus ".mp3"; when
                        // that file exists it plays without downloading.
                        File file = new File(Utils.FILE_AUDIO_PATH, finalBeanImFileMsg.getFilekey() + ".mp3");
                        if (file.exists()) {
                            startVoiceAnim(imgRecord, type == MSG_TYPE_MINE_RECORD, serial, file);
                        } else {
                            // On download success the returned file is played; errors and progress
                            // are only logged, so a failed fetch leaves the static icon in place.
                            Utils.downloadVoice(finalBeanImFileMsg.getFilekey(), finalBeanImFileMsg.getFilename(), true, new OnFileDownloadListener() {

                                @Override
                                public void onResponse(File response, int id) {
                                    Log.e("---------->", "-------onResponse------->" + response.getPath());
                                    startVoiceAnim(imgRecord, type == MSG_TYPE_MINE_RECORD, serial, response);
                                }

                                @Override
                                public void onError(Exception ex) {
                                    Log.e("---------->", "-------onError------->" + ex.getMessage());
                                }

                                @Override
                                public void inProgress(float progress, long total, int id) {
                                    Log.e("---------->", "-------inProgress------->" + progress);
                                }
                            });
                        }
                    }
                }
            }
        });
        // When this row is the one played before and its icon is an animation, a running animation
        // is stopped and oldPlayVoiceSerial cleared so later binds of this row no longer match;
        // the icon is then reset.
        if (!TextUtils.isEmpty(oldPlayVoiceSerial) && serial.equals(oldPlayVoiceSerial)) {
            Drawable drawableBg = imgRecord.getDrawable();
            if (drawableBg instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) drawableBg;
                if (animationDrawable.isRunning()) {
                    animationDrawable.stop();
                    oldPlayVoiceSerial = null;
                }
                imgRecord.setImageResource(R.drawable.voice_m_3);
            }
        }
    }

    /**
     * 播放本地的录音文件
     */
    private void playVoice(File file, final ImageView imageView, final boolean me) {
        // Plays only an existing regular file through VoiceUtils; when playback completes the icon
        // returns to the static drawable for its side and all three playback fields are reset, so
        // the next tap on any row starts fresh.
        if (file.exists() && file.isFile()) {
            MediaPlayer mediaPlayer = VoiceUtils.playVoice(context, file.getPath());
            if (mediaPlayer != null) {
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        imageView.setImageResource(me ? R.drawable.voice_m_3 : R.drawable.voice_0_3);
                        currentoldPlayVoiceSerial = null;
                        oldPlayVoiceSerial = null;
                        oldPosition = -1;
                    }
                });
            }
        }
    }

    /**
     * 开始播放语音
     */
    private void startVoiceAnim(ImageView voiceImg, boolean me, String serial, File file) {
        // Plays when serial is the current tap and differs from the previous one, or there was no
        // previous one: the side's animation drawable is set and started and the file played.
        // Otherwise, for example a second tap on the same row, the static icon is restored,
        // VoiceUtils.stopPlayVoice stops playback and all three playback fields are cleared.
        int mineVoiceIcon = R.drawable.voice_m_3;
        if (!TextUtils.isEmpty(currentoldPlayVoiceSerial) && serial.equals(currentoldPlayVoiceSerial) && (TextUtils.isEmpty(oldPlayVoiceSerial) || !currentoldPlayVoiceSerial.equals(oldPlayVoiceSerial))) {
            if (me) {
                voiceImg.setImageResource(R.drawable.amin_im_voice_m);
            } else {
                voiceImg.setImageResource(R.drawable.amin_im_voice_o);
            }
            Drawable drawableCurrentPosition = voiceImg.getDrawable();
            if (drawableCurrentPosition instanceof AnimationDrawable) {
                AnimationDrawable animationDrawableCurrent = (AnimationDrawable) voiceImg.getDrawable();
                if (animationDrawableCurrent != null) {
                    animationDrawableCurrent.stop();
                    if (!animationDrawableCurrent.isRunning()) {
                        animationDrawableCurrent.start();
                        playVoice(file, voiceImg, me);
                    } else {
                        animationDrawableCurrent.stop();
                        currentoldPlayVoiceSerial = null;
                        oldPosition = -1;
                        voiceImg.setImageResource(!me ? R.drawable.voice_0_3 : mineVoiceIcon);
                    }
                }
            }
        } else {
            voiceImg.setImageResource(!me ? R.drawable.voice_0_3 : mineVoiceIcon);
            VoiceUtils.stopPlayVoice();

            oldPlayVoiceSerial = null;
            currentoldPlayVoiceSerial = null;
            oldPosition = -1;
        }
    }

    /**
     * 加载服务器上的图片路径
     */
    private void loadServiceImg(final ImageView imageView, String imgId, final ProgressBar pb) {
        // Builds the server URL from the image id through RequestService.getImImgUrl and shows it
        // with the application's display options, using img_loading_fail when loading fails. The
        // optional progress bar is hidden when loading fails, completes or is cancelled; received
        // rows pass null.
        ImageLoader.getInstance().displayImage(RequestService.getImImgUrl(imgId), imageView,
                CloudTrainingApplication.getDisplayOption(0, R.drawable.img_loading_fail, true, true), new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String arg0, View arg1) {

                    }

                    @Override
                    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                        if (pb != null) {
                            pb.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                        if (pb != null) {
                            pb.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String arg0, View arg1) {
                        if (pb != null) {
                            pb.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 是否有消息体
     */
    private boolean haveBody(BeanYxlAll beanYxlAll) {
        // True only when params exist and the body is neither null nor empty.
        return beanYxlAll.getParams() != null && !TextUtils.isEmpty(beanYxlAll.getParams().getBody());
    }

    /**
     * 是否有消息状态
     */
    private boolean haveStatus(BeanYxlAll beanYxlAll) {
        // True only when params exist and the status is neither null nor empty; callers treat
        // false the same as sending.
        return beanYxlAll.getParams() != null && !TextUtils.isEmpty(beanYxlAll.getParams().getStatus());
    }
}
