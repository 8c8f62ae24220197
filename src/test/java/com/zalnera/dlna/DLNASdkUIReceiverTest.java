/*
 * Sends a broadcast with the callback action, a key and a Bundle, then records what reaches the
 * listener set on PPTVSdkMgr through a dynamic proxy. It checks both the listener calls and
 * whether DLNASdkUIReceiver's static handler holds message 1.
 */
package com.zalnera.dlna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.zalnera.sdk.PPTVSdkMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DLNASdkUIReceiverTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private void callback(int key, Bundle value) {
        // setPackage limits delivery to this app's receivers.
        app.sendBroadcast(new Intent("com.zalnera.dlna.DLNASdkService.ACTION_CALLBACK")
                .setPackage(app.getPackageName()).putExtra("key", key).putExtra("value", value));
        // Robolectric delivers broadcasts through the main looper, so idling it runs the receiver
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The service's callbacks reach the controller listener; a URL set starts polling, STOPPED ends it. */
    @Test
    public void callbacksReachTheControllerListenerAndDrivePolling() {
        List<String> calls = new ArrayList<>();
        // The proxy records each call as its name plus arguments, for example onSetUrl[tv1, 0]. It
        // returns null, which works only for methods that return void or an object.
        PPTVSdkMgr.getInstance().setOnDMCListener((OnDMCListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {OnDMCListener.class}, (p, m, args) -> {
                    calls.add(m.getName() + Arrays.toString(args));
                    return null;
                }));
        Bundle value = new Bundle();
        value.putString("uuid", "tv1");
        value.putLong("error", 0);
        callback(149, value);
        assertEquals("[onSetUrl[tv1, 0], onProgressUpdate[tv1, 0, 0]]", calls.toString());
        assertTrue(DLNASdkUIReceiver.mHandler.hasMessages(1));
        // The same Bundle is reused, so uuid and error still go with the new state.
        value.putString("state", "STOPPED");
        callback(144, value);
        assertEquals("onPlayStateChanged[tv1, STOPPED]", calls.get(2));
        // The second callback must remove the pending message 1, not merely avoid scheduling
        // another.
        assertFalse(DLNASdkUIReceiver.mHandler.hasMessages(1));
    }
}
