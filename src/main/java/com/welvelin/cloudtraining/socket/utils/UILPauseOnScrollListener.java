/*
 * Connects GalleryFinal's scroll pause hooks to the app-wide Universal-Image-Loader instance.
 */
package com.welvelin.cloudtraining.socket.utils;

import com.nostra13.universalimageloader.core.ImageLoader;

import cn.finalteam.galleryfinal.PauseOnScrollListener;

/**
 * 相册列表滚动时暂停 Universal-Image-Loader 的加载任务，停下后恢复。
 */
public class UILPauseOnScrollListener extends PauseOnScrollListener {

	public UILPauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
		super(pauseOnScroll, pauseOnFling);
	}

	public void resume() {
		ImageLoader.getInstance().resume();
	}

	/**
	 * Acts on the shared ImageLoader, so loads started by other screens pause and resume with it.
	 */
	public void pause() {
		ImageLoader.getInstance().pause();
	}
}
