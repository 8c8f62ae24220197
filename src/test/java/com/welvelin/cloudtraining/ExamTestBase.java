package com.welvelin.cloudtraining;

import android.view.View;

import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.Login;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Base of the exam and practice tests: a member logged in as the app does it, and the confirm dialog.
 */
public abstract class ExamTestBase extends StandinTest {

    /** The key handshake, then loginHttps; the user and origin kept as LoginActivity keeps them. */
    protected void login(String account, String password) {
        CloudTrainingApplication.secInitFinish = false;
        ((CloudTrainingApplication) RuntimeEnvironment.getApplication()).uploadAes();
        idleUntil("the key handshake", () -> CloudTrainingApplication.secInitFinish);
        final Object[] got = new Object[1];
        RequestService.loginHttps(new OnRequestListener() {
            @Override
            public void success(Events<Enum<?>> events, Object data) {
                got[0] = data;
            }

            @Override
            public void fail(Events<Enum<?>> events, Object data) {
                got[0] = data;
            }
        }, null, account, password);
        idleUntil("the login", () -> got[0] != null);
        Login user = (Login) got[0];
        CloudTrainingApplication.setUser(RuntimeEnvironment.getApplication(), user);
        CloudTrainingApplication.origin.setLoginkey(user.getLoginkey());
        CloudTrainingApplication.origin.setReqaccno(user.getAccno());
    }

    /** Presses the confirm button of AlertUtil's latest confirm dialog. */
    protected static void confirm() {
        idleUntil("the confirm dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_dialog_sure) != null);
        View sure = ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_dialog_sure);
        sure.performClick();
    }
}
