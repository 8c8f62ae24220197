package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

/**
 * Stand-in for the JPush SDK, which is not served here: a push stand-in. No connection is made and
 * no push ever arrives. setAliasAndTags answers the callback with success (0) on the main looper.
 */
public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    /**
     * Starts no push service and registers nothing, unlike the JPush SDK, whose init connects the
     * device for pushes.
     */
    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags, final TagAliasCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, tags);
                }
            });
        }
    }
}
