/*
 * Handles the login reply. It decides from the JSON's own errorCode field whether login worked,
 * records the user name, token and a VIP-derived kind and type in BipHelper's static fields, then
 * forwards the reply to the Account listener.
 */
package com.zalnera.account;

import com.zalnera.sdk.BipHelper;
import com.zalnera.videoplayer.utils.LogUtils;
import com.pptv.accountmanager.requestobserver.SNRequestObserver;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginObserver implements SNRequestObserver {
    final Account account;
    private final String loginName;

    LoginObserver(Account account, String loginName) {
        this.account = account;
        this.loginName = loginName;
    }

    @Override
    public final void dealWithRequestResult(JSONObject retJson, int errorCode) {
        LogUtils.error("dealWithRequestResult: " + errorCode);
        String userKind = "0";
        String userType = "";
        String userName = "";
        String userToken = "";
        // Success is read from the JSON string field, not from the int errorCode argument, which
        // is only logged and forwarded.
        if (retJson != null && retJson.optString("errorCode").equals("0")) {
            userName = loginName;
            userToken = retJson.optString("token");
            JSONObject vipInfo = null;
            try {
                vipInfo = (JSONObject) retJson.get("vipinfo");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
            // A missing or non-object vipinfo leaves vipInfo null, so the user counts as non-VIP:
            // kind 1 and type 0, against 2 and 1 for a valid VIP.
            if (vipInfo != null && vipInfo.optString("isvalid").equals("1")) {
                userKind = "2";
                userType = "1";
            } else {
                userKind = "1";
                userType = "0";
            }
        }
        // These are written on every reply, so a failed login or a null reply resets them to kind
        // 0 and empty strings.
        BipHelper.s_userKind = userKind;
        BipHelper.s_userType = userType;
        BipHelper.s_userName = userName;
        BipHelper.s_userToken = userToken;
        account.listener.onResponse(retJson, errorCode);
    }
}
