/*
 * Converts between the socket message beans and the locally stored ImMessage rows, and builds
 * outgoing requests. packagingSendMsg prefixes the content with its type code, encodes it and
 * joins the recipients; beanYxlAll2ImMessage and imMessage2BeanYxlAll map fields in each
 * direction. The remaining methods decide whether a time header is shown: a message gets one when
 * it is more than five minutes from the reference time.
 */
package com.welvelin.cloudtraining.socket.utils;

import android.text.TextUtils;
import android.util.Log;

import com.welvelin.cloudtraining.im.persist.bean.ImMessage;
import com.welvelin.cloudtraining.socket.bean.BeanParams;
import com.welvelin.cloudtraining.socket.bean.BeanYxlAll;
import com.welvelin.cloudtraining.socket.bean.BeanYxlTransferRequest;
import com.welvelin.cloudtraining.socket.bean.MsgType;
import com.welvelin.cloudtraining.socket.bean.YxlParamsTransferRequestTo;

import java.util.LinkedList;

/**
 * 功能描述：Socket相关用到的bean的具体类型
 */

public class SocketBeanManager {

    /**
     * 组装要发送的消息
     *
     * @param toUsers 接收方
     * @param from    发送方
     * @return BeanYxlTransferRequest
     */
    public static BeanYxlTransferRequest packagingSendMsg(String[] toUsers, String from, MsgType msgType, String msg, String serial) {
        Log.e("---------->", "---------msg--------msg--->" + msg);
        Log.e("---------->", "---------encodeBase642----------->" + Utils.encodeBase642(msgType.getType() + msg).trim());
        // The body is msgType.getType() followed by msg, passed through Utils.encodeBase642 and
        // trimmed.
        return new BeanYxlTransferRequest(Utils.encodeBase642(msgType.getType() + msg).trim(), getToUser(toUsers), from, serial);
    }

    private static String getToUser(String[] toUsers) {
        if (toUsers != null && toUsers.length > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String to : toUsers) {
                // Each name gets a leading comma that substring(1) then drops: {"a", "b"} builds
                // ",a,b" and returns "a,b".
                stringBuilder.append("," + to);
            }
            return stringBuilder.toString().substring(1);
        } else {
            // A null or empty recipient array throws instead of producing an empty address.
            throw new RuntimeException("no recipient Exception");
        }
    }

    public static ImMessage beanYxlAll2ImMessage(BeanYxlAll beanYxlAll, boolean isRead, boolean isNewMsg) {
        ImMessage imMsg = new ImMessage();
        imMsg.setContent(beanYxlAll.getParams().getBody());
        imMsg.setReserve1(beanYxlAll.getSerial());
        imMsg.setFromAccno(beanYxlAll.getFrom());
        imMsg.setToAccno(beanYxlAll.getTo().getList());
        imMsg.setTime(beanYxlAll.getDate());
        // imMessage2BeanYxlAll treats only idx 0 as sent, so a row that keeps this -1 reads back
        // as not sent.
        imMsg.setIdx(-1);//处于正在发送中的状态
        // Status is 1 for a new message and 0 otherwise, independent of isRead.
        imMsg.setStatus(isNewMsg ? 1 : 0);
        imMsg.setIsRead(isRead ? 1 : 0);
        imMsg.setType(Utils.transforMsgTypeToInt(beanYxlAll.getParams().getBody()));
        imMsg.setMilliseconds(System.currentTimeMillis());
        return imMsg;
    }

    public static BeanYxlAll imMessage2BeanYxlAll(ImMessage imMessage, long lastShowTime) {
        BeanYxlAll beanYxlAll = new BeanYxlAll();
        beanYxlAll.setSerial(imMessage.getReserve1());


        BeanParams beanParams = new BeanParams();
        beanParams.setBody(imMessage.getContent());
        beanParams.setStatus(String.valueOf(imMessage.getStatus()));
        beanYxlAll.setParams(beanParams);


        beanYxlAll.setFrom(imMessage.getFromAccno());

        YxlParamsTransferRequestTo to = new YxlParamsTransferRequestTo();
        // A group id of "-1" means a peer chat; any other value is treated as a group.
        to.setType(imMessage.getGroupId().equals("-1") ? "peer" : "group");
        to.setList(imMessage.getToAccno());
        beanYxlAll.setTo(to);


        // An empty or null time leaves the show flag unset, but the raw time is still copied
        // below.
        if (!TextUtils.isEmpty(imMessage.getTime())) {
            // Times beginning with 2 are read as "yyyy-MM-dd HH:mm:ss" text by
            // DateUtil.getLongTime; any other value must be epoch milliseconds, or Long.parseLong
            // throws NumberFormatException.
            if (imMessage.getTime().startsWith("2")) {//2开头
                beanYxlAll.setShowData(isShowMsgTime(lastShowTime, DateUtil.getLongTime(imMessage.getTime())));
            } else {
                beanYxlAll.setShowData(isShowMsgTime(lastShowTime, Long.parseLong(imMessage.getTime())));
            }
        }
        beanYxlAll.setDate(imMessage.getTime());

        beanYxlAll.setSendSuccess(imMessage.getIdx() == 0);

        return beanYxlAll;
    }

    /*
    从历史消息中，找到最后一条显示了时间的消息的时间
     */
    public static long getLastShowDataTime(LinkedList<BeanYxlAll> beanYxlAllList) {
        long result = 0;
        // Scans back from the newest entry; 0 is returned when no entry has its time shown.
        for (int i = beanYxlAllList.size() - 1; i >= 0; i--) {
            if (beanYxlAllList.get(i).isShowData()) {
                if (beanYxlAllList.get(i).getDate().startsWith("2")) {
                    result = DateUtil.getLongTime(beanYxlAllList.get(i).getDate());
                } else {
                    result = Long.parseLong(beanYxlAllList.get(i).getDate());
                }
                break;
            }
        }
        return result;
    }

    public static long getFitstShowDataTime(LinkedList<BeanYxlAll> beanYxlAllList) {
        long result = 0;
        // Uses the same date handling as above, scanning forward from the oldest entry.
        for (int i = 0; i < beanYxlAllList.size(); i++) {
            if (beanYxlAllList.get(i).isShowData()) {
                if (beanYxlAllList.get(i).getDate().startsWith("2")) {
                    result = DateUtil.getLongTime(beanYxlAllList.get(i).getDate());
                } else {
                    result = Long.parseLong(beanYxlAllList.get(i).getDate());
                }
                break;
            }
        }
        return result;
    }

    private static boolean isShowMsgTime(long lastShowTime, long currentTime) {
        // The threshold is 5 * 60 * 1000 = 300000 ms in either direction: a gap of exactly 300000
        // gives false, and 300001 gives true.
        if (Math.abs(currentTime - lastShowTime) > 5 * 60 * 1000) {
            return true;
        } else {
            return false;
        }
    }
}
