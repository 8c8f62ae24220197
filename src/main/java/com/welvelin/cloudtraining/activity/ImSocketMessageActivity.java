/*
 * Keeps one in-memory list, listContent, that the adapter and SendMsgUtils also work on. Pages of
 * stored history are inserted at its front, while sent and received messages go at its end. After
 * each new message, shown() decides whether the newest entry gets a time label and then scrolls to
 * the bottom. The screen registers itself as the application's socket listener in onCreate and
 * onResume and clears it in onDestroy, so send results and incoming messages arrive through the
 * SocketImMsgListener callbacks. Typed text goes out directly; gallery pictures, camera photos,
 * picked files and held-button voice recordings all go through sendFile.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.bradanix.yrecyclerview.listener.OnRefreshOnlyListener;
import com.bradanix.yrecyclerview.view.TypeMode;
import com.bradanix.yrecyclerview.view.YRecyclerView;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.FacesPageAdapter;
import com.welvelin.cloudtraining.adapter.MsgSocketAdapter;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.im.persist.ImDbUtil;
import com.welvelin.cloudtraining.im.persist.bean.ImMessage;
import com.welvelin.cloudtraining.im.persist.bean.ImUserInfo;
import com.welvelin.cloudtraining.socket.bean.BeanYxlAll;
import com.welvelin.cloudtraining.socket.bean.MsgTransferMemberType;
import com.welvelin.cloudtraining.socket.bean.MsgType;
import com.welvelin.cloudtraining.socket.file.ActFilePicker;
import com.welvelin.cloudtraining.socket.listener.SocketImMsgListener;
import com.welvelin.cloudtraining.socket.utils.DateUtil;
import com.welvelin.cloudtraining.socket.utils.PhotoUtils;
import com.welvelin.cloudtraining.socket.utils.SendMsgUtils;
import com.welvelin.cloudtraining.socket.utils.SocketBeanManager;
import com.welvelin.cloudtraining.socket.utils.Utils;
import com.welvelin.cloudtraining.util.Tools;
import com.welvelin.cloudtraining.util.gif.GifEditText;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * 聊天界面：与一个账号(key_acc_no)的单聊。历史从本地库分页读取(下拉看更早的)，文字、表情、图片、语音、文件经
 * SendMsgUtils 发出，发送结果与新消息由 CloudTrainingApplication 回调。
 */
