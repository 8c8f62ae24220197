/*
 * Frames and unpacks socket chat messages, where each frame is a four-digit zero-padded length
 * followed by that many characters of JSON, parsed into BeanYxlAll, and Base64-encodes message
 * bodies whose type strings are mapped to stored integer codes. It also keeps audio, image and
 * file storage folders under external storage. Downloads and uploads go through OkHttpUtils
 * against RequestService URLs and report back through the caller's listener, and names are checked
 * with isInsideFolder before a copy or download writes into a folder. The rest covers audio
 * durations, size formatting, local image decoding, ImageView sizing and status-bar notifications;
 * no state is shared between calls.
 */
package com.welvelin.cloudtraining.socket.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.activity.ImSocketMessageActivity;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.socket.bean.BeanYxlAll;
import com.welvelin.cloudtraining.socket.bean.MsgType;
import com.welvelin.cloudtraining.socket.bean.UpdateFileResponse;
import com.welvelin.cloudtraining.socket.bean.UpdateFileResponseFileid;
import com.welvelin.cloudtraining.socket.file.FileInfo;
import com.welvelin.cloudtraining.socket.listener.OnFileDownloadListener;
import com.welvelin.cloudtraining.socket.listener.OnUploadFileListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;

/**
 * APP所有的基础工具类
 **/
public class Utils {

    private static boolean isFileGone;

    // 获取客户端消息内容长度（4长度）
    public static String getLengthFour(int len) {
        // Pads to four digits: 7 gives "0007", 42 gives "0042" and 512 gives "0512". Values from
        // 1000 up come back unpadded, so 12345 yields five characters.
        String tempLen = "";
        if (len < 10) {
            tempLen = "000" + String.valueOf(len);
        } else if (len < 100) {
            tempLen = "00" + String.valueOf(len);
        } else if (len < 1000) {
            tempLen = "0" + String.valueOf(len);
        } else {
            tempLen = String.valueOf(len);
        }
        return tempLen;
    }

    // 截取消息内容的长度头（针对有时候一条消息有好多条）
    public static String delMsgLength(String msgContent) {
        // Drops the four-character length header; a string shorter than four characters throws
        // StringIndexOutOfBoundsException.
        return msgContent.substring(4, msgContent.length());
    }

    // 将字符串转为int类型
    public static int stringToInt(String msgLength) {
        // Leading zeros are accepted, so "0042" gives 42; text that is not a number throws
        // NumberFormatException.
        return Integer.valueOf(msgLength);
    }

    // 获取消息内容(判断一条还是多条)
    public static List<BeanYxlAll> substring(String msgContent) {
        List<BeanYxlAll> imBeanAll =    new ArrayList<BeanYxlAll>();
        // The first four characters are always read as the length of the first frame's body.
        int msgLength = Utils.stringToInt(msgContent.substring(0, 4));
        // "0005hello" has length 9 = 5 + 4, so it is one frame; any other length, longer or
        // shorter, goes to the multi-frame loop.
        if (msgContent.length() == (msgLength + 4)) {
            imBeanAll.add(JSONObject.parseObject(getMsgSingle(msgContent), BeanYxlAll.class));
        } else {
            imBeanAll.addAll(getMsgPlural(msgContent));
        }

        return imBeanAll;
    }

    // 获取单条消息内容
    private static String getMsgSingle(String msgContent) {
        // The end index counts the header too: header "0005" gives end 9, and substring(4, 9)
        // returns the five body characters.
        int msgLength = Utils.stringToInt(msgContent.substring(0, 4)) + 4;
        String msgSingle = msgContent.substring(4, msgLength);
        return msgSingle;
    }

