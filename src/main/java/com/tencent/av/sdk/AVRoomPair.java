/*
 * Wraps a native paired room as a subclass of AVRoom. The constructor sets the inherited nativeObj
 * to 0, and the two native methods look up an endpoint by id and set the network type. Delegate
 * overrides the AVRoom.Delegate callbacks with bodies that only write their argument to the log
 * under the SdkJni tag.
 */
package com.tencent.av.sdk;

import android.util.Log;

public class AVRoomPair extends AVRoom
{
	static final String TAG = "SdkJni";
		
	public AVRoomPair()
	{
		// nativeObj is inherited; setting it to 0 means this constructor attaches no native
		// object.
		nativeObj = 0;
	}
	
	public static class Delegate extends AVRoom.Delegate
	{
		static final String TAG = "SdkJni";
		
		protected void onEnterRoomComplete(int result)
		{
			Log.d(TAG, "onEnterRoomComplete. result = " + result);
		}
		
		protected void onExitRoomComplete(int result)
		{
			Log.d(TAG, "onExitRoomComplete. result = " + result);
		}
		
		/**
		 * Only cnt is logged, and endpointlist is never read, so its length is not checked against
		 * cnt here.
		 */
		protected void onEndpointsEnterRoom(int cnt, AVEndpoint[] endpointlist)
		{
			Log.d(TAG, "onEndpointsEnterRoom. endpointCount = " + cnt);
		}
		
		protected void onEndpointsExitRoom(int cnt, AVEndpoint[] endpointlist)
		{
			Log.d(TAG, "onEndpointsExitRoom. endpointCount = " + cnt);
		}
		
		protected void onEndpointsUpdateInfo(int cnt, AVEndpoint[] endpointlist)
		{
			Log.d(TAG, "onEndpointsUpdateInfo. endpointCount = " + cnt);
		}
		
		protected void OnPrivilegeDiffNotify(int privilege)
		{
			Log.d(TAG, "OnPrivilegeDiffNotify. privilege = " + privilege);
			
		}
	};
	
	public native	AVEndpoint  getEndpointById(String id);
			
	public native void setNetType(int nettype);
}
