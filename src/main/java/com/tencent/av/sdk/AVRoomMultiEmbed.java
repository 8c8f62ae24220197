/*
 * Extends the multi-person room with native calls for embedded channel data and classroom
 * controls. Its Delegate has three callbacks that by default only write a debug log; override them
 * to act on server notifications, replies to client commands and changes in users' video state.
 */
package com.tencent.av.sdk;

import android.util.Log;

public class AVRoomMultiEmbed extends AVRoomMulti {
	/**
	 * This tag differs in letter case from the one in AVContextExt.
	 */
	static final String TAG = "SDKJni";

	public static class Delegate extends AVRoomMulti.Delegate {
		static final String TAG = "SDKJni";

		/**
		 * Logs only cmd; by default neither buffer is read.
		 */
		protected void OnRoomEmbedS2CNotify(int cmd, byte[] s2cNotifyBuffer,
				byte[] thumbupInfo) {
			Log.d(TAG, String.format("OnRoomEmbedS2CNotify. cmd = %d.", cmd));
		}

		/**
		 * Logs result and cmd; by default replybuf is ignored.
		 */
		protected void OnRoomEmbedC2SCallback(int result, int cmd,
				byte[] replybuf) {
			Log.d(TAG, String.format(
					"OnRoomEmbedC2SCallback. result = %d, subCmd = %d", result,
					cmd));
		}

		/**
		 * num is logged as given, not endpoints.length, so an override should not assume the two
		 * agree.
		 */
		protected void OnUserVideoStateChanged(int num, AVEndpoint[] endpoints) {
			Log.d(TAG,
					String.format("OnUserVideoStateChanged. endpointCount = %d",
							num));
		}

	};

	public native void disableUDTV3();

	public native void sendEmbedChn(short ctrl_id, byte[] inbuf);

	public native void changeEduClassState(long roomId, byte classState,
			int classTime);

	public native void eduModeTabSwitch(long roomId, byte tabIndex,
			int switchIndex);

	public native void synUploadComplete(long notifyInfo, byte[] fileID,
			int notifyInfoLen);

	public native void synUploadError(long notifyInfo, byte[] fileID,
			int notifyInfoLen);

	public native void playMediaNotify(long roomId, String inbuf);

	public native void sendPIPState(long roomId, boolean isOpen,
			byte handUpResult);

	public native void setBanSpeak(long roomId, byte banSpeak, int switchType);

	public native void setBanOpenVideo(long roomId, byte banOpenVideo,
			int switchType);

	public native void setTeacherQuality(long roomId,
			int videoQuality, byte hasQuality, short videoBitrate);

	public native void setEndpointsUpdateInterval(int clientUpate, int serverUpdate);

	public native void synPPTUpload(long roomId, int uploadNum);

	public native void synStopPPTShare(long roomId, int shareType);
	
	public native void setHotKeySpeakType(long speakType,byte isStart,int switchType);

	public native void setMicMode(long roomId,byte useSpeaker);
	
	public native void setSpeakingCheckInterval(int sampleInterval, int reportInterval); //设置是否在说话(非静音)采样时间间隔和上报时间间隔
}
