package com.welvelin.cloudtraining;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvelin.cloudtraining.activity.GroupMemberDetailActivity;
import com.welvelin.cloudtraining.activity.HomeMsgActivity;
import com.welvelin.cloudtraining.activity.HomeTabActivity;
import com.welvelin.cloudtraining.activity.ImSocketMessageActivity;
import com.welvelin.cloudtraining.activity.RoamingMessageActivity;
import com.welvelin.cloudtraining.activity.SearchCommunicateActivity;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.bean.Structure;
import com.welvelin.cloudtraining.im.persist.ImDbUtil;
import com.welvelin.cloudtraining.socket.service.ServiceSocketManager;
import com.welvelin.cloudtraining.socket.service.SocketImService;
import com.welvelin.cloudtraining.widget.BigPicDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.time.Duration;
import java.nio.file.Files;
import java.util.Base64;
import java.util.concurrent.FutureTask;

import standin.ChatServer;

public class ChatTest extends StandinTest {

    private static final String A = "13800000001", B = "13800000002";
    private ChatServer chat;

    @Before
    public void startChat() throws Exception {
        chat = new ChatServer(0, 0);
        chat.start();
        RequestService.IM_HOST = "127.0.0.1";
        RequestService.IM_PORT = chat.socketPort();
        RequestService.IM_FILE_URL = chat.fileServer();
    }

    @After
    public void stopChat() {
        chat.stop();
    }

    /** A logs in on LoginActivity, which starts the chat socket. */
    private void loginA() {
        login(A, "123456");
        idleUntil("A on the chat server", () -> chat.isOnline(A));
    }

    /** The home screen's message tab. */
    private HomeMsgActivity messageTab() {
        HomeTabActivity home = launch(HomeTabActivity.class, new Intent().putExtra(HomeTabActivity.KEY_HOME_TAB_ID_DEFAULT, 3));
        return (HomeMsgActivity) home.getLocalActivityManager().getActivity("3");
    }

    /** The chat with B, opened from B's row in the organisation structure. */
    private ImSocketMessageActivity chatWithB() {
        HomeMsgActivity tab = messageTab();
        tab.findViewById(R.id.tv_home_msg_orz).performClick();
        ListView staff = tab.findViewById(R.id.lv_orz_structure);
        idleUntil("the staff", () -> staff.getAdapter().getCount() > 1);
        for (int i = 0; i < staff.getAdapter().getCount(); i++) {
            if (B.equals(((Structure) staff.getAdapter().getItem(i)).getAccno())) {
                staff.performItemClick(null, i, i);
            }
        }
        return follow(tab, ImSocketMessageActivity.class);
    }

    /** Contact search draws the colleagues whose names hold the key once its requests are answered. */
    @Test
    public void contactSearchListsTheColleague() {
        login(A, "123456");
        SearchCommunicateActivity search = launch(SearchCommunicateActivity.class, new Intent().putExtra("key_search_key", "李"));
        idleUntil("the colleague found", () -> texts(search).contains("李四"));
    }

    /** Logged out by the server, the banner shows; tapping it logs in again and the stand-in's answer hides it. */
    @Test
    public void loginIsAcknowledged() {
        loginA();
        View banner = messageTab().findViewById(R.id.llt_im_disconnect_hint);
        chat.send(A, JSON.parseObject("{\"cmd\":\"logout\",\"reason\":\"1\"}"));
        idleUntil("the banner", () -> banner.getVisibility() == View.VISIBLE);
        banner.performClick();
        idleUntil("the answer to the new login", () -> banner.getVisibility() == View.GONE);
        assertTrue(chat.isOnline(A));
    }

    /** Text typed to B reaches B's client, and A's row turns sent when the stand-in acknowledges it. */
    @Test
    public void textReachesBAndTurnsSent() throws Exception {
        loginA();
        try (Peer b = new Peer(B)) {
            ImSocketMessageActivity screen = chatWithB();
            ((EditText) screen.findViewById(R.id.et_im_message)).setText("明天见");
            screen.findViewById(R.id.btn_im_message_send).performClick();
            JSONObject got = b.read();
            assertEquals(A, got.getString("from"));
            assertEquals("%*&#902:明天见", body(got));
            idleUntil("the row to turn sent", () -> ImDbUtil.getLatestHistoryMessage(A, B).getStatus() == 2
                    && screen.findViewById(R.id.pbMessageSending).getVisibility() == View.GONE);
        }
    }

    /** B's message is saved, listed in the recent conversations and shown when that row opens the chat. */
    @Test
    public void messageFromBIsShown() throws Exception {
        loginA();
        HomeMsgActivity tab = messageTab();
        try (Peer b = new Peer(B)) {
            b.send(A, "%*&#902:收到请回复");
        }
        ListView recent = tab.findViewById(R.id.lv_fragment_message_recent_message);
        idleUntil("the recent row", () -> texts(recent).contains("李四\n") && texts(recent).contains("收到请回复"));
        recent.performItemClick(recent.getAdapter().getView(0, null, recent), 0, 0);
        ImSocketMessageActivity screen = follow(tab, ImSocketMessageActivity.class);
        assertTrue(texts(screen).contains("收到请回复"));
        assertEquals(0, ImDbUtil.getUnReadCountO2O(A, B));
    }

