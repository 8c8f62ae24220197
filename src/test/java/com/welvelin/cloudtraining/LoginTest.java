/*
 * Covers the login screen, logout, the saved login used at start, and how the app reacts when the
 * server has lost its sessions or its copy of the install's key. logIn reaches the login screen
 * through the personal centre's button and fills both fields. personalInfo opens the member's
 * details page, which makes a request of its own. handshake uploads the key and waits for
 * CloudTrainingApplication.secInitFinish. restartServer swaps the base class's server for an empty
 * one on the same port, so the app keeps its address but meets a server holding no keys or logins.
 */
package com.welvelin.cloudtraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.welvelin.cloudtraining.activity.HomePcActivity;
import com.welvelin.cloudtraining.activity.HomeTabActivity;
import com.welvelin.cloudtraining.activity.LoginActivity;
import com.welvelin.cloudtraining.activity.OrzDetailActivity;
import com.welvelin.cloudtraining.activity.PersonalInfoActivity;
import com.welvelin.cloudtraining.activity.StartActivity;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.socket.service.ServiceSocketManager;
import com.welvelin.cloudtraining.util.Tools;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ApiServer;

/** Login, logout, the saved login at start, and what the app does when the server lost its key or login. */
public class LoginTest extends StandinTest {

    /**
     * The Robolectric application shared by the helpers. It is cast to CloudTrainingApplication
     * where the key upload starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private void handshake() {
        ((CloudTrainingApplication) app).uploadAes();
        idleUntil("the key handshake", () -> CloudTrainingApplication.secInitFinish);
    }

    /** The personal centre's "去登陆" opens LoginActivity; the fields are filled and login pressed. */
    private LoginActivity logIn(String account, String password) {
        // The personal centre is launched on its own, outside the tab host, because only its login
        // button is needed.
        Activity pc = launch(HomePcActivity.class, new Intent(app, HomePcActivity.class));
        pc.findViewById(R.id.btn_pc_to_login).performClick();
        LoginActivity login = follow(pc, LoginActivity.class);
        ((EditText) login.findViewById(R.id.edt_lg_username)).setText(account);
        ((EditText) login.findViewById(R.id.edt_lg_pwd)).setText(password);
        // The click only sends the request, so callers wait or follow to see what came of it.
        login.findViewById(R.id.btn_lg_login).performClick();
        return login;
    }

    /** The personal centre's name opens PersonalInfoActivity, which asks for the member's details. */
    private PersonalInfoActivity personalInfo() {
        Activity pc = launch(HomePcActivity.class, new Intent(app, HomePcActivity.class));
        // Clicking the name opens the details page, which asks the server for the member's data.
        pc.findViewById(R.id.tv_pc_name).performClick();
        return follow(pc, PersonalInfoActivity.class);
    }

    /** The server restarts on its port: it has forgotten every install's key and every login. */
    private void restartServer() throws Exception {
        // The port is read before stopping, so the new server listens where the app already sends
        // its requests.
        int port = server.port();
        server.stop();
        // server is the base class's field. Replacing it makes later server.list calls read the
        // new server's empty records.
        server = new ApiServer(port);
        server.start();
    }

    private static String toast() {
        // Returns the text of the newest toast from its tv_toast_text view, or null when no toast
        // has shown.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_text)).getText().toString();
    }

    @Test
    public void seededUserLogsInAndGoesOnToTheOrganisation() {
        // The key is agreed first so that the login request can go out.
        handshake();
        LoginActivity login = logIn("13800000001", "123456");
        // after the phone info is uploaded, backClick opens the member's organisation
        OrzDetailActivity org = follow(login, OrzDetailActivity.class);
        // key_id is the organisation of the seeded member.
        assertEquals("org1", org.getIntent().getStringExtra("key_id"));
        assertTrue(login.isFinishing());
        assertEquals("张三", CloudTrainingApplication.getUser(app).getMemname());
        // The account is kept in preferences under pre_mobile.
        assertEquals("13800000001", Tools.readObject(app, "pre_mobile"));
        // The server recorded the uploaded phone info under the account that logged in.
        assertEquals("13800000001", server.list("phoneinfos").getJSONObject(0).getString("accno"));
        // A successful login starts the socket service.
        assertTrue(ServiceSocketManager.getServiceManager().isServiceStarted());
    }