public class ImSocketMessageActivity extends BaseActivity implements SocketImMsgListener, View.OnClickListener,
        OnRefreshOnlyListener, PhotoUtils.PhotoCallBack, FacesPageAdapter.FaceOnClickListener {
    /**
     * Request code for the file picker, checked again in onActivityResult.
     */
    private static final int REQUEST_FILE = 1;
    /**
     * Number of history rows read per pull-down.
     */
    private static final int PAGE_SIZE = 20;
    private YRecyclerView yrv;
    private GifEditText etMessage;
    private ViewPager vpFaces;
    private Button btnVoice;
    private MsgSocketAdapter adapter;
    /**
     * The same list object is handed to MsgSocketAdapter and to every SendMsgUtils call, so
     * changes made there show up here; every change made in this class is followed by
     * adapter.notifyDataSetChanged().
     */
    private LinkedList<BeanYxlAll> listContent = new LinkedList<>();
    private String myAccno, otherAccno, otherNick;
    /**
     * Starts at Integer.MAX_VALUE before any page is read; onRefresh lowers it with Math.min and
     * passes it to getP2PHistory for the next page.
     */
    private int oldestId = Integer.MAX_VALUE;// 已显示的最早一条的id
    /**
     * Non-null only from a successful startRecord until stopRecord; stopRecord treats null as
     * "nothing is recording".
     */
    private MediaRecorder recorder;
    private String recordPath;
    /**
     * Taken right after recorder.start(); stopRecord subtracts it from the current time to get the
     * voice length in milliseconds.
     */
    private long recordStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        otherAccno = getIntent().getStringExtra("key_acc_no");
        otherNick = getIntent().getStringExtra("key_user_nick");
        // The title is the partner's nickname, or the account number when the nickname is null or
        // empty.
        addViews(R.layout.l_im_socket_message, R.drawable.ic_back, TextUtils.isEmpty(otherNick) ? otherAccno : otherNick,
                new int[]{R.drawable.ic_relevant_mem}, null);
        super.onCreate(savedInstanceState);
        myAccno = CloudTrainingApplication.getApp().getMsgFrom();
        // With no stored record for a non-empty account, one is built from the intent extras and
        // saved; a stored record's id is passed to cancelNotify as the notification to remove.
        ImUserInfo other = ImDbUtil.getImUserInfo(otherAccno);
        if (other == null && !TextUtils.isEmpty(otherAccno)) {// 头像昵称供列表和通知使用
            other = new ImUserInfo();
            other.setAccno(otherAccno);
            other.setNickName(otherNick);
            other.setHeadImg(getIntent().getStringExtra("key_head_img"));
            ImDbUtil.saveUserInfo(other);
        } else if (other != null) {
            Utils.cancelNotify(this, other.getId());
        }
        setButtonRightOneOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ImSocketMessageActivity.this, GroupMemberDetailActivity.class);
                intent.putExtra(GroupMemberDetailActivity.KEY_GROUP_MEMBER_NO, otherAccno);
                intent.putExtra("key_name", otherNick);
                startActivity(intent);
            }
        });
        etMessage = findViewById(R.id.et_im_message);
        vpFaces = findViewById(R.id.vp_im_message_faces);
        vpFaces.setAdapter(new FacesPageAdapter(this, this));
        btnVoice = findViewById(R.id.btn_im_message_voice);
        btnVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // DOWN starts a recording; UP or CANCEL (finger lifted or gesture taken away) ends
                // it and decides whether to send.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startRecord();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    stopRecord();
                }
                // Returning true consumes ACTION_DOWN, which is what keeps this view receiving the
                // later UP or CANCEL that stops the recording.
                return true;
            }
        });
        for (int id : new int[]{R.id.btn_im_message_send, R.id.btn_im_message_face, R.id.btn_im_message_picture,
                R.id.btn_im_message_camera, R.id.btn_im_message_file}) {
            findViewById(id).setOnClickListener(this);
        }
        yrv = findViewById(R.id.yrv_im_message);
        yrv.setLayoutManager(new LinearLayoutManager(this));
        // Pull-down only, with no load-more; older history comes in through onRefresh.
        yrv.setTypeMode(TypeMode.ONLY_REFRESH);
        adapter = new MsgSocketAdapter(this, listContent, otherAccno, MsgTransferMemberType.PEER);
        yrv.setAdapter(adapter);
        yrv.setOnRefreshOnlyListener(this);
        // Reads the newest page before the user pulls, then the listener is registered so live
        // messages append after it.
        onRefresh();
        CloudTrainingApplication.getApp().setSocketMsgListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {// 通知栏打开另一个人的聊天
        super.onNewIntent(intent);
        // TextUtils.equals treats two nulls as equal. For the same partner the running screen is
        // kept; otherwise setIntent makes the recreated activity read the new extras in onCreate.
        if (!TextUtils.equals(otherAccno, intent.getStringExtra("key_acc_no"))) {
            setIntent(intent);
            recreate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CloudTrainingApplication.getApp().setSocketMsgListener(this);
        // Runs on every return to the front, so messages read here never stay counted as unread.
        ImDbUtil.clearUnReadCountO2O(myAccno, otherAccno);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the listener stops callbacks reaching this finished screen; a recorder still
        // held here is released.
        CloudTrainingApplication.getApp().setSocketMsgListener(null);
        if (recorder != null) {
            recorder.release();
        }
    }

    /**
     * 下拉：读出更早的一页放在列表前面
     */
    @Override
    public void onRefresh() {
        List<ImMessage> page = ImDbUtil.getP2PHistory(myAccno, otherAccno, oldestId, PAGE_SIZE);
        LinkedList<BeanYxlAll> older = new LinkedList<>();
        // Walks the page from its last element to its first, so older holds the rows in the
        // reverse of the order getP2PHistory returned them.
        for (int i = page.size() - 1; i >= 0; i--) {
            // Each bean's time label is decided against the beans already built into older, so
            // labels inside a page depend only on that page's earlier rows.
            BeanYxlAll b = SocketBeanManager.imMessage2BeanYxlAll(page.get(i), SocketBeanManager.getLastShowDataTime(older));
            older.add(b);
            oldestId = Math.min(oldestId, page.get(i).getId());
        }
        // Checked before prepending: only the very first load scrolls to the bottom, and later
        // pages are inserted at the front without scrolling.
        boolean first = listContent.isEmpty();
        listContent.addAll(0, older);
        adapter.notifyDataSetChanged();
        yrv.completeLoading();
        if (first) {
            yrv.scrollToPosition(listContent.size());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_im_message_send:
                String text = etMessage.getText().toString();
                // Whitespace-only input is ignored, but the text is sent untrimmed.
                if (!TextUtils.isEmpty(text.trim())) {
                    SendMsgUtils.sendMessageText(MsgType.TEXT, text, otherAccno, "", listContent, adapter);
                    etMessage.setText("");
                    // shown() reads listContent's last element, so it relies on the list holding
                    // the message just sent.
                    shown();
                }
                break;
            case R.id.btn_im_message_face:
                Tools.hideKeyBoard(this);
                // The keyboard is hidden first so that the face pager and the keyboard are not
                // both up.
                vpFaces.setVisibility(vpFaces.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.btn_im_message_picture:
                PhotoUtils.getPhotoUtils(this, this).openGallerySingle();
                break;
            case R.id.btn_im_message_camera:
                PhotoUtils.getPhotoUtils(this, this).openCamera();
                break;
            case R.id.btn_im_message_file:
                startActivityForResult(new Intent(this, ActFilePicker.class), REQUEST_FILE);
                break;
        }
    }

    /**
     * 新加到末尾的消息：离上次显示的时间超过5分钟则显示时间，并滚到底部
     */
    private void shown() {
        BeanYxlAll last = listContent.getLast();
        String date = last.getDate();
        // A date starting with "2" is parsed by DateUtil.getLongTime; any other is read as a plain
        // long number.
        long time = date.startsWith("2") ? DateUtil.getLongTime(date) : Long.parseLong(date);
        // Example: 360000 from the last labelled time is over 300000 (5 * 60 * 1000), so the label
        // shows; 120000 is not. abs makes the order of the two times irrelevant.
        last.setShowData(Math.abs(time - SocketBeanManager.getLastShowDataTime(listContent)) > 5 * 60 * 1000);
        adapter.notifyDataSetChanged();
        yrv.scrollToPosition(listContent.size());
    }

    private void sendFile(String path, MsgType type, long duration) {
        SendMsgUtils.uploadFileAndSend(this, path, type, duration, otherAccno, listContent, adapter);
        // getLast() on an empty LinkedList throws NoSuchElementException, hence the check before
        // shown().
        if (!listContent.isEmpty()) {
            shown();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a REQUEST_FILE result with code 10096 and non-null data is used; the path is read
        // from extra "file_path".
        if (requestCode == REQUEST_FILE && resultCode == 10096 && data != null) {
            sendFile(data.getStringExtra("file_path"), MsgType.FILE, 0);
        }
    }

    @Override
    public void onHandlerSuccess(int reqeustCode, List<PhotoInfo> resultList) {
        // Each chosen photo becomes its own PICTURE message, with duration 0.
        for (PhotoInfo photo : resultList) {
            sendFile(photo.getPhotoPath(), MsgType.PICTURE, 0);
        }
    }

    @Override
    public void onHandlerFailure(int reqeustCode, String errorMsg) {
        showToast(errorMsg);
    }

    private void startRecord() {
        // The folder is created if absent; the file name is the current millisecond time plus
        // ".amr", so each press gets a new file.
        new File(Utils.FILE_AUDIO_PATH).mkdirs();
        recordPath = Utils.FILE_AUDIO_PATH + System.currentTimeMillis() + ".amr";
        try {
            recorder = new MediaRecorder();
            // Source, format, encoder and output file are set before prepare() and start(), the
            // order MediaRecorder accepts.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recordPath);
            recorder.prepare();
            recorder.start();
            recordStart = System.currentTimeMillis();
            btnVoice.setText("松开 发送");
        } catch (Exception e) {
            // On any setup failure the recorder is released and nulled, so the later stopRecord
            // returns at once.
            recorder.release();
            recorder = null;
            showToast("无法录音");
        }
    }

    private void stopRecord() {
        // Null when startRecord failed or nothing is recording.
        if (recorder == null) {
            return;
        }
        btnVoice.setText("按住 说话");
        long duration = System.currentTimeMillis() - recordStart;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            duration = 0;
        }
        recorder.release();
        recorder = null;
        // Example: an 800 ms press deletes the file and shows a toast; 2500 ms sends a RECORD
        // message with duration 2500.
        if (duration < 1000) {
            new File(recordPath).delete();
            showToast("说话时间太短");
        } else {
            sendFile(recordPath, MsgType.RECORD, duration);
        }
    }

    @Override
    public void clickFaces(char face) {
        String text = etMessage.getText().toString();
        int index = etMessage.getSelectionStart();
        // Inserts the face at the cursor and puts the cursor after it. Example: "ab" with the
        // cursor at 1 becomes "a😀b" with the cursor at 2.
        etMessage.setStaticText(text.substring(0, index) + face + text.substring(index), index + 1);
    }

    @Override
    public void clickDelete() {
        String text = etMessage.getText().toString();
        int index = etMessage.getSelectionStart();
        if (index > 0) {
            // Removes the one char before the cursor; at position 0 nothing happens.
            etMessage.setStaticText(text.substring(0, index - 1) + text.substring(index), index - 1);
        }
    }

    @Override
    public void onSendSuccess(BeanYxlAll beanYxlMsg) {
        // Finds the message by its serial and marks it sent; onSendFail marks the same message as
        // failed.
        SendMsgUtils.changeCurrentMsgSended(beanYxlMsg.getSerial(), true, listContent, adapter);
    }

    @Override
    public void onSendFail(BeanYxlAll beanYxlMsg) {
        SendMsgUtils.changeCurrentMsgSended(beanYxlMsg.getSerial(), false, listContent, adapter);
    }

    @Override
    public void onHaveMsg(BeanYxlAll beanYxlMsg) {
        // Messages from other accounts are ignored here; only this partner's go into the list.
        if (otherAccno != null && otherAccno.equals(beanYxlMsg.getFrom())) {
            listContent.add(beanYxlMsg);
            shown();
            // The message is already on screen, so its unread count is cleared right away.
            ImDbUtil.clearUnReadCountO2O(myAccno, otherAccno);
        }
    }

    @Override
    public void connectionSuccess() {
    }

    @Override
    public void connectionFail() {
        showToast("聊天服务器已断开");
    }
}
