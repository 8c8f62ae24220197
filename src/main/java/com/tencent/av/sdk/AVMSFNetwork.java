/*
 * Carries commands and user-id conversions between native code and the IM SDK reached through
 * IMSdkInt.get(). sendCmd, openId2TinyId and tinyId2OpenId hand each request to the IM SDK with a
 * listener holding the request's seq. When the IM SDK answers, that listener packs the outcome
 * into a CmdOperInfo or IdOperInfo and posts it to the main looper, where a native method receives
 * it. init must run first, because it stores the config the id conversion reads and creates the
 * shared pair listeners that sendCmd passes on.
 */
package com.tencent.av.sdk;

import android.content.Context;
import android.util.Log;

import com.tencent.openqq.IMCmdListener;
import com.tencent.openqq.IMError;
import com.tencent.openqq.IMPushListener;
import com.tencent.openqq.IMReqListener;
import com.tencent.openqq.IMSdkInt;
import com.tencent.openqq.IMUserId;
import com.tencent.openqq.IMUserIdListener;

import java.util.ArrayList;
import java.util.List;

public class AVMSFNetwork {
	public static String LOGTAG = "AVMSFNetwork";

	public static final int AV_OK = 0;

	/**
	 * Result codes handed to the native callbacks; any IMError other than TIMEOUT becomes 6020.
	 */
	public static final int AV_ERR_IMSDK_FAILED = 6020;
	public static final int AV_ERR_IMSDK_TIMEOUT = 6021;

	/**
	 * These enums are compared only by ordinal against the int fields of CmdOperInfo, so
	 * reordering their constants changes which path a request takes.
	 */
	public static enum CMD_CHANNEL_TYPE {
		C2S_REQUEST, C2S_RESPONSE, S2C_REQUEST, S2C_RESPONSE
	};

	public static enum SERVER_TYPE {
		NULL, APP, INFO
	};

	public static enum ROOM_TYPE {
		NULL, PAIR, MULTI
	};

	public int nativeObj = 0;

	/**
	 * Cached from the IM SDK; 0 means it has not been fetched yet.
	 */
	private long m_tinyId = 0;

	private AVContext.Config mConfig = null;

	private CallbackC2SRequestPair mCallbackC2SRequestPair = null;
	private CallbackS2CRequestPair mCallbackS2CRequestPair = null;
	private CallbackS2CResponePair mCallbackS2CResponePair = null;

	public AVMSFNetwork() {
	}

	/**
	 * While the cached value is 0, each call asks the IM SDK again; once it is nonzero, the value
	 * is kept for the life of this object.
	 */
	public long getTinyId() {
		if (m_tinyId == 0) {
			m_tinyId = IMSdkInt.get().getTinyId();
		}
		Log.i(LOGTAG, "getTinyId. , m_tinyId = " + m_tinyId);
		return m_tinyId;
	}

	public void init(Context context, AVContext.Config config) {
		Log.i(LOGTAG, "init. , context = " + context + ", accountType = "
				+ config.accountType + ", AppIdAt3rd = " + config.appIdAt3rd
				+ ", identifier = " + config.identifier
				+ ", sdkAppId = " + config.sdkAppId);

		mConfig = config;

		mCallbackC2SRequestPair = new CallbackC2SRequestPair();
		mCallbackS2CRequestPair = new CallbackS2CRequestPair();
		mCallbackS2CResponePair = new CallbackS2CResponePair();

		// From here on, server-initiated pair commands arrive through this push listener.
		IMSdkInt.get().setSharpSvrPushListener(mCallbackS2CRequestPair);

		// Success is reported at once with AV_OK; nothing here waits on the IM SDK.
		onInitJava(AV_OK, getTinyId());
	}

	/**
	 * Every native callback in this class is posted to the main looper, so onInit runs there
	 * rather than on the caller's thread.
	 */
	private void onInitJava(final int retCode, final long selfTinyId) {
		AVUILoopProxy.postTaskToMainLooper(new Runnable() {

			@Override
			public void run() {
				onInit(retCode, selfTinyId);
			}
		});
	}

	public native void onInit(int retCode, long selfTinyId);

	/**
	 * Only reports AV_OK to native code through the main looper; it makes no IM SDK call.
	 */
	public void uninit() {
		Log.i(LOGTAG, "uninit.");

		onUninitJava(AV_OK);
	}

