/*
 * Sends chat messages to one recipient and keeps the on-screen list, the local message store and
 * the socket in step. Text goes straight through sendMessageText. Files go through
 * uploadFileAndSend, which adds a placeholder entry and a database row, and then through
 * uploadFile, whose callback either sends the uploaded result as a picture message or wraps it in
 * a BeanImFileMsg for sendMessageFile and sendMsg. Entries are matched by serial throughout, and
 * send or upload failures go to changeCurrentMsgSended, which records status 1 for failure or 2
 * for success in both the list and ImDbUtil.
 */
package com.welvelin.cloudtraining.socket.utils;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvelin.cloudtraining.adapter.MsgSocketAdapter;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.im.persist.ImDbUtil;
import com.welvelin.cloudtraining.socket.bean.BeanImFileMsg;
import com.welvelin.cloudtraining.socket.bean.BeanYxlAll;
import com.welvelin.cloudtraining.socket.bean.BeanYxlTransferRequest;
import com.welvelin.cloudtraining.socket.bean.MsgType;
import com.welvelin.cloudtraining.socket.listener.OnUploadFileListener;
import com.welvelin.cloudtraining.socket.service.ServiceSocketManager;
import com.taldarel.frame.controller.OnRequestListener;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

/**
 * 功能描述：消息相关的工具类
 */

public class SendMsgUtils {


    /*
    发送有类型的文件信息,录音，照片或者文件
     */
    public static boolean sendMessageFile(final LinkedList<BeanYxlAll> beanYxlAllList, MsgType msgType, final String toAccNo, String msgStr, String serial, File sourceFile, final MsgSocketAdapter msgSocketAdapter) {
        Log.e("-------->", "-----sendMessageFile---------->" + msgStr);
        boolean isSend = false;
        try {


            BeanImFileMsg beanImFileMsg;
            // Only the first entry whose serial equals serial is handled; if none matches, nothing
            // is sent and false is returned.
            for (int i = 0; i < beanYxlAllList.size(); i++) {
                if (beanYxlAllList.get(i).getSerial().equals(serial)) {
                    if (sourceFile != null) {
                        if (sourceFile.exists()) {
                            // The local file is renamed or copied only while it still exists,
                            // under a name taken from the JSON in msgStr: filekey for recordings,
                            // filename for other types.
                            beanImFileMsg = JSONObject.parseObject(msgStr, BeanImFileMsg.class);
                            if (msgType == MsgType.RECORD) {
                                Utils.fileRename(sourceFile.getPath(), beanImFileMsg.getFilekey());
                            } else {
                                Utils.copyFile(sourceFile.getPath(), beanImFileMsg.getFilename());
                            }

                        }
                    }
                    // The stored content uses the same type-prefixed encoding that
                    // packagingSendMsg puts in the outgoing body, here without trimming.
                    ImDbUtil.updateMsgContent(Utils.encodeBase642(msgType.getType() + msgStr), serial);
                    isSend = sendMsg(toAccNo, beanYxlAllList, i, msgSocketAdapter, msgType, msgStr, serial);
                    break;
                }
            }

        } catch (Exception e) {
            // Any exception, including one from parsing msgStr or from file handling, leaves
            // isSend false.
            e.printStackTrace();
        }
        return isSend;
    }

    //    将消息装换成消息实体，并在显示列表中显示
    private static BeanYxlAll buildMsg(MsgType msgType, String msgContent, String toAccNo, final List<BeanYxlAll> beanYxlAllList, final MsgSocketAdapter msgSocketAdapter) {
        // The serial argument is empty here; callers read the returned entry's serial to link the
        // upload to this entry.
        BeanYxlTransferRequest beanYxlTransferRequest = SocketBeanManager.packagingSendMsg(new String[]{toAccNo}, CloudTrainingApplication.getApp().getMsgFrom(), msgType, msgContent, "");
        BeanYxlAll beanAll = new BeanYxlAll();
        beanAll.setTransferMesggage(beanYxlTransferRequest);
        // For uploads msgContent is the local file path, so it becomes both the entry's image path
        // and the message body.
        beanAll.setLocImgPath(msgContent);
        beanYxlAllList.add(beanAll);
        // Notifies position size, the new last item; the adapter positions appear offset
        // by one from list indexes.
        msgSocketAdapter.notifyItemInserted(beanYxlAllList.size());
        return beanAll;
    }






