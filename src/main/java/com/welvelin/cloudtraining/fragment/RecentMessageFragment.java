/*
 * Shows the recent-conversation list for the current account, plus a banner for the chat socket's
 * connection state. initData reloads the list from the local IM database and rebuilds the adapter.
 * It runs each time the fragment resumes, and again on every incoming, sent or failed message
 * reported through the application-wide listener registered in onCreateView. Tapping a one-to-one
 * conversation opens the chat screen for the other party. The tappable banner and the connection
 * callbacks drive reconnection: reLogin shows a spinner and restarts the socket service, and
 * connectionFail or connectionSuccess then settle the banner.
 */
package com.welvelin.cloudtraining.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.activity.ImSocketMessageActivity;
import com.welvelin.cloudtraining.adapter.RecentMessageAdapter;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.im.persist.ImDbUtil;
import com.welvelin.cloudtraining.im.persist.bean.ImMessage;
import com.welvelin.cloudtraining.im.persist.bean.ImUserInfo;
import com.welvelin.cloudtraining.socket.bean.BeanYxlAll;
import com.welvelin.cloudtraining.socket.listener.SocketImRecentMsgListener;
import com.welvelin.cloudtraining.socket.service.ServiceSocketManager;

import java.util.List;

public class RecentMessageFragment extends BaseFragment implements AdapterView.OnItemClickListener, SocketImRecentMsgListener {
    private ListView lv;
    private TextView tvHint;
    /**
     * Rows from the last initData call; onItemClick indexes this same list, so it must be the one
     * the current adapter was built from.
     */
    private List<ImMessage> listContent;
    private RecentMessageAdapter adapter;
    /**
     * Disconnect banner that contains pbLoading and tvLinkError; tapping it starts a reconnect
     * through reLogin.
     */
    private LinearLayout lltImDisHint;

    private ProgressBar pbLoading;//重连中ProgressBar
    private TextView tvLinkError;//提示文字


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.l_recent_message_fragment, container, false);
        this.lv = (ListView) v.findViewById(R.id.lv_fragment_message_recent_message);
        lv.setOnItemClickListener(this);
        tvHint = (TextView) v.findViewById(R.id.tv_fragment_message_recent_message_hint);
        lltImDisHint = (LinearLayout) v.findViewById(R.id.llt_im_disconnect_hint);
        pbLoading = (ProgressBar) v.findViewById(R.id.pbLoading);
        tvLinkError = (TextView) v.findViewById(R.id.tvLinkError);

        lltImDisHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reLogin();
            }
        });

        // Registers this fragment as the application's recent-message listener, so socket events
        // call back into initData and the connection methods below.
        CloudTrainingApplication.getApp().setSocketImRecentMsgListener(this);

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up messages that were stored while another screen was in
        // front.
        initData();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Loads recent conversations for the account id returned by getMsgFrom, the same id the
        // click handler compares senders against.
        listContent = ImDbUtil.getRecentMessage(CloudTrainingApplication.getApp().getMsgFrom());
        if (listContent.size() > 0) {
            Log.e("---------->", "------listContent---------->" + JSONObject.toJSONString(listContent));
        } else {
            Log.e("---------->", "------最近会话列表为空---------->");
        }

        // A new adapter is built on every reload, so the rows drawn and the rows indexed by
        // onItemClick always come from listContent.
        adapter = new RecentMessageAdapter(getActivity(), listContent);
        lv.setAdapter(adapter);

        // With no rows, the list is hidden and the empty-conversation hint is shown instead.
        if (listContent == null || listContent.size() == 0) {
            lv.setVisibility(View.GONE);
            tvHint.setVisibility(View.VISIBLE);
        } else {
            lv.setVisibility(View.VISIBLE);
            tvHint.setVisibility(View.GONE);
        }

        // Banner visibility follows the socket manager's current connection flag, so any reload
        // also corrects a stale banner.
        if (ServiceSocketManager.getServiceManager().isConn()) lltImDisHint.setVisibility(View.GONE);
        else lltImDisHint.setVisibility(View.VISIBLE);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listContent != null) {
            ImMessage imMessage = listContent.get(position);

            // Only one-to-one messages open a chat; taps on other rows do nothing.
            if (imMessage.isP2PMessage()) {
                Intent intent = new Intent(getActivity(), ImSocketMessageActivity.class);

                // If the current account sent the stored message, the chat partner is the
                // recipient. For example, a message from A to B, viewed by A, opens the chat with
                // B.
                if (CloudTrainingApplication.getUser(getActivity()) != null && CloudTrainingApplication.getApp().getMsgFrom().equals(imMessage.getFromAccno())) {//这里表示数据库里存的是我发给别人的
                    intent.putExtra("key_acc_no", imMessage.getToAccno());
                    ImUserInfo i2 = ImDbUtil.getImUserInfo(imMessage.getToAccno());
                    if (i2 != null) {
                        intent.putExtra("key_user_nick", i2.getNickName());
                        intent.putExtra("key_head_img", i2.getHeadImg());
                    }

                } else {
                    // Otherwise the partner is the sender, whose nickname and avatar are looked up
                    // locally and added only when non-empty.
                    ImUserInfo im = ImDbUtil.getImUserInfo(imMessage.getFromAccno());


                    if (!TextUtils.isEmpty(imMessage.getToAccno())) {
                        intent.putExtra("key_acc_no", imMessage.getFromAccno());
                    }

                    if (im != null) {
                        if (!TextUtils.isEmpty(im.getNickName())) {
                            intent.putExtra("key_user_nick", im.getNickName());
                        }
                        if (!TextUtils.isEmpty(im.getHeadImg())) {
                            intent.putExtra("key_head_img", im.getHeadImg());
                        }
                    }
                }

                startActivity(intent);
            }
        }

    }

    @Override
    public void onHaveMsg(BeanYxlAll beanYxlAll) {
        // Every message event reloads the whole list, so the newest message and the order of
        // conversations are shown.
        initData();
    }

    @Override
    public void onSendSuccess(BeanYxlAll beanYxlAll) {
        initData();
    }

    @Override
    public void onSendFail(BeanYxlAll beanYxlAll) {
        initData();
    }

    @Override
    public void connectionFail() {
        // On failure the spinner stops and the banner reappears with the tap-to-reconnect text.
        // The socket service is stopped, so the next reLogin starts from a stopped service.
        pbLoading.setVisibility(View.GONE);
        tvLinkError.setText("聊天服务器断开。点击重连");
        lltImDisHint.setVisibility(View.VISIBLE);
        //断网后 先关闭
        ServiceSocketManager.getServiceManager().stopSocketService();
    }

    @Override
    public void connectionSuccess() {
        pbLoading.setVisibility(View.GONE);
        tvLinkError.setText("聊天服务器断开。点击重连");
        // The text is reset to the disconnect message while the banner is hidden, so it does not
        // still read "connecting" if initData shows the banner again.
        lltImDisHint.setVisibility(View.GONE);
    }

    @Override
    public void reLogin() {
        // Shows the spinner and the connecting text, then restarts the service (stop first, then
        // start) with the current account id. The outcome arrives later through connectionFail or
        // connectionSuccess.
        pbLoading.setVisibility(View.VISIBLE);
        tvLinkError.setText("连接中…");
        ServiceSocketManager.getServiceManager().stopSocketService();
        ServiceSocketManager.getServiceManager().startSocketService(CloudTrainingApplication.getApp().getApplicationContext(), CloudTrainingApplication.getApp().getMsgFrom(), "1234");
    }

}
