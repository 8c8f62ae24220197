/*
 * Reports the free and total space of the primary external storage as display strings held in
 * SDCardSpace. When storage is not mounted, both values are "0 GB". Otherwise, on API 18 and up,
 * block counts are multiplied by the block size as longs and formatted by the platform Formatter.
 * On older versions the sizes are worked out in GB by hand and rounded with floatFormat2.
 */
package com.welvelin.cloudtraining.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;
import java.text.DecimalFormat;

public class SDCardSpaceUtils {

    @SuppressWarnings("deprecation")
    public static SDCardSpace getSDCadsSpace(Context context) {

        if (hasSdcard()) {
            File sdcard = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(sdcard.getPath());
            if (Build.VERSION.SDK_INT >= 18) {
                long blockSizeLong = statFs.getBlockSizeLong();
                long blockCountLong = statFs.getBlockCountLong();
                long availableBlocksLong = statFs.getAvailableBlocksLong();
                // Bytes are blocks times block size; Formatter then picks the unit and the locale
                // style of the text.
                long totalSize = blockSizeLong * blockCountLong;
                long availSize = availableBlocksLong * blockSizeLong;
                String totalSpace = Formatter.formatFileSize(context, totalSize);
                String availableSpace = Formatter.formatFileSize(context, availSize);
                return new SDCardSpace(availableSpace, totalSpace);
            } else {
                // 以KB为单位计算，再换算成GB
                double availableBlocks = (statFs.getAvailableBlocks()) * (statFs.getBlockSize() / 1024);
                double totalBlocks = (statFs.getBlockCount()) * (statFs.getBlockSize() / 1024);
                return new SDCardSpace(floatFormat2(availableBlocks / 1024 / 1024) + " GB", floatFormat2(totalBlocks / 1024 / 1024) + " GB");
			}
        }

        return new SDCardSpace("0 GB", "0 GB");
    }


    public static String floatFormat2(double total) {
		// The # pattern drops trailing zeros and keeps at most two decimals, so 2.0 prints as "2"
		// and 3.8147 as "3.81".
		DecimalFormat decimalFormat=new DecimalFormat("#.##");
		return decimalFormat.format(total);
	}
    /**
     * 判断SDCard是否存在
     *
     * @return true表示存在，反之false
     */
    public static boolean hasSdcard() {
        // Only the MEDIA_MOUNTED state counts; read-only and every other state are treated as no
        // card.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    public static class SDCardSpace {
        /**
         * 空闲
         */
        String availableBlocks;//空闲
        /**
         * 总
         */
        String totalBlocks;//总

        public SDCardSpace(String availableBlocks, String totalBlocks) {
            this.availableBlocks = availableBlocks;
            this.totalBlocks = totalBlocks;
        }

        /**
         * Returns the stored text upper-cased; a null value would throw here.
         */
        public String getAvailableBlocks() {

            return availableBlocks.toUpperCase();
        }

        public void setAvailableBlocks(String availableBlocks) {
            this.availableBlocks = availableBlocks;
        }

        public String getTotalBlocks() {
            return totalBlocks.toUpperCase();
        }

        public void setTotalBlocks(String totalBlocks) {
            this.totalBlocks = totalBlocks;
        }
    }
}