	private void onUninitJava(final int retCode) {
		AVUILoopProxy.postTaskToMainLooper(new Runnable() {

			@Override
			public void run() {
				onUninit(retCode);
			}
		});
	}

	public native void onUninit(int retCode);

	/**
	 * One command in either direction. cmdBuf holds the data and len its length, seq matches a
	 * reply to its request, and the channel, server and room kinds are stored as enum ordinals.
	 */
	public static class CmdOperInfo {
		public short seq = 0;
		public int curRetryCount = 0;
		public long relationId = 0;
		public byte[] cmdBuf;
		public int len = 0;
		public int cmdChannelType = 0;
		public int serverType = 0;
		public int roomType = 0;

		CmdOperInfo() {
			seq = 0;
			curRetryCount = 0;
			relationId = 0;
			len = 0;
			cmdChannelType = 0;
			serverType = 0;
			roomType = 0;
		}
	}

	/**
	 * identifierList and tinyIdList are parallel: entry i of one belongs to entry i of the other.
	 */
	public static class IdOperInfo {
		public short seq = 0;
		int curRetryCount = 0;
		public String[] identifierList;
		public long[] tinyIdList;

		IdOperInfo() {
			seq = 0;
			curRetryCount = 0;
		}
	}

	/**
	 * Routes first by roomType, then by channel or server kind. For example, roomType 1 (PAIR)
	 * with cmdChannelType 0 (C2S_REQUEST) registers a new response listener carrying seq and sends
	 * through requestSharpSvr; the shared request listener only logs whether the send went out.
	 * For MULTI rooms cmdChannelType is not read. A serverType of NULL, like a roomType of NULL,
	 * sends nothing and posts no result.
	 */
	public void sendCmd(CmdOperInfo info) {
		Log.i(LOGTAG, "sendCmd. relationId = " + info.relationId + ", len = "
				+ info.len + ", cmdChannelType = " + info.cmdChannelType
				+ ", serverType = " + info.serverType + ", roomType = "
				+ info.roomType);

		if (info.roomType == ROOM_TYPE.PAIR.ordinal()) {
			if (info.cmdChannelType == CMD_CHANNEL_TYPE.C2S_REQUEST.ordinal()) {
				CallbackC2SResponePair callbackC2SResponePair = new CallbackC2SResponePair(
						info.seq);
				IMSdkInt.get().setSharpSvrRspListener(callbackC2SResponePair);
				IMSdkInt.get().requestSharpSvr(info.relationId, info.cmdBuf,
						mCallbackC2SRequestPair);
			} else if (info.cmdChannelType == CMD_CHANNEL_TYPE.S2C_RESPONSE
					.ordinal()) {
				IMSdkInt.get().responseSharpSvr(info.relationId, info.cmdBuf,
						mCallbackS2CResponePair);
			} else {
				Log.e(LOGTAG, "send. cmd type error.");
			}
		} else if (info.roomType == ROOM_TYPE.MULTI.ordinal()) {
			if (info.serverType == SERVER_TYPE.APP.ordinal()) {
				CallbackC2SResponeMulti callbackC2SResponeMulti = new CallbackC2SResponeMulti(
						info.seq);
				IMSdkInt.get().requestMultiVideoApp(info.cmdBuf,
						callbackC2SResponeMulti);
			} else if (info.serverType == SERVER_TYPE.INFO.ordinal()) {
				CallbackC2SResponeMulti callbackC2SResponeMulti = new CallbackC2SResponeMulti(
						info.seq);
				IMSdkInt.get().requestMultiVideoInfo(info.cmdBuf,
						callbackC2SResponeMulti);
			}
		}
	}

	/**
	 * Wraps each identifier in an IMUserId tagged with the configured account type and app id,
	 * then asks the IM SDK for all tiny ids in one call; the answer arrives in
	 * CallbackOpenId2TinyId. An empty identifierList still makes the call, with an empty list.
	 */
	public void openId2TinyId(IdOperInfo info) {
		int count = info.identifierList.length;
		Log.i(LOGTAG, "OpenId2TinyId count = " + count);

		ArrayList<IMUserId> list = new ArrayList<IMUserId>();
		IMUserId userId;
		for (int i = 0; i < count; i++) {
			userId = new IMUserId();
			userId.setUidType(mConfig.accountType);
			// appIdAt3rd must be a decimal int string, or parseInt throws NumberFormatException
			// before any request is sent; mConfig stays null until init runs.
			userId.setUserAppId(Integer.parseInt(mConfig.appIdAt3rd));
			userId.setUserId(info.identifierList[i]);
			list.add(userId);
			Log.i(LOGTAG, "OpenId2TinyId openId = " + info.identifierList[i]);
		}

		CallbackOpenId2TinyId callbackOpenId2TinyId = new CallbackOpenId2TinyId(
				info.seq);
		IMSdkInt.get().userIdToTinyId(list, callbackOpenId2TinyId);
	}

