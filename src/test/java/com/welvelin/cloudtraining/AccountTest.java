/*
 * Drives the account screens under Robolectric against the test server held in server, and checks
 * each result either in the server's records or by logging in with the new credentials. Small
 * helpers act on views by id, read the latest toast, wait for a dialog showing a given text and
 * click the view in it that shows that text. Screens are chained by follow, and back passes a
 * finished screen's result to the one that started it, as the framework would. Codes and passwords
 * the app asks the server to send are read from the server's sms records.
 */
package com.welvelin.cloudtraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welvelin.cloudtraining.activity.GetImageActivity;
import com.welvelin.cloudtraining.activity.LoginActivity;
import com.welvelin.cloudtraining.activity.ModifyPwdActivity;
import com.welvelin.cloudtraining.activity.OrzMineActivity;
import com.welvelin.cloudtraining.activity.PersonalInfoActivity;
import com.welvelin.cloudtraining.activity.RegisterActivity;
import com.welvelin.cloudtraining.activity.RegisterHttpsActivity;
import com.welvelin.cloudtraining.activity.ResetPwdActivity;
import com.welvelin.cloudtraining.activity.ServiceAgreementActivity;
import com.welvelin.cloudtraining.activity.VerifyPhoneNumActivity;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.Login;
import com.welvelin.cloudtraining.im.persist.ImDbUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import javax.imageio.ImageIO;

/** The account screens against the stand-in server: register, passwords, binding, the profile. */
public class AccountTest extends StandinTest {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Gives an empty string when no toast has been shown, so assertions compare texts instead of
     * failing on null; the text of a toast ends in a newline, as the expected strings show.
     */
    private static String toast() {
        return ShadowToast.getLatestToast() == null ? "" : texts(ShadowToast.getLatestToast().getView());
    }

