/*
 * Gets one image from the camera or from a picker, passes it through the system crop action, and
 * returns the cropped file's Uri as its result. onCreate picks the source from the KEY_CHOOSE
 * extra. onActivityResult then runs the chain from capture or pick, through openCrop, to the
 * OPENCROP result, which ends the activity with RESULT_OK. Any non-OK result, an unknown request
 * code or a path that can't be resolved ends it with RESULT_CANCELED. Every file lives under
 * IMAGE_PATH on external storage: a fixed camera file, a temp file for download picks, and the
 * crop output named by KEY_CROP_FILENAME. The static helpers resolve picked Uris to file paths and
 * save or downsample bitmaps, and onResume and onPause report to StatService and JPushInterface.
 */
package com.welvelin.cloudtraining.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

public class GetImageActivity extends Activity {

	public static final String KEY_CHOOSE = "KEY_CHOOSE";
	public static final int KEY_CHOOSE_VALUE_CAMERA = 123;
	public static final int KEY_CHOOSE_VALUE_ALBUM = 124;

	public static final String KEY_TYPE = "KEY_TYPE";
	public static final int KEY_TYPE_VALUE_PORTRAIT = 125;
	public static final int KEY_TYPE_VALUE_POST = 127;

	public static final String KEY_CROP_FILENAME = "KEY_CROP_FILENAME";

	public static final int ASPECTX_PORTRAIT = 1;
	public static final int ASPECTY_PORTRAIT = 1;
	public static final int OUTPUTX_PORTRAIT = 250;
	public static final int OUTPUTY_PORTRAIT = 250;

	public static final String PATH_ALBUM_SELECT_TMP = "tmp";
	public static final String IMAGE_PATH_CROP_DEFAULT = "crop.jpg";

	public static final String IMAGE_PATH = "lychina/img_get/";
	public static final String IMAGE_PATH_CAMERA = "camera.jpg";

	/**
	 * Request codes that tell onActivityResult which step just returned.
	 */
	public static final int OPENCAMERA = 321;
	public static final int OPENALBUM = 345;
	public static final int OPENCROP = 432;

	public static final String IMAGE_TYPE = "image/*";

	public String cropFilename;

	public static final String DL_URI = "content://com.android.providers.downloads.documents";

	public static final String KITKAT_MEDIA_URI = "content://com.android.providers.media.documents";

	public int flagType = 0;

	public int flagChoose = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		flagChoose = this.getIntent().getIntExtra(KEY_CHOOSE, 0);
		flagType = this.getIntent().getIntExtra(KEY_TYPE, KEY_TYPE_VALUE_PORTRAIT);
		cropFilename = this.getIntent().getStringExtra(KEY_CROP_FILENAME);
		if (TextUtils.isEmpty(cropFilename)) {
			cropFilename = IMAGE_PATH_CROP_DEFAULT;
		}

