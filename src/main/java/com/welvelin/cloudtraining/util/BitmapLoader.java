/*
 * Loads bitmaps for ImageViews through three tiers: a map of soft references keyed by URL, a local
 * cache file from CacheUtil, and a network download on a new thread. A hit in memory or on disk
 * returns the bitmap at once. A miss returns null. The worker then writes the image to the cache
 * file, decodes or scales it, stores it in the map, and posts it through a Handler that either
 * sets it on the view or passes it to the callback. The map and the position list are shared
 * across threads and locked on themselves. Static helpers download with downsampling and round a
 * bitmap's corners.
 */
package com.welvelin.cloudtraining.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.welvelin.cloudtraining.app.CloudTrainingApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BitmapLoader {
	public interface ImageCallBack {
		void imageLoad(ImageView imageView, Bitmap bitmap);
	}

	/**
	 * Soft references let the VM reclaim bitmaps under memory pressure, so a key can remain while
	 * its reference is cleared; every lookup checks get() for null.
	 */
	private HashMap<String, SoftReference<Bitmap>> imageCache = null;
	private Context context = null;
	/**
	 * Positions whose download was started by the position-aware loadBitmap; a listed position
	 * with no map entry makes that method return null instead of starting another thread. Only
	 * clearIndexCache empties it.
	 */
	private final List<Integer> lstIndex;
	/**
	 * Target size for scaleBitmap, set only by the three-argument constructor; zero leaves that
	 * dimension to follow the aspect ratio, and both zero leave the bitmap unscaled.
	 */
	private int scaledWidth = 0;
	private int scaledHeight = 0;

	public BitmapLoader(Context context) {
		imageCache = new HashMap<String, SoftReference<Bitmap>>();
		lstIndex = new ArrayList<Integer>();
		this.context = context;
	}

	public BitmapLoader(Context context, int scaledWidth, int scaledHeight) {
		imageCache = new HashMap<String, SoftReference<Bitmap>>();
		lstIndex = new ArrayList<Integer>();
		this.context = context;
		this.scaledWidth = scaledWidth;
		this.scaledHeight = scaledHeight;
	}
	
	/**
	 * Only the plain URL key is removed; a thumbnail entry stored under the "_thumb.jpg" key stays
	 * in memory.
	 */
	public void clearBitmapCache(Context context, String imageURL) {
		synchronized (imageCache) {
			imageCache.remove(imageURL);
		}
		File cacheFile = CacheUtil.getLocalCacheFile(context, imageURL);
		if (cacheFile != null && cacheFile.exists()) {
			cacheFile.delete();
		}
	}

	// 引用方法，先从内存读取，然后从缓存里读取，最后再从网络读取
	@SuppressLint("HandlerLeak")
	public Bitmap loadBitmapThumb(final ImageView imageView, final String imageURL,
			final ImageCallBack imageCallBack, final int htw, final int imagehight) {
		// The thumbnail is keyed in memory by this suffixed string but on disk by the plain URL's
		// cache file, so thumbnail and full-size loads share one file.
		final String thumbUrl = imageURL + "_thumb.jpg";
		// A Handler built with no Looper argument binds to the calling thread's Looper, so
		// handleMessage runs on the caller's thread, not the worker's.
		final Handler handler = new Handler() {
			// 获取图片
			public void handleMessage(Message message) {
				if (null == imageCallBack) {
					imageView.setImageBitmap((Bitmap) message.obj);
				} else {
					if (null == message.obj) {
						imageCallBack.imageLoad(imageView, null);
					} else {
						imageCallBack.imageLoad(imageView, (Bitmap) message.obj);
					}
				}
			}
		};

		Bitmap bmp = null;
		// 内存缓存
		synchronized (imageCache) {
			if (imageCache.containsKey(thumbUrl)) {
				SoftReference<Bitmap> reference = imageCache.get(thumbUrl);
				bmp = reference.get();
				// A recycled bitmap cannot be drawn, so it counts as a miss and the disk tier is
				// tried.
				if (bmp == null || bmp.isRecycled()) {
					bmp = null;
				}
			}
		}
		if (bmp != null)
			return bmp;

		// 本地缓存
		File cacheFile = CacheUtil.getLocalCacheFile(context, imageURL);
		// Files of 24 bytes or less count as absent and go to the network path.
		if (cacheFile != null && cacheFile.exists() && CacheUtil.getFileSizes(cacheFile) > 24) {
			BitmapFactory.Options opt = BitmapUtil.getOptions(cacheFile.getAbsolutePath());
			// Thumbnails are bounded to a third of the screen on each side, e.g. 1080x1920 gives
			// 360x640.
			int screenWidth = CloudTrainingApplication.getScreenWidth(context) / 3;
			int screenHeight = CloudTrainingApplication.getScreenHeight(context) / 3;
			try {
				bmp = BitmapUtil.getLocalBitmap(cacheFile.getAbsolutePath(), opt, screenWidth, screenHeight);
				if (bmp != null)
					synchronized (imageCache) {
						imageCache.put(thumbUrl, new SoftReference<Bitmap>(bmp));
					}
				// Returns here even when decoding yields null; only a FileNotFoundException falls
				// through to the download.
				return bmp;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		// 网络连接下载
		if (cacheFile == null)
			return null;

		// The worker outlives this call, which returns null at once; the result arrives later
		// through the handler.
		new Thread() {
			@Override
			public void run() {
				// 加载网络图片
				Bitmap bitmap = downloadBitmap(context, imageURL,htw,imagehight);
				if (bitmap == null) {
					Message message = handler.obtainMessage(0, null);
					handler.sendMessage(message);
				} else {
					if (cacheFile != null) {
						// The file is unreadable while being written and made readable again after
						// the stream closes.
						cacheFile.setReadable(false);
						try {
							FileOutputStream out = new FileOutputStream(cacheFile);
							try {
								// PNG keeps the alpha channel; opaque images are written as JPEG
								// at quality 100.
								if (bitmap.hasAlpha()) {
									bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
								} else {
									bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
								}
							} finally {
								out.close();
							}
							cacheFile.setReadable(true);
						} catch (IOException e) {
							e.printStackTrace();
						}

					}
					if (bitmap != null) {
						// The posted bitmap is re-decoded from the written file at the
						// third-screen bound, so htw and imagehight only affect the download's
						// sampling.
						BitmapFactory.Options opt = BitmapUtil.getOptions(cacheFile.getAbsolutePath());
						int screenWidth = CloudTrainingApplication.getScreenWidth(context) / 3;
						int screenHeight = CloudTrainingApplication.getScreenHeight(context) / 3;
						try {
							bitmap = BitmapUtil.getLocalBitmap(cacheFile.getAbsolutePath(), opt, screenWidth, screenHeight);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					}
					synchronized (imageCache) {
						imageCache.put(thumbUrl, new SoftReference<Bitmap>(bitmap));
					}
					// 利用Handler来返回下载的图片和相对应的View
					Message message = handler.obtainMessage(0, bitmap);
					handler.sendMessage(message);
				}
			}
		}.start();

		return null;
	}

	// 引用方法，先从内存读取，然后从缓存里读取，最后再从网络读取
	@SuppressLint("HandlerLeak")
	public Bitmap loadBitmap(final ImageView imgview, final String imageURL,
			final ImageCallBack imageCallBack, final int screenWidth, final int screenHeight) {
		final Handler handler = new Handler() {
			// 获取图片
			public void handleMessage(Message message) {
				if (imageCallBack == null)
					imgview.setImageBitmap((Bitmap) message.obj);
				else {
					if (null == message.obj) {
						imageCallBack.imageLoad(imgview, null);
					} else {
						imageCallBack.imageLoad(imgview, (Bitmap) message.obj);
					}
				}
			}
		};

		Bitmap bmp = null;
		// 内存缓存
		synchronized (imageCache) {
			if (imageCache.containsKey(imageURL)) {
				SoftReference<Bitmap> reference = imageCache.get(imageURL);
				bmp = reference.get();
				if (bmp == null || bmp.isRecycled()) {
					bmp = null;
				}
			}
		}
		if (bmp != null)
			return bmp;

		// 本地缓存
		File cacheFile = CacheUtil.getLocalCacheFile(context, imageURL);
		// Full-size loads bound the decode to the whole screen rather than a third of it.
		if (cacheFile != null && cacheFile.exists() && CacheUtil.getFileSizes(cacheFile) > 24L) {

			BitmapFactory.Options opt = BitmapUtil.getOptions(cacheFile.getAbsolutePath());
			try {
				bmp = BitmapUtil.getLocalBitmap(cacheFile.getAbsolutePath(), opt,
						CloudTrainingApplication.getScreenWidth(context), CloudTrainingApplication.getScreenHeight(context));
				if(bmp != null)
					synchronized (imageCache) {
						imageCache.put(imageURL, new SoftReference<Bitmap>(bmp));
					}
				return bmp;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		// 网络连接下载
		if (cacheFile == null)
			return null;

		new Thread() {
			@Override
			public void run() {
				// 加载网络图片
				Bitmap bitmap = downloadBitmap(context, imageURL,screenWidth,screenHeight);
				if (bitmap == null) {
					Message message = handler.obtainMessage(0, null);
					handler.sendMessage(message);
				} else {
					if (cacheFile != null) {
						cacheFile.setReadable(false);
						try {
							FileOutputStream out = new FileOutputStream(cacheFile);
							try {
								// Always JPEG here, which has no alpha channel, so transparency is
								// not kept in the cache file.
								bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
							} finally {
								out.close();
							}
							cacheFile.setReadable(true);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					
					// If the re-decode throws, the downloaded bitmap is cached and posted as is.
					try {
						bitmap = BitmapUtil.getLocalBitmap(cacheFile.getAbsolutePath(),
								BitmapUtil.getOptions(cacheFile.getAbsolutePath()),
								CloudTrainingApplication.getScreenWidth(context),
								CloudTrainingApplication.getScreenHeight(context));
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					
					synchronized (imageCache) {
						imageCache.put(imageURL, new SoftReference<Bitmap>(bitmap));
					}
					// 利用Handler来返回下载的图片和相对应的View
					Message message = handler.obtainMessage(0, bitmap);
					handler.sendMessage(message);
				}
			}
		}.start();

		return null;
	}
	
	public void clearIndexCache() {
		if(lstIndex != null) {
			synchronized (lstIndex) {
				lstIndex.clear();
			}
		}
	}

	// 引用方法，先从内存读取，然后从缓存里读取，最后再从网络读取
	@SuppressLint("HandlerLeak")
	public Bitmap loadBitmap(final int position, final ImageView imgview, final String imageURL,
			final ImageCallBack imageCallBack, final int screenWidth, final int screenHeight) {
		// Both locks are held so the map check and the position check see one consistent state. A
		// key whose reference was cleared falls through and reloads.
		synchronized (imageCache) {
			synchronized (lstIndex) {
				if (imageCache.containsKey(imageURL)) {
					SoftReference<Bitmap> reference = imageCache.get(imageURL);
					Bitmap bmp = reference.get();
					if (bmp != null) {
						return bmp;
					}
				} else if (lstIndex.contains(position)) {
					return null;
				}
			}
		}

		final Handler handler = new Handler() {
			public void handleMessage(Message message) {
				if (imageCallBack == null)
					imgview.setImageBitmap((Bitmap) message.obj);
				else {
					if (null == message.obj) {
						imageCallBack.imageLoad(imgview, null);
					} else {
						imageCallBack.imageLoad(imgview, (Bitmap) message.obj);
					}
				}
			}
		};

		// 本地缓存
		File cacheFile = CacheUtil.getLocalCacheFile(context, imageURL);
		if (cacheFile != null && cacheFile.exists() && CacheUtil.getFileSizes(cacheFile) > 24L) {
			// Unlike the other overloads, this decodes at full size and then applies scaleBitmap,
			// with no recycled check on the memory hit.
			Bitmap bmp = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
			if (bmp != null) {
				bmp = scaleBitmap(bmp);
				synchronized (imageCache) {
					imageCache.put(imageURL, new SoftReference<Bitmap>(bmp));
				}
			}
			return bmp;
		}

		// 网络连接下载
		if (cacheFile == null)
			return null;

		// The position is recorded before the worker starts, whether or not the download
		// later succeeds.
		synchronized (lstIndex) {
			lstIndex.add(position);
		}
		new Thread() {
			@Override
			public void run() {
				// 加载网络图片
				Bitmap bitmap = downloadBitmap(context, imageURL,screenWidth,screenHeight);
				if (bitmap == null) {
					Message message = handler.obtainMessage(0, null);
					handler.sendMessage(message);
				} else {
					if (cacheFile != null) {
						cacheFile.setReadable(false);
						try {
							FileOutputStream out = new FileOutputStream(cacheFile);
							try {
								// This overload always writes PNG, whatever the alpha channel.
								bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
							} finally {
								out.close();
							}
							cacheFile.setReadable(true);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if(bitmap != null) {
						// The scaled copy, not the downloaded one, is cached and posted.
						bitmap = scaleBitmap(bitmap);
					}
					synchronized (imageCache) {
						imageCache.put(imageURL, new SoftReference<Bitmap>(bitmap));
					}
					// 利用Handler来返回下载的图片和相对应的View
					Message message = handler.obtainMessage(0, bitmap);
					handler.sendMessage(message);
				}
			}
		}.start();

		return null;
	}
	
	/**
	 * Both targets set: exact size. Width only: e.g. 200 on an 800x600 bitmap gives factor 0.25
	 * and height 150. Height only: e.g. 300 on 800x600 gives ratio 1.333 and width 400. The int
	 * casts truncate.
	 */
	private Bitmap scaleBitmap(final Bitmap bitmap) {
		Bitmap bmp = null;
		
		if(scaledWidth != 0 && scaledHeight != 0) {
			bmp = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
		} else {
			if(scaledWidth != 0 && scaledHeight == 0) {
				double percent = (double)scaledWidth / bitmap.getWidth();
				bmp = Bitmap.createScaledBitmap(bitmap, scaledWidth, (int)(percent * bitmap.getHeight()), true);
			} else if(scaledWidth == 0 && scaledHeight != 0) {
				double percent = (double)bitmap.getWidth() / bitmap.getHeight();
				bmp = Bitmap.createScaledBitmap(bitmap, (int)(percent * scaledHeight), scaledHeight, true);
			} else {
				bmp = bitmap;
			}
		}
		
		return bmp;
	}

	// 下载图片，返回bitmap
	public static Bitmap downloadBitmap(final Context context, final String url, final int screenWidth, final int screenHeight) {
		Bitmap bitmap = null;
		// 下载网络图片数据流
		InputStream in = null;
		File tmpFile = null;
		try {
			URL u = new URL(url);
			URLConnection conn = u.openConnection();
			// Identity encoding keeps getContentLength equal to the raw byte count; a compressed
			// or chunked reply can report -1, which aborts the load.
			conn.setRequestProperty("Accept-Encoding", "identity");
			// Only the connect timeout is set; reads can block without limit.
			conn.setConnectTimeout(5000);
			int length = conn.getContentLength();

			int read_byte = -1;
			tmpFile = CacheUtil.getLocalCacheTmpFile(context, url);
			if (-1 == length || null == tmpFile) {
				return bitmap;
			}
			String tmppath = tmpFile.getAbsolutePath();
			in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(tmpFile);
			byte[] buffer = new byte[512];
			// Copies 512 bytes at a time until read returns -1 at end of stream.
			while ((read_byte = in.read(buffer)) > 0) {
				out.write(buffer, 0, read_byte);
			}
			out.close();
			// 先取出bitmap参数数据,再根据屏幕宽高比例来重新设一下inSampleSize参数值
			BitmapFactory.Options opt = BitmapUtil.getOptions(tmppath);
			int testWidth = screenWidth;
			int testHeight = screenHeight;
			// 若图片尺寸大于设置尺寸则缩小到设置尺寸
			opt.inSampleSize = BitmapUtil.computeSampleSize(opt, -1, testWidth * testHeight);
			// The options may come back in bounds-only mode; clearing the flag makes decodeFile
			// return pixels.
			opt.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(tmppath, opt);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != in)
					in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (null != tmpFile) {
				tmpFile.delete();
			}
		}

		return bitmap;
	}
	
	// 设置图片圆脚
	public static Bitmap GetRoundedCornerBitmap(Bitmap bitmap) {
				
		Bitmap output = null;
		try{
			output  = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
	        Canvas canvas = new Canvas(output);
	 
	        Paint paint = new Paint();
	        
	        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	        final RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
	        final float roundPx = 14;
	 
	        paint.setAntiAlias(true);
	        // Clears the canvas to fully transparent so the area outside the rounded shape stays
	        // clear.
	        canvas.drawARGB(0, 0, 0, 0);
	        paint.setColor(Color.BLACK);
	        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
	 
	        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	        final Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	 
	        canvas.drawBitmap(bitmap, src, rect, paint);
		} catch(Exception ex) {
			output = bitmap;
		}
        
 
        return output;
	}
	
}