    /** A's message to B while B is offline reaches B after B's login, with the socket's next frame, as an unread recent row. */
    @Test
    public void messageToAnOfflineUserAwaitsTheirLogin() throws Exception {
        try (Peer a = new Peer(A)) {
            a.send(B, "%*&#902:明早八点开会");
        }
        login(B, "654321");
        idleUntil("B on the chat server", () -> chat.isOnline(B));
        HomeMsgActivity tab = messageTab();
        ListView recent = tab.findViewById(R.id.lv_fragment_message_recent_message);
        long end = System.currentTimeMillis() + 90000;// the socket's heartbeat: a minute after its last frame, by the clock
        while (!texts(recent).contains("明早八点开会")) {
            assertTrue("timed out waiting for the heartbeat and the message", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            Thread.sleep(500);
        }
        assertEquals(1, ImDbUtil.getUnReadCountO2O(B, A));
        assertTrue(texts(recent).contains("张三\n"));
    }

    /** A file sent to B is uploaded, B's message names it, and B's download gives the same bytes. */
    @Test
    public void fileReachesB() throws Exception {
        loginA();
        File file = File.createTempFile("plan", ".txt");
        Files.write(file.toPath(), "检修计划".getBytes(UTF_8));
        try (Peer b = new Peer(B)) {
            ImSocketMessageActivity screen = chatWithB();
            screen.findViewById(R.id.btn_im_message_file).performClick();
            shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, 10096,
                    new Intent().putExtra("file_path", file.getPath()));
            final JSONObject[] got = new JSONObject[1];
            idleUntil("the upload", () -> (got[0] = b.poll()) != null);
            String content = body(got[0]);
            assertTrue(content.startsWith("%*&#906:{\"filekey\""));
            JSONObject fileMsg = JSON.parseObject(content.substring(8));
            assertEquals(file.getName(), fileMsg.getString("filename"));
            try (InputStream in = new URL(chat.fileServer() + "read/" + fileMsg.getString("filekey")).openStream()) {
                assertArrayEquals("检修计划".getBytes(UTF_8), in.readAllBytes());
            }
        }
    }

    /** The server's close frame sends the kick broadcast and shows the disconnected banner. */
    @Test
    public void closeKicks() {
        loginA();
        View banner = messageTab().findViewById(R.id.llt_im_disconnect_hint);
        idleUntil("the connection", () -> banner.getVisibility() == View.GONE);
        chat.send(A, JSON.parseObject("{\"cmd\":\"close\"}"));
        idleUntil("the kick", () -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.welvelin.cloudtraining.login.action.receive_kick".equals(i.getAction())));
        idleUntil("the banner", () -> banner.getVisibility() == View.VISIBLE);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());// the stopped service unbound
    }

    /** A text sent after the server has dropped the connection is marked failed, not left as sending. */
    @Test
    public void textToADroppedConnectionIsMarkedFailed() throws Exception {
        try (ServerSocket im = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            connection(im).close();
            ImSocketMessageActivity screen = chatWithB();
            EditText text = screen.findViewById(R.id.et_im_message);
            text.setText("第一条");
            screen.findViewById(R.id.btn_im_message_send).performClick();// refused, or written and the server's reset comes back
            Thread.sleep(300);
            text.setText("第二条");
            screen.findViewById(R.id.btn_im_message_send).performClick();
            assertEquals(1, ImDbUtil.getLatestHistoryMessage(A, B).getStatus());
        }
    }

    /** A logs in with the chat server at im: the app's connection, once its login is on the way. */
    private Socket connection(ServerSocket im) throws IOException {
        RequestService.IM_PORT = im.getLocalPort();
        login(A, "123456");
        idleUntil("the socket", () -> ServiceSocketManager.getServiceManager().isConn());
        Socket app = im.accept();
        app.getInputStream().read();
        return app;
    }