    private static Dialog dialog(String text) {
        // Waits until the newest dialog is showing and its whole view tree holds the text, then
        // returns that dialog.
        idleUntil("a dialog saying " + text, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the view of the latest dialog that shows the text (a button or a list row). */
    private static void choose(String text) {
        // Only the newest dialog's views are searched, and the first matching view is the one
        // clicked.
        clickText(dialog(text).getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search from v for a TextView whose entire text equals the given one; it returns
     * performClick's result, so a match with no click listener gives false and the search goes on
     * to later siblings.
     */
    private static boolean clickText(android.view.View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The code the server last "sent" to the address. */
    private String code(String to) {
        // Waits until the server holds an sms record for that address before reading it.
        idleUntil("a code sent to " + to, () -> server.find("sms", "to", to) != null);
        settle();// the app has taken the answer, whose dialog would stop the next request
        return server.find("sms", "to", to).getString("code");
    }

    /** Hands what a finished child set as its result back to the activity that started it. */
    private static void back(Activity child, Activity parent) {
        // The child's own intent serves as the request, and the result code and data are what the
        // child passed to setResult.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The next intent started whose action is the one given. */
    private static Intent started(Activity a, String action) {
        // Drains the queue of started intents in order; ones with other actions are consumed and
        // lost, and an empty queue ends in an AssertionError.
        for (Intent i = shadowOf(a).getNextStartedActivity(); i != null; i = shadowOf(a).getNextStartedActivity()) {
            if (action.equals(i.getAction())) {
                return i;
            }
        }
        throw new AssertionError("nothing started " + action);
    }

    private static Login user() {
        return CloudTrainingApplication.getUser(RuntimeEnvironment.getApplication());
    }

    /**
     * Logs in, then opens the profile screen for that user.
     */
    private PersonalInfoActivity profile(String account, String password) {
        login(account, password);
        return launch(PersonalInfoActivity.class, new Intent());
    }

    @Test
    public void registersWithTheCodeSentAndTheAgreement() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        click(login, R.id.btn_lg_register);
        RegisterActivity reg = follow(login, RegisterActivity.class);
        type(reg, R.id.edt_reg_mobile, "13700000005");
        click(reg, R.id.btn_reg_send_captcha);
        // The code is read from the server record, so the test does not need to know how it is
        // made.
        type(reg, R.id.edt_reg_captcha, code("13700000005"));
        type(reg, R.id.edt_reg_pwd, "pass1234");
        type(reg, R.id.edt_reg_repwd, "pass1234");
        // The agreement is accepted on its own screen; back then delivers that screen's result to
        // the register screen before the commit click.
        click(reg, R.id.tv_reg_sv);
        ServiceAgreementActivity agreement = follow(reg, ServiceAgreementActivity.class);
        click(agreement, R.id.btn_service_agreement_agree);
        back(agreement, reg);
        click(reg, R.id.btn_reg_commit);
        idleUntil("the register screen to close", reg::isFinishing);
        // Logging in with the new number and password proves the account exists on the server.
        login("13700000005", "pass1234");
    }

    @Test
    public void anEmptyOrWrongNumberIsRefusedOnTheScreen() {
        RegisterActivity reg = launch(RegisterActivity.class, new Intent());
        // The first click has an empty number and the second a seven-digit one; each is refused
        // with its own toast.
        click(reg, R.id.btn_reg_send_captcha);
        assertEquals("请输入手机号/邮箱\n", toast());
        type(reg, R.id.edt_reg_mobile, "1380000");
        click(reg, R.id.btn_reg_send_captcha);
        assertEquals("请输入正确的手机号/邮箱\n", toast());
        assertEquals(2, ShadowToast.shownToastCount());
        // No sms record means both refusals happened on the device before any request.
        assertTrue(server.list("sms").isEmpty());
    }

    @Test
    public void quickRegisterSendsThePasswordThatThenLogsIn() {
        RegisterHttpsActivity reg = launch(RegisterHttpsActivity.class, new Intent());
        type(reg, R.id.edt_reg_https_mobile, "13700000007");
        type(reg, R.id.edt_reg_https_name, "周七");
        click(reg, R.id.ckb_reg_https_agree);
        click(reg, R.id.btn_reg_https_commit);
        // Confirms the dialog shown after commit; the screen is then finishing.
        choose("确定");
        assertTrue(reg.isFinishing());
        // The password is the one texted to the number, read from the sms record.
        login("13700000007", code("13700000007"));
        // The name typed on the form comes back in the logged-in user.
        assertEquals("周七", user().getMemname());
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeAndThenLogsIn() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        click(login, R.id.tv_lg_reset_pwd);
        VerifyPhoneNumActivity verify = follow(login, VerifyPhoneNumActivity.class);
        type(verify, R.id.edt_vfphone_phone, "13800000001");
        click(verify, R.id.btn_vfphone_sendmsg);
        String code = code("13800000001");
        // Types a code certain to differ from the real one: if the server sent 000000 the test
        // types 111111, otherwise 000000.
        type(verify, R.id.edt_vfphone_captcha, "000000".equals(code) ? "111111" : "000000");
        click(verify, R.id.btn_vfphone_next);
        // The refusal toast must appear before the right code is typed into the same field.
        idleUntil("the wrong code to be refused", () -> toast().contains("验证码错误"));
        type(verify, R.id.edt_vfphone_captcha, code);
        click(verify, R.id.btn_vfphone_next);
        ResetPwdActivity reset = follow(verify, ResetPwdActivity.class);
        type(reset, R.id.edt_resetpwd_new_pwd, "newpass1");
        type(reset, R.id.edt_resetpwd_renew_pwd, "newpass1");
        click(reset, R.id.btn_resetpwd_commit);
        choose("确定");
        // Both screens of the reset flow close after the confirmation.
        assertTrue(reset.isFinishing() && verify.isFinishing());
        // The new password now logs in.
        login("13800000001", "newpass1");
    }

    @Test
    public void bindsAMobileFromTheProfile() {
        PersonalInfoActivity info = profile("zhaoliu@example.com", "zl2017");
        info.findViewById(R.id.rlt_pcinfo_phone).performClick();
        // The phone row first shows a dialog, whose button is clicked here before the verify
        // screen opens.
        choose("知道了");
        VerifyPhoneNumActivity verify = follow(info, VerifyPhoneNumActivity.class);
        type(verify, R.id.edt_vfphone_phone, "13700000006");
        click(verify, R.id.btn_vfphone_sendmsg);
        type(verify, R.id.edt_vfphone_captcha, code("13700000006"));
        click(verify, R.id.btn_vfphone_next);
        idleUntil("the bind screen to close", verify::isFinishing);
        // The verify screen's result is passed to the profile, which then shows the bound number.
        back(verify, info);
        TextView phone = info.findViewById(R.id.tv_pcinfo_phone);
        idleUntil("the bound mobile", () -> phone.isShown() && "13700000006".equals(phone.getText().toString()));
    }

    @Test
    public void changesThePasswordOnlyWithTheRightOldOne() {
        PersonalInfoActivity info = profile("13800000002", "654321");
        info.findViewById(R.id.rlt_pcinfo_pwdchange).performClick();
        ModifyPwdActivity modify = follow(info, ModifyPwdActivity.class);
        // The old password is wrong at first; after the refusal only the old field is corrected,
        // while the new ones stay typed.
        type(modify, R.id.edt_modifypwd_old_pwd, "999999");
        type(modify, R.id.edt_modifypwd_new_pwd, "abc7654");
        type(modify, R.id.edt_modifypwd_renew_pwd, "abc7654");
        click(modify, R.id.btn_modifypwd_commit);
        idleUntil("the wrong old password to be refused", () -> toast().contains("旧密码错误"));
        type(modify, R.id.edt_modifypwd_old_pwd, "654321");
        click(modify, R.id.btn_modifypwd_commit);
        idleUntil("the change", modify::isFinishing);
        // The server's stored password shows that the change went through.
        assertEquals("abc7654", server.find("users", "accno", "13800000002").getString("password"));
    }

    @Test
    public void editsNameAndSexWhichTheNextDetailShows() {
        PersonalInfoActivity info = profile("13900000003", "abc123");
        // The name row opens an edit dialog; the new name is typed into it and confirmed with its
        // ok view.
        info.findViewById(R.id.rlt_pcinfo_name).performClick();
        ((EditText) dialog("修改姓名").findViewById(R.id.edt_dialog_edit_field_content)).setText("王小五");
        ShadowDialog.getLatestDialog().findViewById(R.id.v_dialog_edit_field_ok).performClick();
        // The stored user's name changes once the server accepts the edit.
        idleUntil("the new name", () -> "王小五".equals(user().getMemname()));
        info.findViewById(R.id.rlt_pcinfo_sex).performClick();
        choose("女");
        idleUntil("the new sex", () -> "女".equals(user().getSex()));
        // Blanking the local user means the second profile screen can only show the name and sex
        // it fetches again.
        user().setMemname("");
        user().setSex("");
        PersonalInfoActivity again = launch(PersonalInfoActivity.class, new Intent());
        TextView name = again.findViewById(R.id.tv_pcinfo_name);
        TextView sex = again.findViewById(R.id.tv_pcinfo_sex);
        idleUntil("the detail", () -> "王小五".equals(name.getText().toString()) && "女".equals(sex.getText().toString()));
    }

    @Test
    public void aNewHeadPictureFromTheCameraIsUploadedAndKept() throws Exception {
        PersonalInfoActivity info = profile("13900000003", "abc123");
        info.findViewById(R.id.rlt_pcinfo_head).performClick();
        choose("打开相机");
        GetImageActivity picker = follow(info, GetImageActivity.class);
        // The picker started the camera; the camera's result carries no data.
        Intent camera = started(picker, MediaStore.ACTION_IMAGE_CAPTURE);
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = started(picker, "com.android.camera.action.CROP");
        // The crop request names an output file; the test writes a 4 by 4 JPEG there as what the
        // cropper produced, and keeps its bytes.
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", cropped);
        byte[] picture = Files.readAllBytes(cropped.toPath());
        shadowOf(picker).receiveResult(crop, Activity.RESULT_OK, null);
        // The picker returns the cropped file's path as its result data.
        assertEquals(cropped.getPath(), shadowOf(picker).getResultIntent().getData().getPath());
        back(picker, info);
        // Waits until the server has an upload whose uuid is the user's new headimg.
        idleUntil("the new head", () -> server.find("uploads", "uuid", user().getHeadimg()) != null);
        // The upload stored for the account's headimg holds exactly the file's bytes,
        // Base64-encoded.
        assertEquals(Base64.getEncoder().encodeToString(picture),
                server.find("uploads", "uuid", server.find("users", "accno", "13900000003").getString("headimg")).getString("base64"));
        // The chat database also keeps the new head picture for this account.
        assertEquals(user().getHeadimg(), ImDbUtil.getImUserInfo("13900000003").getHeadImg());
    }

    @Test
    public void theAlbumPicksAFileThatIsCropped() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetImageActivity.class);
        // With this KEY_CHOOSE value the picker starts a GET_CONTENT request instead of the
        // camera, as the next line checks.
        intent.putExtra("KEY_CHOOSE", 124);
        GetImageActivity picker = launch(GetImageActivity.class, intent);
        Intent album = started(picker, Intent.ACTION_GET_CONTENT);
        // An empty temp file is enough, since only its URI is passed on.
        File photo = File.createTempFile("photo", ".jpg");
        shadowOf(picker).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = started(picker, "com.android.camera.action.CROP");
        // The crop works on the picked file.
        assertEquals(Uri.fromFile(photo), crop.getData());
        shadowOf(picker).receiveResult(crop, Activity.RESULT_OK, null);
        // The picker's result is the crop's output URI.
        assertEquals(crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT), shadowOf(picker).getResultIntent().getData());
    }

    @Test
    public void showsTheUsersOrganisation() {
        PersonalInfoActivity info = profile("13800000001", "123456");
        info.findViewById(R.id.rlt_pcinfo_organization).performClick();
        OrzMineActivity orz = follow(info, OrzMineActivity.class);
        // The organisation screen shows both the organisation's name and a member's name once
        // loaded.
        idleUntil("the organisation", () -> texts(orz).contains("示范铁路培训中心") && texts(orz).contains("赵明"));
    }
}
