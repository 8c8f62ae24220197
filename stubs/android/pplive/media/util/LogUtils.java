package android.pplive.media.util;

import android.util.Log;

/**
 * Stand-in for the video player SDK's media log helper, which is not served here: writes to
 * logcat.
 */
public class LogUtils {

    public static void error(String msg) {
        Log.e("player_media", String.valueOf(msg));
    }
}
