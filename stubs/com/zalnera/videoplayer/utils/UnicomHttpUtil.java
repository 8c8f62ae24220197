package com.zalnera.videoplayer.utils;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

/**
 * Stand-in for the video player SDK's connection helper, which is not served here: opens a
 * connection to the URL, through the proxy when one is given. Nothing is sent until the caller
 * uses it.
 */
public class UnicomHttpUtil {

    public static URLConnection getConntion(String url, Proxy proxy) throws IOException {
        URL target = new URL(url);
        return proxy == null ? target.openConnection() : target.openConnection(proxy);
    }
}
