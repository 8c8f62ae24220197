package cn.finalteam.galleryfinal;

import android.os.Handler;
import android.os.Looper;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the GalleryFinal photo picker, which is not served here: a small working
 * replacement with no screen. The "gallery" is a folder: the system property gallery.dir. Its image files (jpg, jpeg, png, gif, bmp, webp), by name, are the
 * photos: openGallerySingle picks the first, openGalleryMuti all of them, and openCamera copies the
 * first into the cache folder as a new shot (cleanCacheFile deletes the shots). The result reaches
 * the callback on the main looper: onHanlderFailure when the folder has no image or init was not
 * called.
 */
public class GalleryFinal {

    private static CoreConfig coreConfig;

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    /**
     * The config is ignored, so no crop, edit or preview step follows. GalleryFinal opens its
     * picker screen for the user to choose, but here the first image in path order is taken.
     */
    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        pick(requestCode, callback, false, false);
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        pick(requestCode, callback, true, false);
    }

    /**
     * No camera starts, unlike GalleryFinal, which launches the device camera. The shot here is a
     * copy of the first image in the gallery folder.
     */
    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        pick(requestCode, callback, false, true);
    }

    public static void cleanCacheFile() {
        File[] shots = coreConfig == null ? null : shotDir().listFiles();
        for (File f : shots == null ? new File[0] : shots) {
            f.delete();
        }
    }

    private static File shotDir() {
        return new File(coreConfig.context.getCacheDir(), "galleryfinal");
    }

    private static void pick(final int requestCode, final OnHanlderResultCallback callback, boolean all, boolean camera) {
        final List<PhotoInfo> photos = new ArrayList<PhotoInfo>();
        String error = null;
        File dir = System.getProperty("gallery.dir") == null ? null : new File(System.getProperty("gallery.dir"));
        File[] images = dir == null ? null : dir.listFiles((d, name) -> name.toLowerCase().matches(".*\\.(jpg|jpeg|png|gif|bmp|webp)"));
        if (coreConfig == null) {
            error = "GalleryFinal.init was not called";
        } else if (images == null || images.length == 0) {
            error = "no photo in " + dir;
        } else {
            Arrays.sort(images);
            if (camera) {
                try {
                    File shot = new File(shotDir(), "IMG_" + System.currentTimeMillis() + images[0].getName().replaceAll(".*(\\.[^.]*)$", "$1"));
                    shotDir().mkdirs();
                    Files.copy(images[0].toPath(), shot.toPath());
                    photos.add(new PhotoInfo(shot.getAbsolutePath()));
                } catch (IOException e) {
                    error = "camera failed: " + e.getMessage();
                }
            } else {
                for (int i = 0; i < (all ? images.length : 1); i++) {
                    photos.add(new PhotoInfo(images[i].getAbsolutePath()));
                }
            }
        }
        if (callback == null) {
            return;
        }
        final String failure = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    callback.onHanlderFailure(requestCode, failure);
                } else {
                    callback.onHanlderSuccess(requestCode, photos);
                }
            }
        });
    }
}
