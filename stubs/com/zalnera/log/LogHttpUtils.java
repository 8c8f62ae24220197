package com.zalnera.log;

import android.os.Bundle;

/**
 * Stand-in for the video player SDK's crash log HTTP helper, which is not served here. The crash
 * log service is not served either, so nothing is sent: every answer has no data.
 */
class LogHttpUtils {

    /** The answer to a request. */
    static class Response {
        private final String data;

        Response(String data) {
            this.data = data;
        }

        String getData() {
            return data;
        }
    }

    static Response httpGets(String url, Bundle params) {
        return new Response(null);
    }
}