	/**
	 * The logging reads both arrays at the same index, so tinyIdList must be at least as long as
	 * identifierList; the callbacks in this class always build them with equal lengths. There is
	 * no null check here.
	 */
	public void onOpenId2TinyIdJava(final int retCode, final IdOperInfo info) {
		AVUILoopProxy.postTaskToMainLooper(new Runnable() {

			@Override
			public void run() {
				Log.i(LOGTAG, "onOpenId2TinyIdJava. retCode = " + retCode
						+ ", count = " + info.identifierList.length);
				for (int i = 0; i < info.identifierList.length; i++) {
					Log.i(LOGTAG, "onOpenId2TinyIdJava. retCode = " + retCode
							+ ", openId = " + info.identifierList[i]
							+ ", tinyId = " + info.tinyIdList[i]);
				}
				onOpenId2TinyId(retCode, info);
			}
		});
	}

	public native void onOpenId2TinyId(int retCode, IdOperInfo info);

	/**
	 * Copies the tiny ids into a boxed list for one IM SDK request; the answer arrives in
	 * CallbackTinyId2OpenId.
	 */
	public void tinyId2OpenId(IdOperInfo info) {
		int count = info.tinyIdList.length;
		Log.i(LOGTAG, "TinyId2OpenId count = " + count);

		ArrayList<Long> list = new ArrayList<Long>();
		for (int i = 0; i < count; i++) {
			list.add(info.tinyIdList[i]);
			Log.i(LOGTAG, "TinyId2OpenId tinyId = " + info.tinyIdList[i]);
		}

		CallbackTinyId2OpenId callbackTinyId2OpenId = new CallbackTinyId2OpenId(
				info.seq);
		IMSdkInt.get().tinyIdToUserId(list, callbackTinyId2OpenId);
	}

	public void onTinyId2OpenIdJava(final int retCode, final IdOperInfo info) {
		AVUILoopProxy.postTaskToMainLooper(new Runnable() {

			@Override
			public void run() {
				// A null info or identifierList only skips the logging; onTinyId2OpenId is still
				// called with it.
				if (info != null && info.identifierList != null) {
					Log.i(LOGTAG, "onTinyId2OpenIdJava. retCode = " + retCode
							+ ", count = " + info.identifierList.length);
					for (int i = 0; i < info.identifierList.length; i++) {
						Log.i(LOGTAG, "onTinyId2OpenIdJava. retCode = "
								+ retCode + ", openId = "
								+ info.identifierList[i] + ", tinyId = "
								+ info.tinyIdList[i]);
					}
				}
				onTinyId2OpenId(retCode, info);
			}
		});
	}

	public native void onTinyId2OpenId(int retCode, IdOperInfo info);

	/**
	 * Handles the reply to a multi-room request sent to either the APP or the INFO server, and
	 * reports it under the seq captured when the request was sent.
	 */
	public class CallbackC2SResponeMulti implements IMCmdListener {
		short mSeq;

		public CallbackC2SResponeMulti(short seq) {
			mSeq = seq;
		}

		@Override
		public void onError(IMError code, String errInfo) {
			Log.e(LOGTAG, "send c2s req failed. errInfo = " + errInfo);

			int retCode = AV_ERR_IMSDK_FAILED;
			if (code == IMError.TIMEOUT) {
				retCode = AV_ERR_IMSDK_TIMEOUT;
			}

			CmdOperInfo info = new CmdOperInfo();
			info.seq = mSeq;
			info.cmdBuf = null;
			info.len = 0;
			// A failure is still reported as C2S_RESPONSE, so the request's seq reaches native
			// code, with len 0.
			info.cmdChannelType = CMD_CHANNEL_TYPE.C2S_RESPONSE.ordinal();
			info.roomType = ROOM_TYPE.MULTI.ordinal();
			onRecvCmdJava(retCode, info);
		}

