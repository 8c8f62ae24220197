/*
 * Resolves OSS object keys to image URLs and loads them into ImageViews. The first constructor
 * call creates the shared static OSS client. Each load runs LoadAliPicAsyncTask, which turns the
 * key into a URL in doInBackground and passes it in onPostExecute to CloudTrainingApplication's
 * loader. A ListenerWithCallBack applies this instance's scale type to the loaded bitmap and hides
 * an optional loading view on failure, completion or cancellation.
 */
package com.welvelin.cloudtraining.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.artifex.mupdfdemo.AsyncTask;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.taldarel.util.Logger;

public class AliFileUtil {

	/**
	 * Static and created only by the first constructor call, so every instance shares one client
	 * with the same endpoint and credentials.
	 */
	private static OSS oss;
	private static final String endpoint = "http://oss-cn-beijing.aliyuncs.com";
	private static final String accessKeyId = "YOUR_ACCESS_KEY_ID";
	private static final String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
	private static final String bucketName = "luyouim-file";
	

	private Activity activity;
	private ImageView.ScaleType scaleType;

	public AliFileUtil(Activity activity) {
		super();
		this.activity = activity;
		if(oss == null){
            OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);
            oss = new OSSClient(activity, endpoint, credentialProvider);
		}
	}

	public void loadImageByFileKey(ImageView imageView, String fileKey){
		new LoadAliPicAsyncTask(imageView, fileKey).execute();
	}
	/**
	 * The String result is the object's URL. The params argument is ignored, so both execute calls
	 * pass none.
	 */
	private class LoadAliPicAsyncTask extends AsyncTask<String, Integer, String>{

		private ImageView imageView;
		private String fileKey;
		private DisplayImageOptions options;
		private View loading;

		public LoadAliPicAsyncTask(ImageView imageView, String fileKey) {
			super();
			this.imageView = imageView;
			this.fileKey = fileKey;
		}
		
		public LoadAliPicAsyncTask(ImageView imageView, String fileKey, DisplayImageOptions options, View loading) {
			super();
			this.imageView = imageView;
			this.fileKey = fileKey;
			this.options = options;
			this.loading = loading;
		}
		
		@Override
		protected String doInBackground(String... params) {
			// presignPublicObjectURL builds the public object URL from the bucket and the key.
			final String url = oss.presignPublicObjectURL(bucketName, fileKey);
			Logger.i("AliPicUtil", "file key is:" + fileKey +" !! and url is:" + url);
			return url;
		}
		
		@Override
		protected void onPostExecute(String result) {
			// Only the four-argument constructor sets options; without them the loader's other
			// overload is used. loading is null when the load came from loadImageByFileKey, so the
			// listener then hides nothing.
			if(options == null){
				CloudTrainingApplication.loadImageByCompleteUrlWithListener(activity, imageView, result, new ListenerWithCallBack(loading));
			}else{
				CloudTrainingApplication.loadImageByCompleteUrlWithListener(activity, imageView, result, options, new ListenerWithCallBack(loading));
			}
		}
		
	}
	
	public void loadImageByFileKeyWithOptions(ImageView imageView, String fileKey, DisplayImageOptions options, View loading){
		new LoadAliPicAsyncTask(imageView, fileKey, options, loading).execute();
	}
	
	/**
	 * Read when each image finishes loading rather than when it starts, so a change here also
	 * affects loads still in flight. A null value means CENTER_CROP.
	 */
	public void setImageViewScaleType(ImageView.ScaleType scaleType){
		this.scaleType = scaleType;
	}
	
	private class ListenerWithCallBack implements ImageLoadingListener{
		private View loading;
		public ListenerWithCallBack(View loading) {
			super();
			this.loading = loading;
		}
		
		/**
		 * Called on failure, completion and cancellation, so the loading indicator goes away
		 * whatever the outcome.
		 */
		private void loadCompleted(){
			if(loading != null)
				loading.setVisibility(View.GONE);
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
			loadCompleted();
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			((ImageView)view).setScaleType(scaleType == null ? ImageView.ScaleType.CENTER_CROP : scaleType);
			((ImageView)view).setImageBitmap(loadedImage);
			loadCompleted();
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			loadCompleted();
		}
		
	}
	
	
	
}
