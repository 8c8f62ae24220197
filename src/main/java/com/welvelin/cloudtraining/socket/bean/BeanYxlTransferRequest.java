/*
 * Builds an outgoing peer-to-peer transfer message. The constructor fills the YxlBase header
 * fields and keeps its own sender, recipient and params fields. toString prints only those three
 * fields, not the inherited header.
 */
package com.welvelin.cloudtraining.socket.bean;

import android.text.TextUtils;

import com.welvelin.cloudtraining.socket.utils.Utils;

import java.io.Serializable;

public class BeanYxlTransferRequest extends YxlBase implements Serializable {

    private YxlParamsTransferRequest params;
    private String from;
    private YxlParamsTransferRequestTo to;

    public BeanYxlTransferRequest(String msg, String users, String from, String serial) {
        super();
        setVer("1.3");
        // Passing a non-empty serial reuses it, for example to send a message again under the same
        // serial; null or "" gets a new random one.
        setSerial(TextUtils.isEmpty(serial) ? Utils.getStringRandom() : serial);
        setCmd("transfer");
        setType("request");
        setFrom(from);
        // A null or empty msg is replaced by placeholder text, base64-encoded through
        // Utils.encodeBase642; any other msg is stored exactly as given.
        if (TextUtils.isEmpty(msg)) {
            setParams(new YxlParamsTransferRequest("0", Utils.encodeBase642("this is msg content")));
        } else {
            setParams(new YxlParamsTransferRequest("0", msg));
        }
        // The recipient is always of kind "peer", with the caller's users string passed through
        // unchanged.
        setTo(new YxlParamsTransferRequestTo("peer", users));
    }

    public YxlParamsTransferRequest getParams() {
        return params;
    }

    public void setParams(YxlParamsTransferRequest params) {
        this.params = params;
    }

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

    @Override
    public String toString() {
        return "BeanYxlTransferRequest{" +
                "params=" + params +
                ", from='" + from + '\'' +
                ", to=" + to +
                '}';
    }

}