    public static void upLoadImage(Context mActivity, final OnRequestListener iEventListener, String filePath, final String toAccNo, final List<BeanYxlAll> beanYxlAllList, final MsgSocketAdapter msgSocketAdapter) {
        File tempFile = new File(filePath);
        // A missing path or a directory does nothing: no entry, row or upload is created.
        if (tempFile.exists()) {
            if (tempFile.isFile()) {
                TreeMap<String, File> files = new TreeMap<>();
                // The single file goes under the key img0, and the placeholder entry's serial is
                // passed along with it.
                files.put("img0", tempFile);
                BeanYxlAll beanYxlAll2 = buildMsg(MsgType.PICTURE, filePath, toAccNo, beanYxlAllList, msgSocketAdapter);
                ImDbUtil.saveMessage(SocketBeanManager.beanYxlAll2ImMessage(beanYxlAll2, true,false));
                RequestService.uploadImg(mActivity, iEventListener, 1, CloudTrainingApplication.getApp().getMsgFrom(), toAccNo, files, beanYxlAll2.getSerial());

            }
        }
    }

    public static void reuploadImage(Context mActivity, final OnRequestListener iEventListener, String filePath, final String toAccNo, final String serial) {
        File tempFile = new File(filePath);
        if (tempFile.exists()) {
            if (tempFile.isFile()) {
            }
        }
    }

    public static void sendMessageText(MsgType msgType, String msgStr, String toAccNo, String serial, final List<BeanYxlAll> beanYxlAllList, final MsgSocketAdapter msgSocketAdapter) {
        try {
            // Only pictures pass serial through, so the sent picture carries the serial of the
            // placeholder that uploadFile tracked; other types pass an empty serial.
            BeanYxlTransferRequest beanYxlTransferRequest = SocketBeanManager.packagingSendMsg(new String[]{toAccNo}, CloudTrainingApplication.getApp().getMsgFrom(), msgType, msgStr, (msgType != MsgType.PICTURE) ? "" : serial);

            String logStr = JSON.toJSONString(beanYxlTransferRequest);
            // Pictures are not appended because buildMsg already added their entry before the
            // upload.
            if (msgType != MsgType.PICTURE) {
                BeanYxlAll beanAll = new BeanYxlAll();
                beanAll.setTransferMesggage(beanYxlTransferRequest);
                beanYxlAllList.add(beanAll);
                if (beanYxlAllList.size() == 1) {//如果是第一次，先notifyDataSetChanged一下，上面会有索引越界异常
                    msgSocketAdapter.notifyDataSetChanged();
                } else {
                    msgSocketAdapter.notifyItemInserted(beanYxlAllList.size());
                }

                if (ImDbUtil.saveMessage(SocketBeanManager.beanYxlAll2ImMessage(beanAll, true, false))) {
                    Log.e("----->", "------发送文本信息---存到数据库成功----->");
                }
            }


            // A false result marks the message failed, using the serial held in the request;
            // success is not recorded here.
            boolean isSend = ServiceSocketManager.getServiceManager().sendMessage(logStr);
            if (!isSend) {
                changeCurrentMsgSended(beanYxlTransferRequest.getSerial(), false, beanYxlAllList, msgSocketAdapter);
            }


        } catch (RemoteException e) {
            // A RemoteException is only logged, and the entry and row keep their current state.
            e.printStackTrace();
        }
    }

    /*
    修改消息发送成功或失败
     */
    public static void changeCurrentMsgSended(String serial, boolean sened, List<BeanYxlAll> beanYxlAllList, MsgSocketAdapter msgSocketAdapter) {
        for (int i = 0; i < beanYxlAllList.size(); i++) {
            // An entry with a null serial is skipped, while a null serial argument throws
            // NullPointerException.
            if (serial.equals(beanYxlAllList.get(i).getSerial())) {
                beanYxlAllList.get(i).setSendSuccess(sened);
                if (sened) {
                    // Status text is 2 for sent and 1 for failed, matching the integers written to
                    // ImDbUtil below together with the current time.
                    beanYxlAllList.get(i).getParams().setStatus("2");
                } else {
                    beanYxlAllList.get(i).getParams().setStatus("1");
                }
                ImDbUtil.updateP2PMessageStatus(serial, sened ? 2 : 1, System.currentTimeMillis());


                // Adapter position is i + 1, the same one-row offset used by the insert
                // notifications.
                msgSocketAdapter.notifyItemChanged(i + 1);

                if (beanYxlAllList.size() == 1) {//如果是第一次，先notifyDataSetChanged一下，上面会有索引越界异常
                    msgSocketAdapter.notifyDataSetChanged();
                } else {
                    msgSocketAdapter.notifyItemChanged(i + 1);
                }

                // Stops after the first match, so with duplicate serials only the earliest entry
                // is updated.
                break;
            }
        }
    }

