package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's platform, which is not served here. share() sends nothing: it records
 * the parameters with ShareSDK and calls the listener's onComplete on the main looper.
 */
public class Platform {

    private static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing is posted and no client app opens. ShareSDK may end a share in onError or onCancel,
     * but here onComplete is the only outcome.
     */
    public void share(ShareParams params) {
        final HashMap<String, Object> result = new HashMap<String, Object>(params.values);
        result.put("platform", name);
        ShareSDK.record(result);
        final PlatformActionListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>(result));
                }
            });
        }
    }

    /** What to share, by key: text, title, titleUrl, url, imageUrl, shareType. */
    public static class ShareParams {
        final HashMap<String, Object> values = new HashMap<String, Object>();

        public void setText(String text) {
            values.put("text", text);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }
    }
}
