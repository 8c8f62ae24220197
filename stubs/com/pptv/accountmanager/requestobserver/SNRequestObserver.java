package com.pptv.accountmanager.requestobserver;

import org.json.JSONObject;

/** Stand-in for the video player SDK's account request observer, which is not served here. */
public interface SNRequestObserver {

    void dealWithRequestResult(JSONObject result, int errorCode);
}