    /** The chat service that the app has bound. */
    private static SocketImService service() {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(ServiceSocketManager.getServiceManager(), "iBackService"), "this$0");
    }

    /** A connection that the server closes ends its read, and the next heartbeat connects again, with one send thread and one heartbeat. */
    @Test
    public void heartbeatConnectsAgainAfterTheServerCloses() throws Exception {
        try (ServerSocket im = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Socket first = connection(im);
            SocketImService service = service();
            Thread reader = ReflectionHelpers.getField(service, "mReadThread"), sender = ReflectionHelpers.getField(service, "sendMsgThread");
            first.close();
            idleUntil("the read to end", () -> !reader.isAlive());
            FutureTask<Socket> again = new FutureTask<>(im::accept);
            new Thread(again).start();
            long end = System.currentTimeMillis() + 90000;// the heartbeat: a minute after the login, by the clock
            while (!again.isDone()) {
                assertTrue("timed out waiting for the heartbeat to connect again", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
                Thread.sleep(500);
            }
            try (Socket renewed = again.get()) {
                assertTrue(renewed.getInputStream().read() != -1);// its login
                idleUntil("the first send thread to end", () -> !sender.isAlive());
                int heartbeats = 0;
                for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
                    heartbeats += m.getCallback() == ReflectionHelpers.getField(service, "heartBeatRunnable") ? 1 : 0;
                }
                assertEquals(1, heartbeats);
            }
        }
    }

    /** A connection reset by the network ends the read, as a close does, instead of failing reads over and over. */
    @Test
    public void resetConnectionEndsItsRead() throws Exception {
        try (ServerSocket im = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Socket first = connection(im);
            Thread reader = ReflectionHelpers.getField(service(), "mReadThread");
            first.setSoLinger(true, 0);// closed with a reset
            first.close();
            idleUntil("the read to end", () -> !reader.isAlive());
        }
    }

    /** Frames that come in one read are each handled: the login's answer, and B's message behind it. */
    @Test
    public void framesOfOneReadAreAllHandled() throws Exception {
        try (ServerSocket im = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            try (Socket app = connection(im)) {
                HomeMsgActivity tab = messageTab();
                String answer = "{\"cmd\":\"login\",\"type\":\"response\",\"ver\":\"1.3\",\"serial\":\"s0\",\"params\":{\"status\":\"0\"}}";
                String message = "{\"cmd\":\"transfer\",\"type\":\"request\",\"ver\":\"1.3\",\"serial\":\"s1\",\"date\":\""
                        + System.currentTimeMillis() + "\",\"from\":\"" + B + "\",\"to\":{\"type\":\"peer\",\"list\":\"" + A
                        + "\"},\"params\":{\"encode\":\"base64\",\"status\":\"0\",\"body\":\""
                        + Base64.getEncoder().encodeToString("%*&#902:两条一起到".getBytes(UTF_8)) + "\"}}";
                app.getOutputStream().write((String.format("%04d", answer.length()) + answer
                        + String.format("%04d", message.length()) + message).getBytes(UTF_8));
                ListView recent = tab.findViewById(R.id.lv_fragment_message_recent_message);
                idleUntil("B's message", () -> texts(recent).contains("两条一起到"));
            }
        }
    }

    /** The chat's member button shows B's details; from there the server history, whose picture opens large. */
    @Test
    public void historyFromMemberDetail() {
        loginA();
        ImSocketMessageActivity screen = chatWithB();
        screen.findViewById(R.id.btn_title_right).performClick();
        GroupMemberDetailActivity detail = follow(screen, GroupMemberDetailActivity.class);
        idleUntil("B's details", () -> texts(detail).contains(B));
        detail.findViewById(R.id.rlt_group_member_detail_im).performClick();
        RoamingMessageActivity history = follow(detail, RoamingMessageActivity.class);
        ListView list = history.findViewById(R.id.plv_roaming_message);
        idleUntil("the history", () -> list.getAdapter().getCount() > 3 && texts(history).contains("收到，准时到"));
        list.performItemClick(null, 3, 3);
        assertTrue(ShadowDialog.getLatestDialog() instanceof BigPicDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    private static String body(JSONObject frame) {
        return new String(Base64.getDecoder().decode(frame.getJSONObject("params").getString("body")), UTF_8);
    }

    /** B: a plain client of the stand-in, logged in. */
    private class Peer implements AutoCloseable {
        final Socket socket;
        final Reader in;

        Peer(String account) throws IOException {
            socket = new Socket("127.0.0.1", chat.socketPort());
            socket.setSoTimeout(20000);
            in = new InputStreamReader(socket.getInputStream(), UTF_8);
            write("{\"cmd\":\"login\",\"type\":\"request\",\"serial\":\"b0\",\"params\":{\"account\":\"" + account + "\"}}");
            assertEquals("0", read().getJSONObject("params").getString("status"));
        }

        void send(String to, String content) throws IOException {
            write("{\"cmd\":\"transfer\",\"type\":\"request\",\"serial\":\"b1\",\"to\":{\"type\":\"peer\",\"list\":\"" + to
                    + "\"},\"params\":{\"body\":\"" + Base64.getEncoder().encodeToString(content.getBytes(UTF_8)) + "\"}}");
            assertEquals("0", read().getJSONObject("params").getString("status"));
        }

        private void write(String json) throws IOException {
            socket.getOutputStream().write((String.format("%04d", json.length()) + json).getBytes(UTF_8));
        }

        JSONObject read() throws IOException {
            int n = Integer.parseInt(new String(chars(4)));
            return JSON.parseObject(new String(chars(n)));
        }

        /** The next frame if one has come, else null. */
        JSONObject poll() {
            try {
                return socket.getInputStream().available() > 0 ? read() : null;
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }

        private char[] chars(int n) throws IOException {
            char[] c = new char[n];
            for (int got = 0; got < n; ) {
                got += in.read(c, got, n - got);
            }
            return c;
        }

        @Override
        public void close() throws IOException {
            socket.close();
        }
    }
}