    // 获取多条消息内容
    private static List<BeanYxlAll> getMsgPlural(String msgContent) {
        List<BeanYxlAll> mBeanYxlAll = new ArrayList<BeanYxlAll>();

        String subMsgContent = msgContent;
        // Each pass parses one frame and then cuts off its header and body. For "0002ab0003xyz",
        // pass one parses "ab" and keeps "0003xyz", and pass two parses "xyz" and leaves "", which
        // ends the loop. Leftover text shorter than its header claims makes substring throw.
        while (!TextUtils.isEmpty(subMsgContent)) {
            mBeanYxlAll.add(JSONObject.parseObject(getMsgSingle(subMsgContent), BeanYxlAll.class));
            // The body length plus 4 skips both the header and the body of the frame just parsed.
            subMsgContent = subMsgContent.substring(getMsgSingle(subMsgContent).length() + 4, subMsgContent.length());
        }

        return mBeanYxlAll;
    }

    // Base64解码
    public static String decodeBase642(String strBody) {
        // Android Base64.decode throws IllegalArgumentException on malformed input; the bytes
        // become a String in the platform default charset.
        return new String(Base64.decode(strBody, Base64.NO_WRAP));
    }

    // Base64编码
    public static String encodeBase642(String strBody) {
        // NO_WRAP keeps the output on one line with no newline characters, so it can sit inside a
        // JSON body.
        return new String(Base64.encode(strBody.getBytes(), Base64.NO_WRAP));
    }

    // 获取6位随机字符串(字母数字)
    public static String getStringRandom() {
        StringBuilder val = new StringBuilder();
        Random random = new Random();

        for (int i = 0; i < 6; i++) {

            // Each of the six characters is a letter or a digit with equal chance.
            String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
            // 输出字母还是数字
            if ("char".equalsIgnoreCase(charOrNum)) {
                // 输出是大写字母还是小写字母
                int temp = random.nextInt(2) % 2 == 0 ? 65 : 97;
                // The base is 65 for upper case or 97 for lower case, plus 0 to 25; for example,
                // base 97 plus 2 gives 'c'.
                val.append((char) (random.nextInt(26) + temp));
            } else if ("num".equalsIgnoreCase(charOrNum)) {
                // A digit from 0 to 9 is appended as text.
                val.append(String.valueOf(random.nextInt(10)));
            }
        }
        return val.toString();
    }

    // 将Base64编码的消息内容中的消息类型转为整型数字
    public static int transforMsgTypeToInt(String msgConteng) {
        // Checks run in the order TEXT, PICTURE, AUDIO, FILE, VIDEO, RECORD, and the first
        // substring match wins, so a body that contains two type strings gets the earlier one. The
        // codes are 1, 2, 4, 5, 3 and 10; no match leaves 1. The body is decoded again for each
        // check.
        int dbMsgType = 1;
        if (decodeBase642(msgConteng).contains(MsgType.TEXT.getType())) {
            dbMsgType = 1;
        } else if (decodeBase642(msgConteng).contains(MsgType.PICTURE.getType())) {
            dbMsgType = 2;
        } else if (decodeBase642(msgConteng).contains(MsgType.AUDIO.getType())) {
            dbMsgType = 4;
        } else if (decodeBase642(msgConteng).contains(MsgType.FILE.getType())) {
            dbMsgType = 5;
        } else if (decodeBase642(msgConteng).contains(MsgType.VIDEO.getType())) {
            dbMsgType = 3;
        } else if (decodeBase642(msgConteng).contains(MsgType.RECORD.getType())) {
            dbMsgType = 10;
        }

        return dbMsgType;
    }

    // 将数据库保存的数字改为对应的消息类型
    public static String transforMsgTypeToString(int dbMsgType) {
        // Any code without its own branch maps back to TEXT.
        String msgType = "";
        // The pairs match transforMsgTypeToInt: 1 TEXT, 2 PICTURE, 3 VIDEO, 4 AUDIO, 5 FILE, 10
        // RECORD.
        if (dbMsgType == 1) {
            msgType = MsgType.TEXT.getType();
        } else if (dbMsgType == 2) {
            msgType = MsgType.PICTURE.getType();
        } else if (dbMsgType == 4) {
            msgType = MsgType.AUDIO.getType();
        } else if (dbMsgType == 5) {
            msgType = MsgType.FILE.getType();
        } else if (dbMsgType == 3) {
            msgType = MsgType.VIDEO.getType();
        } else if (dbMsgType == 10) {
            msgType = MsgType.RECORD.getType();
        } else {
            msgType = MsgType.TEXT.getType();
        }
        return msgType;
    }

