package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for ShareSDK, which is not served here: a share stand-in. Nothing goes to the network;
 * Platform.share records what was shared (read back with getShared) and reports completion.
 */
public class ShareSDK {

    private static final List<HashMap<String, Object>> shared = new ArrayList<HashMap<String, Object>>();

    /**
     * Reads no app key and sets up no platform, unlike ShareSDK's initSDK.
     */
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    static synchronized void record(HashMap<String, Object> share) {
        shared.add(share);
    }

    /** Every share so far, oldest first: the ShareParams values plus "platform" (the platform name). */
    public static synchronized List<HashMap<String, Object>> getShared() {
        return new ArrayList<HashMap<String, Object>>(shared);
    }
}