    /**
     * 上传文件，并发送
     *
     * @param mActivity
     * @param filePath
     * @param msgType
     * @param audioDuration
     * @param toAccNo
     */
    public static void uploadFileAndSend(Context mActivity, String filePath, MsgType msgType, final long audioDuration, final String toAccNo, final LinkedList<BeanYxlAll> beanYxlAlls, final MsgSocketAdapter msgSocketAdapter) {
        File tempFile = new File(filePath);
        // A missing file or a directory only shows a toast; no entry or row is created.
        if (tempFile.exists() && tempFile.isFile()) {
            BeanYxlAll beanYxlAll2 = buildMsg(msgType, filePath, toAccNo, beanYxlAlls, msgSocketAdapter);
            ImDbUtil.saveMessage(SocketBeanManager.beanYxlAll2ImMessage(beanYxlAll2, true, false));
            uploadFile(filePath, beanYxlAlls, msgType, toAccNo, audioDuration, beanYxlAll2.getSerial(), msgSocketAdapter);
        } else {
            Toast.makeText(mActivity, "此文件不存在，请重新选择", Toast.LENGTH_SHORT).show();
        }
    }


    public static void uploadFile(String filePath, final LinkedList<BeanYxlAll> beanYxlAllList, final MsgType msgType, final String toAccNo, final long audioDuration, final String serial, final MsgSocketAdapter msgSocketAdapter) {
        // Status 0 is written before the upload starts; the failure paths below later move it to
        // 1.
        ImDbUtil.updateP2PMessageStatus(serial, 0, System.currentTimeMillis());
        Log.e("------->", "---uploadFile--serial----->" + serial);
        Utils.uploadFile(filePath, new OnUploadFileListener() {

            @Override
            public void onError(Exception e) {
                Log.e("---->", "-uploadFile--onError-->" + e.getMessage());
                changeCurrentMsgSended(serial, false, beanYxlAllList, msgSocketAdapter);
            }


            @Override
            public void onResponse(String response, File soucreFile) {
                Log.e("------->", "-----ssssss----->" + response);
                if (msgType == MsgType.PICTURE) {
                    sendMessageText(msgType, response, toAccNo, serial, beanYxlAllList, msgSocketAdapter);
                } else {
                    // Other types wrap the response with the file's name, its length cast to int
                    // and the result of Utils.calculationDuration(audioDuration).
                    String mstStr = JSONObject.toJSONString(new BeanImFileMsg(response, soucreFile.getName(), (int) soucreFile.length(), Utils.calculationDuration(audioDuration)));
                    boolean isSend = sendMessageFile(beanYxlAllList, msgType, toAccNo, mstStr, serial, soucreFile, msgSocketAdapter);
                    if (!isSend) {
                        // If the socket send failed, sendMsg has already marked the entry, so this
                        // repeats the same update; if no entry matched, it finds nothing to
                        // change.
                        changeCurrentMsgSended(serial, false, beanYxlAllList, msgSocketAdapter);
                    }
                }
            }

            @Override
            public void onProgress(int Mprogress) {

            }


        });
    }


    //    发送信息，并在显示列表中显示
    public static boolean sendMsg(String toAccNo, List<BeanYxlAll> beanYxlAllList, int index, MsgSocketAdapter msgSocketAdapter, MsgType msgType, String msgStr, String serial) {
        boolean isSend = false;
        // The request is rebuilt with the existing serial and replaces the entry's transfer
        // message, so the list item carries the final content instead of the local path set by
        // buildMsg.
        BeanYxlTransferRequest beanYxlTransferRequest = SocketBeanManager.packagingSendMsg(new String[]{toAccNo}, CloudTrainingApplication.getApp().getMsgFrom(), msgType, msgStr, serial);
        String logStr = JSON.toJSONString(beanYxlTransferRequest);
        beanYxlAllList.get(index).setTransferMesggage(beanYxlTransferRequest);


        try {

            isSend = ServiceSocketManager.getServiceManager().sendMessage(logStr);
            if (!isSend) {
                changeCurrentMsgSended(beanYxlTransferRequest.getSerial(), false, beanYxlAllList, msgSocketAdapter);
            }
        } catch (RemoteException e) {
            // On a RemoteException false is returned and the entry is not marked failed.
            e.printStackTrace();
        }
        return isSend;
    }
}
