package com.zalnera.log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the video player SDK's crash upload answer, which is not served here: read from a
 * JSON object {"result", "updump", "uptype", "upurl"}; no or unreadable data leaves every field
 * unset (nothing to upload).
 */
class CrashUpModel {

    boolean result;
    boolean updump;
    int uptype;
    String upurl;

    CrashUpModel getCrashUpModel(String data) {
        if (data == null || data.trim().isEmpty()) {
            return this;
        }
        try {
            JSONObject json = new JSONObject(data);
            result = json.optBoolean("result");
            updump = json.optBoolean("updump");
            uptype = json.optInt("uptype");
            upurl = json.optString("upurl", null);
        } catch (JSONException e) {
            result = false;
        }
        return this;
    }
}
