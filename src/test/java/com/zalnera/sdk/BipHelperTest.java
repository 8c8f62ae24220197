/*
 * Calls BipHelper's static builders with query strings and checks the static fields they fill.
 * These are the config URI, with defaults and device values appended, and the player URI, whose
 * parameters are moved, added or refused.
 */
package com.zalnera.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BipHelperTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void configNeedsATunnelAndAppendsDefaultsAndTheDevice() throws Exception {
        // The given parameters keep their order and come first; the defaults follow, then appid
        // from the package name.
        BipHelper.getConfigHelper(app, "tunnel=2437&platform=tv&imei=i1");
        assertEquals("2437", BipHelper.s_tunnel);
        String uri = BipHelper.s_config_uri;
        assertTrue(uri, uri.startsWith("pptv://config/?tunnel=2437&platform=tv&imei=i1&appplt=aph&version=2&issupportvirtual=0&appver="));
        assertTrue(uri, uri.contains("&appid=" + app.getPackageName() + "&k_ver="));
        try {
            // A query without a tunnel throws a RuntimeException with exactly this message instead
            // of building a URI.
            BipHelper.getConfigHelper(app, "platform=tv");
            fail();
        } catch (RuntimeException e) {
            assertEquals("tunnel is null", e.getMessage());
        }
    }

    /** A parameter the URI builder takes out goes with its separator, the last one too, and comes back once at the end. */
    @Test
    public void takenParameterLeavesTheQueryWhole() throws Exception {
        // Player statics carry over between calls, so each play test resets them first.
        BipHelper.resetPlayParam();
        BipHelper.getPlayerHelper(app, "vid=7071&ft=2");
        String uri = BipHelper.s_player_uri;
        assertTrue(uri, uri.startsWith("pptv://player/?vid=7071&") && uri.contains("&ft=2"));
        // indexOf equal to lastIndexOf shows ft= occurs exactly once: ft=2 is added back at the
        // end with no copy left in place.
        assertEquals(uri, uri.indexOf("ft="), uri.lastIndexOf("ft="));
    }

    /** The app's cloud play query (VideoPlayer) is refused without its user id; cp=2 needs a token. */
    @Test
    public void cloudPlayNeedsItsUserIdOrToken() throws Exception {
        BipHelper.resetPlayParam();
        // cp=3 with a user id selects the cloudplay ppType.
        BipHelper.getPlayerHelper(app, "cp=3&userid=u1&userkey=k&playStr=v.mp4");
        assertEquals("phone.android.cloudplay", BipHelper.s_ppType);
        // An empty userid fails just as an absent one would; cp=2 without a token fails as well.
        for (String query : new String[] {"cp=3&userid=&userkey=k&playStr=v.mp4", "cp=2&playStr=v.mp4"}) {
            BipHelper.resetPlayParam();
            try {
                BipHelper.getPlayerHelper(app, query);
                fail(query);
            } catch (RuntimeException e) {
                // The regex accepts either message, since each query fails on its own missing
                // parameter.
                assertTrue(e.getMessage(), e.getMessage().matches("(userid|token) is null"));
            }
        }
    }
}
