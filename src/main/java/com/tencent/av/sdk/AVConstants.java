/*
 * Plain integer constants grouped by purpose: network connection kinds, video source kinds, result
 * codes and video channel indices. Nothing here holds state or logic.
 */
package com.tencent.av.sdk;

public class AVConstants {
    /**
     * Network kinds run from 0 to 5, where 0 means no connection. The numbers do not follow speed,
     * so 3G (3) comes after WiFi (2) and 4G is 5.
     */
    public static final int NETTYPE_NONE = 0;
	public static final int NETTYPE_LINE = 1;
    public static final int NETTYPE_WIFI = 2;
    public static final int NETTYPE_3G = 3;
    public static final int NETTYPE_2G = 4;
    public static final int NETTYPE_4G = 5;
	
    
    /**
     * Video source kinds, where 0 marks an unknown source.
     */
    public static final int VIDEO_SRC_UNKNOWN = 0;
	public static final int VIDEO_SRC_CAMERA = 1;
	public static final int VIDEO_SRC_SHARESCREEN = 2;
	public static final int VIDEO_SRC_MEDIAFILE = 3;
	
	public static final int VIDEO_SRC_PPT= 4;
	
	/**
	 * Result codes: 0 is success and every failure is negative. No two codes share a value, but
	 * the groups below are not in numeric order, so check every group before picking a number for
	 * a new code; -102, -108 and -109 are still unused.
	 */
	public static final int AV_ERROR_OK = 0;
	public static final int AV_ERROR_FAILED = -1;
	public static final int AV_ERROR_ROOM_NOT_FOUND = -10;
	public static final int AV_ERROR_ENDPOINT_NOT_FOUND = -11;
	public static final int AV_ERROR_KEY_EXPIRED = -8;
	public static final int AV_ERROR_BUSY = -101;
	public static final int AV_ERROR_ALREADY_EXISTS = -103;
	public static final int AV_ERROR_INVALID_ARGUMENT = -104;
	public static final int AV_ERROR_INVALID_HANDLE = -105;
	public static final int AV_ERROR_NOT_FOUND = -106;
	public static final int AV_ERROR_TIMED_OUT = -107;

	
	public static final int AV_ERROR_KEY_INVALID = -12;
	public static final int AV_ERROR_ENDPOINT_LIST_UPTODATE = -15;
	public static final int AV_ERROR_SERVER_KICK_OUT = -150;
	public static final int AV_ERROR_ENTER_BAN = -115;
	public static final int AV_ERROR_ENTER_VIDEO_FULL = -116;
	
	public static final int AV_ERROR_INTERFACE_SERVER_NOT_EXIST = -117;
	public static final int AV_ERROR_OPERATION_IN_PROGRESS = -118;
	public static final int AV_ERROR_DEVICE_START_FAILED = -200;


		
	public static final int AV_ERROR_PENDING = -100;
	public static final int AV_ERROR_CONTEXT_NOT_STARTED = -110;
	public static final int AV_ERROR_NOT_IMPLEMENTED = -111;
	public static final int AV_ERROR_INSUFFICIENT_RESOURCES = -112;
	public static final int AV_ERROR_OUT_OF_MEMORY = -113;
	public static final int AV_ERROR_NOT_SUPPORTED = -114;
	public static final int AV_ERROR_INVALID_ROOM = -119;
	public static final int AV_ERROR_INITSDKFAIL=-120;
	

	 // 小流

	public static final int AV_VIDEO_CHANNEL_SUB = 1;
    /**
     * The main channel is 0 and the sub channel is 1.
     */
    public static final int AV_VIDEO_CHANNEL_MAIN = 0;
}