    @Test
    public void emptyFieldAndWrongPasswordShowTheirMessages() {
        LoginActivity login = logIn("", "123456");
        // With an empty account the toast shows at once, before any request is sent.
        assertEquals("请输入手机号/账号/邮箱", toast());
        ((EditText) login.findViewById(R.id.edt_lg_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edt_lg_pwd)).setText("654321");
        login.findViewById(R.id.btn_lg_login).performClick();
        // The server rejects the wrong password, and its error text comes back as a toast.
        idleUntil("the server's error", () -> "账号或密码错误".equals(toast()));
        // No user is stored, and the login screen stays open.
        assertNull(CloudTrainingApplication.getUser(app));
        assertFalse(login.isFinishing());
    }

    @Test
    public void savedLoginLogsInAtStartAndOpensThePersonalCentre() {
        // StartActivity reads these three preferences to log in by itself: the auto-login flag,
        // the account and the password.
        Tools.saveObject(app, true, "pre_key_is_auto_login");
        Tools.saveObject(app, "13900000003", "pre_mobile");
        Tools.saveObject(app, "abc123", "pre_pwd");
        // The app's own launcher intent is used, as a tap on its icon would send.
        StartActivity start = launch(StartActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        HomeTabActivity home = follow(start, HomeTabActivity.class);
        // The home tabs are asked to open on the personal centre tab.
        assertEquals(HomeTabActivity.TAB_ID_4, home.getIntent().getIntExtra(HomeTabActivity.KEY_HOME_TAB_ID_DEFAULT, 0));
        assertEquals("王五", CloudTrainingApplication.getUser(app).getMemname());
    }

    @Test
    public void logoutClearsTheUserAndOpensLogin() {
        login("13900000003", "abc123");
        PersonalInfoActivity info = personalInfo();
        // settle runs before logout is tapped, after the details page has made its request.
        settle();
        info.findViewById(R.id.rlt_pcinfo_logout).performClick();
        // Logout asks for confirmation, and the dialog's confirm button carries it out.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_dialog_sure).performClick();
        follow(info, LoginActivity.class);
        assertNull(CloudTrainingApplication.getUser(app));
        // The saved password is emptied along with the user.
        assertEquals("", Tools.readObject(app, "pre_pwd"));
        // Logout stops the socket service.
        assertFalse(ServiceSocketManager.getServiceManager().isServiceStarted());
    }

    @Test
    public void expiredLoginShowsOneDialogThatLeadsToLogin() throws Exception {
        // The base class's login returns the LoginActivity it used. Waiting for it to finish makes
        // sure the login exists before the server forgets it.
        LoginActivity first = login("13900000003", "abc123");
        idleUntil("the login to end", first::isFinishing);
        // After the restart the app still holds its login, but the server no longer knows it.
        restartServer();
        PersonalInfoActivity info = personalInfo();
        // The details request meets the lost login. The dialog that results is the one with a
        // confirm button.
        idleUntil("the expiry dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_dialog_sure) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Exactly one shown dialog has a confirm button, so the expiry is reported once.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.btn_confirm_dialog_sure) != null).count());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("登录已失效"));
        // The stored user is cleared before the dialog is even answered.
        assertNull(CloudTrainingApplication.getUser(app));
        dialog.findViewById(R.id.btn_confirm_dialog_sure).performClick();
        LoginActivity again = follow(info, LoginActivity.class);
        // KEY_IS_LOGIN_FAILURE tells the login screen it opens after a lost login, and the page
        // that met the expiry finishes.
        assertTrue(again.getIntent().getBooleanExtra(LoginActivity.KEY_IS_LOGIN_FAILURE, false));
        assertTrue(info.isFinishing());
    }

    @Test
    public void serverWithoutTheKeyIsSentItAgain() throws Exception {
        handshake();
        // The public key in use before the restart, kept so the one after can be compared with it.
        String stalePublicKey = CloudTrainingApplication.KEY_PUB;
        restartServer();
        CloudTrainingApplication.secInitFinish = false;// set again only when the server accepts a key
        logIn("13900000003", "abc123");
        // the phone info upload meets "0004"; the key goes up again, under the new public key after "990501"
        idleUntil("the key upload", () -> CloudTrainingApplication.secInitFinish);
        // The toast says the security key had lapsed and asks the user to try again.
        assertEquals("安全密钥已失效，请重试", toast());
        // The key went up under a public key different from the stale one.
        assertNotEquals(stalePublicKey, CloudTrainingApplication.KEY_PUB);
    }
}
