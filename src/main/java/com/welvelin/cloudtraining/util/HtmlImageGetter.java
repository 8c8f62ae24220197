/*
 * Serves images to Html.fromHtml for one TextView. getDrawable returns a LevelListDrawable at
 * once, with the default image on level 0, and starts a network load through the application's
 * image loader. When the load finishes, the bitmap becomes level 1 and the container takes its
 * scaled size. The TextView is then reset with its own text so the layout picks up the new bounds.
 * A failed or empty load leaves level 0 showing.
 */
package com.welvelin.cloudtraining.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;

/**
 * Html.fromHtml 的图片加载：先显示默认图，网络图片加载完成后换上并刷新 TextView。
 * 图片按比例缩放到不超过 width x height。
 */
public class HtmlImageGetter implements Html.ImageGetter {
	private Context context;
	private TextView textView;
	private String urlPrefix;
	private Drawable defaultDrawable;
	private int width;
	private int height;

	/**
	 * @param urlPrefix 加在非 http 开头的地址前，null 表示地址原样使用
	 */
	public HtmlImageGetter(Context context, TextView textView, String urlPrefix, Drawable defaultDrawable,
			int width, int height) {
		this.context = context;
		this.textView = textView;
		this.urlPrefix = urlPrefix;
		this.defaultDrawable = defaultDrawable;
		this.width = width;
		this.height = height;
	}

	@Override
	public Drawable getDrawable(String source) {
		final LevelListDrawable drawable = new LevelListDrawable();
		if (defaultDrawable != null) {
			drawable.addLevel(0, 0, defaultDrawable);
			// Both the container and its level drawable need bounds, because a span with 0x0
			// bounds draws nothing. Without a default image, that is what shows until the load
			// completes.
			drawable.setBounds(0, 0, width, height);
			defaultDrawable.setBounds(0, 0, width, height);
		}
		if (TextUtils.isEmpty(source)) {
			return drawable;
		}
		// The check on http also covers https, so only relative paths get the prefix.
		String url = (urlPrefix != null && !source.startsWith("http")) ? urlPrefix + source : source;
		if (CloudTrainingApplication.imageLoader == null) {
			// The shared loader is created here on first use if the application has not created it
			// yet.
			CloudTrainingApplication.initImageLoader(context);
		}
		CloudTrainingApplication.imageLoader.loadImage(url, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
				if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
					return;
				}
				// Fits the image inside width x height while keeping its ratio, and also enlarges
				// small images. Into 400x400, an 800x600 image gets scale 0.5 and becomes 400x300,
				// and a 100x50 image gets scale 4 and becomes 400x200.
				float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
				// Keeps at least 1 pixel, so an extreme aspect ratio never yields empty bounds.
				int w = Math.max(1, (int) (bitmap.getWidth() * scale));
				int h = Math.max(1, (int) (bitmap.getHeight() * scale));
				Drawable loaded = new BitmapDrawable(context.getResources(), bitmap);
				loaded.setBounds(0, 0, w, h);
				// Level 1 is added alongside the default image, and setLevel switches the
				// container to it.
				drawable.addLevel(1, 1, loaded);
				drawable.setBounds(0, 0, w, h);
				drawable.setLevel(1);
				// 重新设置文字使图片的新尺寸生效
				textView.setText(textView.getText());
			}
		});
		return drawable;
	}
}