		@Override
		public void onSucc(byte[] cmdBuf) {
			Log.i(LOGTAG, "recv c2s rsp successfully.");

			CmdOperInfo info = new CmdOperInfo();
			info.seq = mSeq;
			info.cmdBuf = cmdBuf;
			info.len = cmdBuf.length;
			info.cmdChannelType = CMD_CHANNEL_TYPE.C2S_RESPONSE.ordinal();
			info.roomType = ROOM_TYPE.MULTI.ordinal();
			onRecvCmdJava(AV_OK, info);
		}
	}

	/**
	 * Only logs whether the pair request was sent; the reply comes through CallbackC2SResponePair,
	 * and nothing is posted to native code from here.
	 */
	public class CallbackC2SRequestPair implements IMReqListener {
		@Override
		public void onError(IMError code, String errInfo) {
			Log.e(LOGTAG, "send c2s req failed.");
		}

		@Override
		public void onSucc() {
			Log.i(LOGTAG, "send c2s req successfully.");
		}
	}

	/**
	 * sendCmd registers one of these for each pair request; it carries that request's seq into the
	 * CmdOperInfo it posts.
	 */
	public class CallbackC2SResponePair implements IMPushListener {
		short mSeq;

		public CallbackC2SResponePair(short seq) {
			mSeq = seq;
		}

		@Override
		public void onRecv(byte[] cmdBuf) {
			Log.i(LOGTAG, "recv c2s rsp successfully.");

			CmdOperInfo info = new CmdOperInfo();
			info.seq = mSeq;
			info.cmdBuf = cmdBuf;
			info.len = cmdBuf.length;
			info.cmdChannelType = CMD_CHANNEL_TYPE.C2S_RESPONSE.ordinal();
			info.roomType = ROOM_TYPE.PAIR.ordinal();
			onRecvCmdJava(AV_OK, info);
		}

		@Override
		public void onError(IMError code, String desc) {
			Log.e(LOGTAG, "recv c2s rsp failed.");

			int retCode = AV_ERR_IMSDK_FAILED;
			if (code == IMError.TIMEOUT) {
				retCode = AV_ERR_IMSDK_TIMEOUT;
			}

			CmdOperInfo info = new CmdOperInfo();
			info.seq = mSeq;
			info.cmdBuf = null;
			info.len = 0;
			info.cmdChannelType = CMD_CHANNEL_TYPE.C2S_RESPONSE.ordinal();
			info.roomType = ROOM_TYPE.PAIR.ordinal();
			onRecvCmdJava(retCode, info);
		}
	}

	/**
	 * Receives commands the server starts, so there is no request seq and 0 is sent instead.
	 */
	public class CallbackS2CRequestPair implements IMPushListener {

		@Override
		public void onError(IMError code, String desc) {
			Log.e(LOGTAG, "recv s2c req failed.");

			int retCode = AV_ERR_IMSDK_FAILED;
			if (code == IMError.TIMEOUT) {
				retCode = AV_ERR_IMSDK_TIMEOUT;
			}

			CmdOperInfo info = new CmdOperInfo();
			info.seq = 0;
			info.cmdBuf = null;
			info.len = 0;
			info.cmdChannelType = CMD_CHANNEL_TYPE.S2C_REQUEST.ordinal();
			info.roomType = ROOM_TYPE.PAIR.ordinal();
			onRecvCmdJava(retCode, info);
		}

		@Override
		public void onRecv(byte[] cmdBuf) {
			Log.i(LOGTAG, "recv s2c req successfully.");

			CmdOperInfo info = new CmdOperInfo();
			info.seq = 0;
			info.cmdBuf = cmdBuf;
			info.len = cmdBuf.length;
			info.cmdChannelType = CMD_CHANNEL_TYPE.S2C_REQUEST.ordinal();
			info.roomType = ROOM_TYPE.PAIR.ordinal();
			onRecvCmdJava(AV_OK, info);
		}
	}

	/**
	 * Only logs the outcome of sending a pair response; native code is not told.
	 */
	public class CallbackS2CResponePair implements IMReqListener {

		@Override
		public void onError(IMError code, String errInfo) {
			Log.e(LOGTAG, "send s2c rsp failed.");
		}

		@Override
		public void onSucc() {
			Log.i(LOGTAG, "send s2c rsp successfully.");
		}
	}

	/**
	 * Every command result, whether success or failure, goes through here, so onRecvCmd runs on
	 * the main looper whatever thread the IM SDK called back on.
	 */
	private void onRecvCmdJava(final int retCode, final CmdOperInfo info) {
		AVUILoopProxy.postTaskToMainLooper(new Runnable() {

			@Override
			public void run() {
				onRecvCmd(retCode, info);
			}
		});
	}