    // dp转px
    public static int dp2px(Context c, float dpValue) {
        // applyDimension multiplies by the display density and the cast truncates: 10dp at density
        // 1.5 gives 15px, and 3dp gives 4.5, which becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, c.getResources().getDisplayMetrics());
    }

    // 定义语音路径
    public static String FILE_AUDIO_PATH = Environment.getExternalStorageDirectory() + "/"
            + "lykj" + "/" + "audio"+"/";
    // 定义图片保存路径
    public static String FILE_IMG_PATH = Environment.getExternalStorageDirectory() + "/"
            + "lykj" + "/" + "img" + "/";
    // 定义文件保存路径
    public static String FILE_File_PATH = Environment.getExternalStorageDirectory() + "/"
            + "lykj" + "/" + "file" + "/";

    // 重命名文件
    public static boolean fileRename(String oldFilePath, String newFileName) {
        // The audio folder is created first because renameTo returns false when the target's
        // parent folder does not exist.
        File fileDirAudio = new File(FILE_AUDIO_PATH);
        if (!fileDirAudio.exists()) {
            fileDirAudio.mkdirs();
        }
        boolean isFileRenamed = false;

        File file = new File(oldFilePath);
        if (file.exists() && file.isFile()) {
            // The old extension is kept with its dot: "/x/rec.amr" renamed to "abc" becomes
            // FILE_AUDIO_PATH + "abc.amr". A path with no dot gives lastIndexOf -1, and substring
            // throws.
            String fileType = oldFilePath.substring(oldFilePath.lastIndexOf("."), oldFilePath.length());
            // renameTo reports failure as false instead of throwing, and that value is returned as
            // it is.
            isFileRenamed = file.renameTo(new File(FILE_AUDIO_PATH + newFileName + fileType));
        }

        return isFileRenamed;
    }

    // 拷贝文件
    public static void copyFile(String oldPath, String newFileName) {
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            // The copy happens only when the source exists and the new name resolves inside
            // FILE_File_PATH; otherwise the call does nothing and reports nothing.
            if (oldfile.exists() && isInsideFolder(FILE_File_PATH, newFileName)) { // 文件存在时
                InputStream inStream = new FileInputStream(oldPath); // 读入原文件
                File file = new File(FILE_File_PATH);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // An existing file with the same name in the target folder is overwritten.
                FileOutputStream fs = new FileOutputStream(new File(FILE_File_PATH + newFileName));
                byte[] buffer = new byte[1444];
                while ((byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread; // 字节数 文件大小
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
            }
        } catch (Exception e) {
            // Every failure is printed and swallowed, so the caller cannot tell whether the copy
            // happened.
            e.printStackTrace();
        }
    }

    // 判断文件名在指定目录下解析后仍位于该目录内
    private static boolean isInsideFolder(String folderPath, String fileName) {
        // A null name counts as outside, so callers refuse it.
        if (fileName == null) {
            return false;
        }
        try {
            // Canonical paths resolve ".", ".." and symbolic links, so a name such as "../x"
            // resolves outside the folder and fails the prefix test.
            String base = new File(folderPath).getCanonicalPath();
            String target = new File(folderPath, fileName).getCanonicalPath();
            // The added separator rejects sibling folders that share the prefix, such as
            // ".../file2" against ".../file", and also rejects the folder itself when the name is
            // empty.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as outside the folder.
            return false;
        }
    }

    // 根据文件id下载文件到本地
    public static void downloadVoice(String fileID, String fileName, boolean isVoice, final OnFileDownloadListener downloadListener) {
        File fileDirAudio = new File(FILE_AUDIO_PATH);
        if (!fileDirAudio.exists()) {
            fileDirAudio.mkdirs();
        }

        // isVoice picks the audio folder; otherwise the general file folder is used.
        String targetDir = isVoice ? FILE_AUDIO_PATH : FILE_File_PATH;
        if (!isInsideFolder(targetDir, fileName)) {
            // A rejected name is reported through onError and no request is sent.
            if (downloadListener != null) downloadListener.onError(new Exception("文件名无效"));
            return;
        }

        // The read timeout is 60 seconds, given in milliseconds. FileCallBack saves the response
        // body as targetDir plus fileName, and each callback only forwards to the listener when
        // one is given.
        OkHttpUtils.get().url(RequestService.getImImgUrl(fileID)).build().readTimeOut(1000 * 60).execute(new FileCallBack(targetDir, fileName) {
            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                if (downloadListener != null) downloadListener.inProgress(progress, total, id);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                if (downloadListener != null) downloadListener.onError(e);
            }

            @Override
            public void onResponse(File file, int i) {
                if (downloadListener != null) downloadListener.onResponse(file, i);
            }
        });
    }

