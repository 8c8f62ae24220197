/*
 * Builds the per-account download folder under external storage, below a fixed relative path made
 * from two Rsa.getMD5 results, and creates it when it is missing.
 */
package com.welvelin.cloudtraining.util.localdata;

import android.os.Environment;

import com.welvelin.cloudtraining.util.pay.Rsa;

import java.io.File;

public class DownLoadManageFilePathUtils {

    // 下载文件存放目录
    public static String FILE_DOWNLOAD = "lychina/"+ Rsa.getMD5("download") +"/"+ Rsa.getMD5("local")+"/";

    /**
     * 获取下载目录path，不存在时创建
     */
    public static String getDownloadPath(String accnoid) {
        File downFile = new File(Environment.getExternalStorageDirectory(), FILE_DOWNLOAD + accnoid);
        if (!downFile.exists()) {
            downFile.mkdirs();
        }
        // The trailing separator lets callers append a file name directly.
        return downFile.getAbsolutePath() + File.separator;
    }

}
