/*
 * Feeds LoginObserver a login JSON answer directly. It checks that Account's listener receives
 * that same object and code, and that BipHelper's static play parameters afterwards carry the
 * user, the token and the VIP state.
 */
package com.zalnera.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zalnera.sdk.BipHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginObserverTest {

    /** A VIP sign-in reaches the listener, and the next play query carries its user and token. */
    @Test
    public void vipLoginIsPassedOnAndPlaysAsVip() throws Exception {
        // Array slots let the lambda record its arguments for the assertions.
        Object[] got = new Object[2];
        Account account = new Account();
        account.listener = (json, code) -> {
            got[0] = json;
            got[1] = code;
        };
        // Lenient org.json syntax: unquoted keys and single-quoted strings are accepted.
        JSONObject answer = new JSONObject("{errorCode:'0',token:'T1',vipinfo:{isvalid:'1'}}");
        new LoginObserver(account, "ann").dealWithRequestResult(answer, 0);
        assertSame(answer, got[0]);
        assertEquals(0, got[1]);
        // BipHelper keeps its play state in statics, so it is reset before the query is built.
        BipHelper.resetPlayParam();
        // The old token in the query is dropped and the login's T1 is appended after the other
        // parameters; vid 42 also becomes s_cid.
        BipHelper.getPlayerHelper(RuntimeEnvironment.getApplication(), "vid=42&token=old&x=1");
        String uri = BipHelper.s_player_uri;
        assertTrue(uri, uri.startsWith("pptv://player/?vid=42&x=1&token=T1&playProtocol=m3u8|mp4&port=0"
                + "&username=ann&userkind=2&userType=1&type=ppvod2&"));
        assertTrue(uri, uri.contains("&ppType=phone.android.vip&"));
        assertEquals("42", BipHelper.s_cid);
    }

    /** A sign-in whose VIP part is null is still passed on, as an ordinary member's. */
    @Test
    public void loginWithoutVipInfoIsPassedOn() throws Exception {
        Object[] got = new Object[1];
        Account account = new Account();
        account.listener = (json, code) -> got[0] = json;
        // vipinfo:null parses to JSONObject.NULL, which is not the same as a missing key.
        JSONObject answer = new JSONObject("{errorCode:'0',token:'T2',vipinfo:null}");
        new LoginObserver(account, "bob").dealWithRequestResult(answer, 0);
        assertSame(answer, got[0]);
        // userKind 1 here, against userkind=2 for the VIP login, shows this login was taken as an
        // ordinary member's.
        assertEquals("1", BipHelper.s_userKind);
    }
}
