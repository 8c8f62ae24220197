/*
 * Adapts GalleryFinal's ImageLoader interface to the app-wide Universal-Image-Loader instance, so
 * picker images are decoded at the requested view size.
 */
package com.welvelin.cloudtraining.socket.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * 相册选图使用的本地图片加载，交给 Universal-Image-Loader 按目标尺寸解码，只缓存在内存中。
 */
public class UILImageLoader implements cn.finalteam.galleryfinal.ImageLoader {

	public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(false)
				.build();
		ImageLoader.getInstance().displayImage("file://" + path, new ImageViewAware(imageView), options,
				new ImageSize(width, height), null, null);
	}

	/**
	 * Clears the whole shared memory cache, not only the picker's images.
	 */
	public void clearMemoryCache() {
		ImageLoader.getInstance().clearMemoryCache();
	}
}