		// With no or an unknown KEY_CHOOSE value the activity finishes without calling setResult,
		// so the caller gets the default RESULT_CANCELED.
		switch (flagChoose) {
		case KEY_CHOOSE_VALUE_CAMERA:
			openCamera();
			break;
		case KEY_CHOOSE_VALUE_ALBUM:
			openAlbum();
			break;
		default:
			finish();
			break;
		}
	}

	private void openCamera() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File dir = new File(Environment.getExternalStorageDirectory(), IMAGE_PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_PATH + IMAGE_PATH_CAMERA));
		// The camera writes to this fixed file, and the OPENCAMERA branch rebuilds the same path
		// rather than reading the returned intent. Each capture overwrites the last one.
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(openCameraIntent, OPENCAMERA);
	}

	public void openAlbum() {
		Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
		openAlbumIntent.setType(IMAGE_TYPE);
		startActivityForResult(openAlbumIntent, OPENALBUM);
	}

	public void openCrop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, IMAGE_TYPE);
		intent.putExtra("crop", "true");

		// Only the portrait type fixes a 1:1 aspect and a 250x250 output. KEY_TYPE_VALUE_POST and
		// any other value leave the crop free.
		switch (flagType) {
		case KEY_TYPE_VALUE_PORTRAIT:
			intent.putExtra("aspectX",
					ASPECTX_PORTRAIT);	
			intent.putExtra("aspectY",
					ASPECTY_PORTRAIT);
			intent.putExtra("outputX",
					OUTPUTX_PORTRAIT);
			intent.putExtra("outputY",
					OUTPUTY_PORTRAIT);
			break;
		default:
			break;
		}

		// With return-data false and EXTRA_OUTPUT set, the crop writes to the file and does not
		// return the bitmap in the result intent. The OPENCROP branch reads that file path.
		intent.putExtra("return-data", false);

		File dir = new File(Environment.getExternalStorageDirectory(), IMAGE_PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_PATH + cropFilename));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, OPENCROP);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Uri uri;
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case OPENCAMERA:
				File tempFile = new File(Environment.getExternalStorageDirectory(), IMAGE_PATH + IMAGE_PATH_CAMERA);
				uri = Uri.fromFile(tempFile);
				openCrop(uri);
				break;

			case OPENALBUM:
				// A null path from dealAlbumSelect cancels the whole flow instead of cropping.
				uri = data.getData();
				String path = dealAlbumSelect(uri);
				if (path == null) {
					setResult(Activity.RESULT_CANCELED);
					finish();
					return;
				}

				uri = Uri.fromFile(new File(path));
				openCrop(uri);
				break;
			case OPENCROP:
				uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_PATH + cropFilename));
				Intent result = new Intent();
				result.setData(uri);
				setResult(RESULT_OK, result);
				finish();
				break;
			default:
				setResult(Activity.RESULT_CANCELED);
				finish();
				break;
			}
		} else {
			setResult(Activity.RESULT_CANCELED);
			finish();
		}
	}


	/**
	 * Downloads-provider Uris are decoded through the content resolver with a shorter side near
	 * 600 and saved as a PNG to IMAGE_PATH + "tmp", which then becomes the path. Other Uris are
	 * resolved to a filesystem path. Returns null for a null Uri or when decoding or saving fails.
	 */
	private String dealAlbumSelect(Uri uri) {
		String path = null;
		if (uri != null) {
			if (uri.toString().startsWith(DL_URI)) {
				Bitmap bmp = compressPicture(uri, 600, this);
				if (bmp != null) {
					String pathTemp = new File(Environment.getExternalStorageDirectory(), IMAGE_PATH + PATH_ALBUM_SELECT_TMP).getPath();
					if (GetImageActivity.saveMyBitmap(pathTemp, bmp)) {
						path = pathTemp;
					}
				}
			} else {
				path = getActualImgPath(uri, this);
			}
		}
		return path;
	}

	/**
	 * Resolves a Uri to a file path by its scheme. For content Uris it reads the media DATA
	 * column, for image file Uris it strips the prefix, and any other string is returned
	 * unchanged.
	 */
	public static String getActualImgPath(Uri uri, Activity activity) {
		String path = null;
		if (uri == null) {
			return path;
		}
		String temp = uri.toString();
		if (temp.startsWith("content://")) {
			int SDK = Integer.parseInt(android.os.Build.VERSION.SDK);
			// The media-documents form on API 19 and later carries a document id such as
			// "image:42". The part after the colon, "42", is looked up as the _ID row in external
			// Images to read its DATA path.
			if (temp.startsWith(KITKAT_MEDIA_URI) && SDK >= 19) {
				String wholeID = getDocumentId(uri);
				if (wholeID == null) {
					return null;
				}
				String id = wholeID.split(":")[1];
				String[] column = { MediaStore.Images.Media.DATA };
				String sel = MediaStore.Images.Media._ID + "=?";
				Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, sel, new String[] { id }, null);
				int columnIndex = cursor.getColumnIndex(column[0]);
				if (cursor.moveToFirst()) {
					path = cursor.getString(columnIndex);
				}
				cursor.close();
			} else {
				String[] proj = { MediaStore.Images.Media.DATA };
				// Any other content Uri is queried directly for its DATA column. The path stays
				// null when that column is absent (index -1) or there are no rows.
				Cursor c = activity.managedQuery(uri, proj, null, null, null);
				int actual_image_column_index = c.getColumnIndex(MediaStore.Images.Media.DATA);
				if (actual_image_column_index >= 0 && c.moveToFirst()) {
					path = c.getString(actual_image_column_index);
				}
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					c.close();
				}
			}
		} else if (temp.startsWith("file://")) {
			String ends = temp.toLowerCase();
			if (ends.endsWith(".jpg") || ends.endsWith(".png") || ends.endsWith(".bmp") || ends.endsWith(".jpeg")) {
				path = temp.substring(7);
			}
		} else {
			path = temp;
		}
		return path;
	}

	// Calls DocumentsContract.getDocumentId through reflection.
	public static String getDocumentId(Uri uri) {
		// Any failure, such as the class or method not being found on the platform, is logged and
		// gives null. Because the method is static, invoke ignores the clazz receiver.
		try {
			Class<?> clazz = Class.forName("android.provider.DocumentsContract");
			Method getDocumentIdMethod = clazz.getMethod("getDocumentId", Uri.class);
			if (getDocumentIdMethod != null) {
				String id = (String) getDocumentIdMethod.invoke(clazz, uri);
				return id;
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns false for a null bitmap, when external storage isn't mounted, or when the output
	 * stream can't be opened. Parent directories and the file are created as needed, and true is
	 * returned once the flush succeeds.
	 */
	public static boolean saveMyBitmap(String saveFilePath, Bitmap mBitmap) {
		boolean success = false;
		if (mBitmap == null) {
			Log.i("saveMyBitmap", "Bitmap is null");
			return success;
		}

		if (!hasSdcard()) {
			Log.i("saveMyBitmap", "Do not have SD card!");
			return success;
		}

		File myFile = new File(saveFilePath);
		File parentDir = myFile.getParentFile();
		if (!parentDir.exists()) {
			parentDir.mkdirs();
		}
		if (!myFile.exists()) {
			try {
				myFile.createNewFile();
			} catch (IOException e) {
				Log.e("saveMyBitmap", "创建文件时出错！：" + e.toString());
			}
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(myFile);
		} catch (FileNotFoundException e) {
			Log.e("saveMyBitmap", "创建文件流时出错！：" + e.toString());
			return success;
		}
		// PNG is lossless, so the quality value of 100 has no effect on the output.
		mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		try {
			fOut.flush();
			success = true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				fOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return success;
	}

	/**
	 * Decodes in two passes: a bounds-only pass reads the size, then a second stream is opened
	 * because the first has been consumed. The real decode uses an inSampleSize equal to the
	 * shorter side divided by mMaxLength, truncated, with a minimum of 1.
	 */
	public static Bitmap compressPicture(Uri uri, int mMaxLength, Context mContext) {
		Bitmap bitmap = null;
		Log.d("ApplicationUtil", "compressPicture from uri");
		if (!hasSdcard()) {
			return bitmap;
		}
		InputStream is = null;

		BitmapFactory.Options options = null;

		try {
			is = mContext.getContentResolver().openInputStream(uri);
			if (is == null) {
				return bitmap;
			}

			options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(is, null, options);
			options.inJustDecodeBounds = false;

			float paraSize = 0;

			if (options.outHeight > options.outWidth) {
				paraSize = options.outWidth;
			} else {
				paraSize = options.outHeight;
			}
			// Example: 3000x4000 with 600 gives 3000 / 600 = 5. The decoder rounds sample sizes
			// down to a power of two, so 4 is used and the bitmap comes out about 750x1000.
			int ratio = (int) ((float) paraSize / mMaxLength);

			if (ratio <= 0)
				ratio = 1;
			options.inSampleSize = ratio;

			try {
				is = mContext.getContentResolver().openInputStream(uri);

				bitmap = BitmapFactory.decodeStream(is, null, options);

			} catch (FileNotFoundException e) {
				Log.e("compressPicture", "ContentResolver：openInputStream失败！");
			}
		} catch (FileNotFoundException e) {
			Log.e("compressPicture", "ContentResolver：openInputStream失败！");
		}
		return bitmap;
	}

	public static boolean hasSdcard() {
		// Only a read-write mount counts. Read-only or missing storage makes the savers and
		// compressPicture return early.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		JPushInterface.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		JPushInterface.onPause(this);
	}

}
