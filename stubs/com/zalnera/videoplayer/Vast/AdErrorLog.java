package com.zalnera.videoplayer.Vast;

import android.content.Context;

import com.zalnera.videoplayer.utils.LogUtils;

/**
 * Stand-in for the video player SDK's ad error log, which is not served here. The ad log service
 * is not served either, so sendLog writes the record to the log instead of sending it.
 */
public class AdErrorLog extends BaseBipLog {

    private String errorType;
    private int cnt;
    private String reqUrl;
    private String rspCode;

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public void setReqUrl(String reqUrl) {
        this.reqUrl = reqUrl;
    }

    public void setRspCode(String rspCode) {
        this.rspCode = rspCode;
    }

    public void sendLog(Context context) {
        LogUtils.error("ad error log (not sent): type=" + errorType + ", cnt=" + cnt + ", url="
                + reqUrl + ", code=" + rspCode + ", vvid=" + vvid + ", position=" + positionId);
    }
}
