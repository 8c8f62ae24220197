/*
 * A full protocol message that carries sender, recipient and params on top of the YxlBase header
 * fields, plus per-message status fields: send result, upload progress, local image path, reason
 * and a display flag. setTransferMesggage fills it from a transfer request, so the request must
 * already hold params.
 */
package com.welvelin.cloudtraining.socket.bean;

import com.welvelin.cloudtraining.util.Tools;

import java.io.Serializable;

public class BeanYxlAll extends YxlBase implements Serializable {

    private String from;
    private YxlParamsTransferRequestTo to;
    private BeanParams params;
    private boolean isSendSuccess;
    private int uploadProgress;
    private String locImgPath;
    private String reason;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public YxlParamsTransferRequestTo getTo() {
        return to;
    }

    public void setTo(YxlParamsTransferRequestTo to) {
        this.to = to;
    }

    public BeanParams getParams() {
        return params;
    }

    public void setParams(BeanParams params) {
        this.params = params;
    }

    /**
     * Copies serial, type, cmd, from, to and ver from the request. It replaces the date with the
     * current time and builds a new params object instead of reusing the request's params.
     */
    public void setTransferMesggage(BeanYxlTransferRequest yxlRequest) {

        setSerial(yxlRequest.getSerial());
        setType(yxlRequest.getType());
        setCmd(yxlRequest.getCmd());
        // The date is the current epoch time in milliseconds, written as a decimal string.
        setDate(String.valueOf(System.currentTimeMillis()));
        setFrom(yxlRequest.getFrom());
        setTo(yxlRequest.getTo());
        setVer(yxlRequest.getVer());

        BeanParams params = new BeanParams();
        params.setEncode("base64");
        // Only the body is taken from the request; encode, status, auth and uuid are set here, and
        // each call gets a new UUID from Tools.getUUID.
        params.setBody(yxlRequest.getParams().getBody());
        params.setStatus("0");
        params.setAuth("123456789");
        params.setUuid(Tools.getUUID());
        setParams(params);
    }

    public boolean isSendSuccess() {
        return isSendSuccess;
    }

    public void setSendSuccess(boolean sendSuccess) {
        isSendSuccess = sendSuccess;
    }

    public int getUploadProgress() {
        return uploadProgress;
    }

    public void setUploadProgress(int uploadProgress) {
        this.uploadProgress = uploadProgress;
    }

    public String getLocImgPath() {
        return locImgPath;
    }

    public void setLocImgPath(String locImgPath) {
        this.locImgPath = locImgPath;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    private boolean isShowData;

    public boolean isShowData() {
        return isShowData;
    }

    public void setShowData(boolean showData) {
        isShowData = showData;
    }
}
