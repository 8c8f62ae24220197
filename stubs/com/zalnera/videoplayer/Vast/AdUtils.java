package com.zalnera.videoplayer.Vast;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.zalnera.videoplayer.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * Stand-in for the video player SDK's ad file helper, which is not served here. Ad files are kept
 * on external storage under vast_ad/, one per URL (named by the URL's hash and its extension);
 * kinds are told by the URL's extension.
 */
public class AdUtils {

    private static final String AD_DIR = "vast_ad";
    private static final int TIMEOUT_MS = 15 * 1000;
    private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};

    /** The URL's path, lower case, without query or fragment. */
    private static String path(String url) {
        String p = url.toLowerCase(Locale.US);
        int end = p.length();
        for (char c : new char[] {'?', '#'}) {
            int i = p.indexOf(c);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        return p.substring(0, end);
    }

    /** Where the ad file for the URL is kept. */
    static File localFile(String url) {
        String p = path(url);
        int slash = p.lastIndexOf('/');
        int dot = p.lastIndexOf('.');
        String ext = dot > slash ? p.substring(dot) : "";
        File dir = new File(Environment.getExternalStorageDirectory(), AD_DIR);
        return new File(dir, Integer.toHexString(url.hashCode()) + ext);
    }

    public static boolean isValidImgUrl(String url) {
        String p = path(url);
        for (String ext : IMAGE_EXTENSIONS) {
            if (p.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isValidMp4File(String url) {
        return path(url).endsWith(".mp4");
    }

    /** True when the ad file for the URL is already kept. */
    public static boolean compareLocalAdFromRemote(String url) {
        File file = localFile(url);
        return file.isFile() && file.length() > 0;
    }

    public static void removeAdFile(String url) {
        localFile(url).delete();
    }

    /** The kept image for the URL, or null when it is missing or can't be decoded. */
    public static Bitmap loadImgFromSdcard(Context context, String url) {
        File file = localFile(url);
        return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    /** Fetches the image for the URL (unless kept) and decodes it; null when that fails. */
    public static Bitmap loadImgFile(Context context, String url) {
        if (!compareLocalAdFromRemote(url) && !downLoadFile(url)) {
            return null;
        }
        return loadImgFromSdcard(context, url);
    }

    /** Fetches the URL into its ad file; false when that fails (nothing is left behind). */
    public static boolean downLoadFile(String url) {
        File file = localFile(url);
        File part = new File(file.getPath() + ".part");
        HttpURLConnection con = null;
        try {
            file.getParentFile().mkdirs();
            con = (HttpURLConnection) new URL(url).openConnection();
            con.setConnectTimeout(TIMEOUT_MS);
            con.setReadTimeout(TIMEOUT_MS);
            if (con.getResponseCode() / 100 != 2) {
                return false;
            }
            InputStream in = con.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            return part.renameTo(file);
        } catch (Exception e) {
            LogUtils.error("ad download failed: " + url + ": " + e);
            return false;
        } finally {
            part.delete();
            if (con != null) {
                con.disconnect();
            }
        }
    }
}