	public native void onRecvCmd(int retCode, CmdOperInfo info);

	/**
	 * Builds the result from the IMUserId objects the IM SDK returns, not from the request arrays,
	 * so the count and order follow the reply. An empty reply counts as a failure and is reported
	 * as 6020 with empty arrays.
	 */
	public class CallbackOpenId2TinyId implements IMUserIdListener {
		short mSeq;

		public CallbackOpenId2TinyId(short seq) {
			mSeq = seq;
		}

		@Override
		public void onError(IMError code, String errInfo) {
			Log.e(LOGTAG, "on openId2TinyId failed. errInfo = " + errInfo);

			int retCode = AV_ERR_IMSDK_FAILED;
			if (code == IMError.TIMEOUT) {
				retCode = AV_ERR_IMSDK_TIMEOUT;
			}

			IdOperInfo info = new IdOperInfo();
			info.seq = mSeq;
			info.identifierList = new String[0];
			info.tinyIdList = new long[0];
			onOpenId2TinyIdJava(retCode, info);
		}

		@Override
		public void onSucc(List userIdList) {
			if (userIdList.size() > 0) {
				Log.i(LOGTAG, "on openId2TinyId successfully.");

				int count = userIdList.size();

				IdOperInfo info = new IdOperInfo();
				info.seq = mSeq;
				info.identifierList = new String[count];
				info.tinyIdList = new long[count];
				for (int i = 0; i < count; i++) {
					// Each element is cast to IMUserId, so a list holding anything else throws
					// ClassCastException.
					IMUserId userId = (IMUserId) userIdList.get(i);
					info.identifierList[i] = userId.getOpenId();
					info.tinyIdList[i] = userId.getTinyId();
				}
				onOpenId2TinyIdJava(AV_OK, info);
			} else {
				Log.e(LOGTAG,
						"on openId2TinyId failed. userIdList.size() = "
								+ userIdList.size());

				int retCode = AV_ERR_IMSDK_FAILED;

				IdOperInfo info = new IdOperInfo();
				info.seq = mSeq;
				info.identifierList = new String[0];
				info.tinyIdList = new long[0];
				onOpenId2TinyIdJava(retCode, info);

			}
		}
	}

	/**
	 * Works like CallbackOpenId2TinyId, except that the success log is written before the list
	 * size is checked. It therefore also appears for an empty reply, which is then reported as
	 * 6020.
	 */
	public class CallbackTinyId2OpenId implements IMUserIdListener {
		short mSeq;

		public CallbackTinyId2OpenId(short seq) {
			mSeq = seq;
		}

		@Override
		public void onError(IMError code, String errInfo) {
			Log.e(LOGTAG, "on tinyId2OpenId failed. errInfo = " + errInfo);

			int retCode = AV_ERR_IMSDK_FAILED;
			if (code == IMError.TIMEOUT) {
				retCode = AV_ERR_IMSDK_TIMEOUT;
			}

			IdOperInfo info = new IdOperInfo();
			info.seq = mSeq;
			info.identifierList = new String[0];
			info.tinyIdList = new long[0];
			onTinyId2OpenIdJava(retCode, info);
		}

		@Override
		public void onSucc(List userIdList) {
			Log.i(LOGTAG, "on tinyId2OpenId successfully.");

			if (userIdList.size() > 0) {
				int count = userIdList.size();

				IdOperInfo info = new IdOperInfo();
				info.seq = mSeq;
				info.identifierList = new String[count];
				info.tinyIdList = new long[count];
				for (int i = 0; i < count; i++) {
					IMUserId userId = (IMUserId) userIdList.get(i);
					info.identifierList[i] = userId.getOpenId();
					info.tinyIdList[i] = userId.getTinyId();
				}
				onTinyId2OpenIdJava(AV_OK, info);
			} else {
				Log.e(LOGTAG,
						"on tinyId2OpenId failed. userIdList.size() = "
								+ userIdList.size());

				int retCode = AV_ERR_IMSDK_FAILED;

				IdOperInfo info = new IdOperInfo();
				info.seq = mSeq;
				info.identifierList = new String[0];
				info.tinyIdList = new long[0];
				onTinyId2OpenIdJava(retCode, info);
			}
		}
	}
}
