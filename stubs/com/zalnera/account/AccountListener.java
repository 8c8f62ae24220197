package com.zalnera.account;

import org.json.JSONObject;

/**
 * Stand-in for the video player SDK's account listener, which is not served here: receives each
 * account request's answer as Account's observers pass it on.
 */
public interface AccountListener {

    void onResponse(JSONObject result, int errorCode);
}
