/*
 * Creates the extended AV context: the first successful call loads the xplatform, stlport_shared
 * and qavsdk libraries in that order and then asks native code for the context. enterRoom passes
 * the inherited mContext, the delegate and the room info to native code.
 */
package com.tencent.av.sdk;

import android.content.Context;
import android.util.Log;

public class AVContextExt extends AVContext {
	static final String TAG = "SdkJni";
	public static class Config extends AVContext.Config {
		static final String TAG = "SdkJni";
		public byte busType = (byte) 0;

		public byte roomMode = 0;
		public byte[] extraData = null;
		public long abilityBitmap = 0;

	}
	private static boolean mIsSoloaded = false;
	public static AVContextExt createContextExt(AVContextExt.Config config) {
		if (!mIsSoloaded)
		{
			try
			{
				System.loadLibrary("xplatform");
				System.loadLibrary("stlport_shared");
				System.loadLibrary("qavsdk");
				// The flag is set only after all three loads succeed, so a failed attempt is
				// retried on the next call.
				mIsSoloaded = true;
				Log.e(TAG, "createContextExt loadLibrary Success");
			}
			catch(UnsatisfiedLinkError e)
			{
				e.printStackTrace();
				Log.e(TAG, "createContextExt LoadLibrary Error");
			}
		}
		Log.e(TAG, "createContextExt ");
		
		// Returns null when loading failed, so callers must check the result.
		return mIsSoloaded ?  createContextExtNative(config) : null;
	}
	static native AVContextExt createContextExtNative(AVContextExt.Config config);

	public void enterRoom(AVRoomMultiEmbed.Delegate delegate,
			AVRoom.Info roomInfo) {
		enterRoomExtNative(mContext, delegate, roomInfo);
	}

	native void enterRoomExtNative(Context context, AVRoomMultiEmbed.Delegate delegate,
			AVRoom.Info roomInfo);

	public native AVRoomMultiEmbed getRoomExt();
}