    // 上传文件到服务器
    public static void uploadFile(String filePath, final OnUploadFileListener uploadFileListener) {
        final File file = new File(filePath);
        // A missing path or a directory sends nothing and fires no callback.
        if (file.exists() && file.isFile()) {
            // The file goes up as the multipart field "fss_file" under its own name.
            OkHttpUtils.post().addFile("fss_file", file.getName(), file).url(RequestService.IM_FILE_URL + "upload").build().execute(new StringCallback() {
                          @Override
                          public void onError (Call call, Exception e, int i){
                              if (uploadFileListener != null) uploadFileListener.onError(e);
                          }

                          @Override
                          public void onResponse (String s, int i){
                              Log.e("--------->", "-onResponse-->" + s);
                              // Only status "2" or "3" counts as success. The response's value
                              // field is itself a JSON string, parsed a second time to get the
                              // fileid.
                              UpdateFileResponse fileResponse = JSONObject.parseObject(s, UpdateFileResponse.class);
                              if (fileResponse.getStatus().equals("2") || fileResponse.getStatus().equals("3")) {
                                  UpdateFileResponseFileid responseFileid = JSONObject.parseObject(fileResponse.getValue(), UpdateFileResponseFileid.class);
                                  if (!TextUtils.isEmpty(responseFileid.getFileid())) {
                                      // Success hands back the server fileid together with a File
                                      // for the path that was uploaded.
                                      if (uploadFileListener != null)
                                          uploadFileListener.onResponse(responseFileid.getFileid(), new File(filePath));
                                  } else {
                                      if (uploadFileListener != null)
                                          uploadFileListener.onError(new Exception("上传文件失败"));
                                  }
                              } else {
                                  if (uploadFileListener != null)
                                      uploadFileListener.onError(new Exception("上传文件失败"));
                              }
                          }

                        @Override
                        public void inProgress (float progress, long total,  int id) {
                             // Progress comes as a fraction from 0 to 1 and is passed on as a
                             // whole percent: 0.456 becomes 45.
                             if (uploadFileListener != null)
                                 uploadFileListener.onProgress((int) (progress * 100));
                             Log.e("---------->", "--- 上传文件---progress--->" + progress + "-------total------->" + total + " --id---->" + id);
                             super.inProgress(progress, total, id);
                         }
                }
            );
        }
    }

