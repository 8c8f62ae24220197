package com.zalnera.videoplayer.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the video player SDK's parameter encoder, which is not served here: URL-safe Base64
 * of the UTF-8 text, without padding or line breaks. The key is not used.
 */
public class PPTVBase64Encoding {

    public static String encode(String text, String key) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