    // 根据图片ID获取图片并进行显示
    public static void getImageFromService(String id, final ImageView mImageView) {

        // Images are fetched by id through the same URL builder that downloadVoice uses.
        String imgPath = RequestService.getImImgUrl(id);
        Log.e("------->", "---getImageFromService-------path---->" + imgPath);
        OkHttpUtils.get().url(imgPath).build().execute(new BitmapCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // On any failure the view shows the failed-picture drawable instead of staying
                // blank.
                mImageView.setImageResource(R.drawable.im_message_pic_fail);
                Log.e("-------->", "------getImageFromService------onError---->");
            }

            @Override
            public void onResponse(Bitmap bitmap, int i) {
                mImageView.setImageBitmap(bitmap);
            }
        });
    }

    // 获取音频文件的播放时长
    public static String getRecordDuration(Context context, String voiceFiePath) {
        File file = new File(voiceFiePath);
        if (file.exists()) {
            Uri uri = Uri.parse(voiceFiePath);
            // MediaPlayer.create prepares synchronously and returns null when the file cannot be
            // played, which leads to the empty result.
            MediaPlayer mediaPlayer = MediaPlayer.create(context, uri);
            if (mediaPlayer != null) {
                int duration = mediaPlayer.getDuration();
                // The player is released right after its duration is read, so no player stays
                // open.
                mediaPlayer.release();
                Log.e("------->", "----duration----->" + (int) (duration / 1000));
                // Integer division truncates, so 2999 ms gives "2s".
                return (int) (duration / 1000) + "s";
            }
        }

        return "";
    }

    // 获取音频文件的播放时长（返回时长是xx毫秒）
    public static long getRecordDurationLong(Context context, String voiceFiePath) {
        File file = new File(voiceFiePath);
        if (file.exists()) {
            Uri uri = Uri.parse(voiceFiePath);
            MediaPlayer mediaPlayer = MediaPlayer.create(context, uri);
            if (mediaPlayer != null) {
                int duration = mediaPlayer.getDuration();
                mediaPlayer.release();
                // The result is in milliseconds; a missing or unplayable file gives 0.
                return duration;
            }
        }
        return 0;
    }

    // 毫秒时长转为秒数显示（余数超过200毫秒进一）
    public static String calculationDuration(long duration) {
        String  dura = null;
        if (duration != 0) {
            // A remainder over 200 ms rounds up: 2201 gives "3s", 2200 gives "2s", 500 gives "1s"
            // and 150 gives "0s"; a duration of 0 gives "".
            if (duration % 1000 > 200) {
                dura = ((int) (duration / 1000) + 1) + "s";
            } else {
                dura = (int) (duration / 1000) + "s";
            }
        } else {
            dura = "";
        }
        return dura;
    }

    // 格式化文件大小
    public static String transformFileSize(double fileSize) {
        // 获取数据大小（单位是B）
        String fileSizeTemp = "";
        // 转换 （以KB 或者MB为单位）
        if (fileSize / 1024.0 / 1024.0 > 0.5) {
            // Each unit is used once the size passes half of it: 600000 bytes is 0.572 MB and
            // shows "0.57MB", 600 bytes is 0.586 KB and shows "0.59KB", and 400 shows "400B".
            fileSizeTemp = floatFormat2(fileSize / 1024.0 / 1024.0) + "MB";

        } else if (fileSize / 1024.0 > 0.5) {
            fileSizeTemp = floatFormat2(fileSize / 1024.0) + "KB";
        } else {
            fileSizeTemp = floatFormat2(fileSize) + "B";
        }

        return fileSizeTemp;
    }

    // Double类型保留两位后缀
    public static String floatFormat2(double number) {
        // "#.##" rounds to at most two decimals with half-even rounding and drops trailing zeros,
        // so 2.0 shows "2". The decimal separator follows the default locale.
        DecimalFormat df2 = new DecimalFormat("#.##");
        return df2.format(number);
    }

    // 获取文件的后缀类型
    public static String getFileSuffix(String fileName) {
        // The result keeps the dot, so "a.pdf" gives ".pdf"; a name with no dot throws
        // StringIndexOutOfBoundsException.
        return fileName.substring(fileName.lastIndexOf("."), fileName.length());
    }

    // 截取文件的后缀（结果未返回）
    public static void getFileType(String fileName) {
        String type = fileName.substring(fileName.lastIndexOf("."), fileName.length());
    }

    // 获取apk的图标
    public static Drawable getApkIcon(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        // The archive is parsed without being installed; a file that is not an APK gives null.
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            // Pointing both source paths at the archive lets loadIcon read the icon from that
            // uninstalled file.
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
            try {
                return appInfo.loadIcon(pm);
            } catch (OutOfMemoryError e) {
                // Running out of memory while loading the icon is logged, and null is returned.
                Log.e("ApkIconLoader", e.toString());
            }
        }
        return null;
    }

    /**
     * 获取路径下面的文件和文件夹
     */
    public static List<FileInfo> getFileList(String filePath) {
        List<FileInfo> fileInfoList = new ArrayList<FileInfo>();
        // A path that is missing or is not a folder gives null, which yields an empty list.
        File[] files = getFolderList(filePath);

        if (files != null && files.length > 0) {
            for (File file : files) {
                //filePath 目录 非隐藏文件
                if (file.exists() && !file.getName().startsWith(".")) {
                    FileInfo fileInfo = new FileInfo();
                    if (file.isDirectory()) {
                        File[] filesChild = getFolderList(file.getPath());
                        // The child count includes hidden entries; a folder that cannot be listed
                        // counts as 0.
                        int size = (filesChild == null ? 0 : filesChild.length);
                        fileInfo.setChildFileNum(size);
                        // A folder is marked as not a file and gets no size; only files get their
                        // byte length.
                        fileInfo.setFile(false);
                    } else {
                        fileInfo.setFile(true);
                        fileInfo.setFileSize(file.length());
                    }

                    fileInfo.setFileName(file.getName());
                    fileInfo.setFilePath(file.getPath());

                    fileInfoList.add(fileInfo);
                }
            }
        }

        return fileInfoList;
    }


    /**
     * 读取文件夹下面的文件和文件夹
     */
    private static File[] getFolderList(String folderPath) {
        File fileDir = new File(folderPath);
        if (fileDir.exists() && fileDir.isDirectory()) {
            // listFiles itself returns null on an I/O error.
            return fileDir.listFiles();
        }

        return null;
    }

    // 根据路径显示本地图片
    public static void getLocaImg(final ImageView imgView, final String imgPath
            , final int mWidth, final int mHight) {
        // A null or missing path leaves the view's current image unchanged.
        if (imgPath != null) {
            File file = new File(imgPath);
            if (file.exists()) {
                imgView.setImageBitmap(compressPicture(imgView, imgPath, mWidth, mHight));
            }
        }
    }

    // 按指定宽高解码本地图片
    private static Bitmap compressPicture(ImageView imageView, final String imgPath
            , final int mWidth, final int mHight) {

        // The decoder only supplies the file read; whatever options decodeBitmap builds for the
        // requested width and height are applied to decodeFile for this path.
        BitmapDecoder decoder = new BitmapDecoder() {
            @Override
            public Bitmap decodeBitmapWithOption(BitmapFactory.Options options) {
                return BitmapFactory.decodeFile(imgPath, options);
            }
        };
        Bitmap target = decoder.decodeBitmap(mWidth, mHight);

        return target;
    }

    //图片压缩方法（JPEG质量压缩）
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 80;

        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        // decodeStream returns null when the bytes cannot be decoded.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片

        return bitmap;
    }


    // 获取imageview的宽度
    public static int getImageViewWidth(ImageView imageView) {
        // 200 is returned only for a null view. Otherwise the order is the measured width (skipped
        // for WRAP_CONTENT), then the declared width, then mMaxWidth, and the result can end up 0
        // when all of them fail.
        int width = 200;
        if (imageView != null) {
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            int currentWidth = 0;
            if (lp != null && lp.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                currentWidth = imageView.getWidth(); // 获取ImageView当前宽度
            }

            if (currentWidth <= 0 && lp != null) {
                // MATCH_PARENT and WRAP_CONTENT are negative, so they fall through to the
                // max-width check.
                currentWidth = lp.width; // 获取ImageView在layout中声明的宽度
            }

            if (currentWidth <= 0) {
                currentWidth = getImageViewFieldValue(imageView, "mMaxWidth"); // 检查最大值
            }
            width = currentWidth;
        }
        return width;
    }

    // 获取imageview的高度
    public static int getImageViewHeight(ImageView imageView) {
        // Same fallback order as getImageViewWidth, using height, the declared height and
        // mMaxHeight; 200 only for a null view.
        int height = 200;
        if (imageView != null) {
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            int currentHeight = 0;
            if (lp != null && lp.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                currentHeight = imageView.getHeight();
            }

            if (currentHeight <= 0 && lp != null) {
                currentHeight = lp.height;
            }

            if (currentHeight <= 0) {
                currentHeight = getImageViewFieldValue(imageView, "mMaxHeight");
            }

            height = currentHeight;
        }
        return height;
    }

    // 通过反射读取ImageView的私有字段值
    private static int getImageViewFieldValue(ImageView object, String fieldName) {
        int value = 0;
        try {
            // A missing field or a blocked access lands in the catch, and 0 is returned.
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int fieldValue = (Integer) field.get(object);
            // Integer.MAX_VALUE is excluded, so an unbounded maximum also gives 0.
            if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
                value = fieldValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    // 显示通知栏消息
    public static void showSimpleNotify(Context context, String ticker, String title, String content, int nofityId,
                                        Class<?> cls, Bundle data) {
        NotificationManager manger = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setTicker(ticker);
        builder.setContentTitle(title);
        builder.setContentText(content);
        // The current time from DateUtil is shown as the content info.
        builder.setContentInfo(DateUtil.getCurrentTime());
        builder.setNumber(2);
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.logo);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo));

        Intent intent = new Intent(context, cls);
        // Classes are compared by simple name. For the chat activity, data must not be null, and
        // it forwards the account number, nickname and head image.
        if (cls.getSimpleName().equals(ImSocketMessageActivity.class.getSimpleName())) {
            intent.putExtra("key_acc_no", data.getString("key_acc_no"));
            intent.putExtra("key_user_nick", data.getString("key_user_nick"));
            intent.putExtra("key_head_img", data.getString("key_head_img"));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // 创建一个指向Activity的PendingIntent对象
        PendingIntent pIntent = PendingIntent.getActivity(context, nofityId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pIntent);
        // 获取默认的声音及震动
        builder.setDefaults(Notification.DEFAULT_ALL);
        Notification notification = builder.build();
        // Posting again with the same id replaces the earlier notification; cancelNotify removes
        // it by that id.
        manger.notify(nofityId, notification);
    }

    // 取消通知栏消息
    public static void cancelNotify(Context context, int nofityId) {
        NotificationManager manger = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manger.cancel(nofityId);
    }

    // 获取消息的类型
    public static MsgType getMsgType(BeanYxlAll beanYxlAll) {
        // A null bean or params, or an empty body, falls through to TEXT.
        if (beanYxlAll != null && beanYxlAll.getParams() != null && !TextUtils.isEmpty(beanYxlAll.getParams().getBody())) {
            String bodyDecoder = decodeBase642(beanYxlAll.getParams().getBody());  // 消息体的解码
            // The order is TEXT, PICTURE, RECORD, FILE. AUDIO and VIDEO are not checked here, so
            // those bodies become TEXT unless they contain one of the checked strings.
            if (bodyDecoder.contains(MsgType.TEXT.getType())) {  // 文字类型
                return MsgType.TEXT;
            } else if (bodyDecoder.contains(MsgType.PICTURE.getType())) {  // 图片类型
                return MsgType.PICTURE;
            } else if (bodyDecoder.contains(MsgType.RECORD.getType())) { // 语音类型
                return MsgType.RECORD;
            } else if (bodyDecoder.contains(MsgType.FILE.getType())) {  // 文件类型
                return MsgType.FILE;
            }
        }

        return MsgType.TEXT;
    }


}
