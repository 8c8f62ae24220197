/*
 * Bridges the app and a background DLNA service in both directions. The static helpers each build
 * an explicit intent to DLNASdkService with the command action, an integer "key" extra and usually
 * a "value" bundle of arguments, then hand it over with startService. onReceive takes the
 * service's callback broadcasts, sorts them by key range, and passes them to the DMR, DMC, DMP or
 * DMT listener that PPTVSdkMgr holds, or rebroadcasts them. Static fields, mHandler above all, tie
 * DMC commands to later callbacks: play, a successful set-URL result or a PLAYING state queue a
 * what=1 message carrying the device uuid, and stop clears it.
 */
package com.zalnera.dlna;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zalnera.sdk.PPTVSdkMgr;
import com.zalnera.videoplayer.utils.LogUtils;

import java.util.List;

public class DLNASdkUIReceiver extends BroadcastReceiver {
	public static final String ACTION_DMR_DEVICE_CHANGED = "com.zalnera.dlna.DLNASdkUIReceiver.ACTION_DMR_DEVICE_CHANGED";
	public static final String ACTION_DMS_DEVICE_CHANGED = "com.zalnera.dlna.DLNASdkUIReceiver.ACTION_DMS_DEVICE_CHANGED";
	/**
	 * The string ends in ACTION_MT_DEVICE_CHANGED, not ACTION_DMT_DEVICE_CHANGED, so receivers
	 * must match this constant rather than rebuild the name.
	 */
	public static final String ACTION_DMT_DEVICE_CHANGED = "com.zalnera.dlna.DLNASdkUIReceiver.ACTION_MT_DEVICE_CHANGED";

	public static final String ACTION_SENDER_DEVICE_CONNECTED = "com.zalnera.dlna.DLNASdkUIReceiver.ACTION_SENDER_DEVICE_CONNECTED";
	public static final String ACTION_SENDER_DEVICE_DISCONNECT = "com.zalnera.dlna.DLNASdkUIReceiver.ACTION_SENDER_DEVICE_DISCONNECT";
	public static final String ACTION_RECEIVER_DEVICE_CONNECTED = "com.zalnera.dlna.DLNASdkUIReceiver.ACTION_RECEIVER_DEVICE_CONNECTED";
	public static final String ACTION_RECEIVER_DEVICE_DISCONNECT = "com.zalnera.dlna.DLNASdkUIReceiver.ACTION_RECEIVER_DEVICE_DISCONNECT";
	
	public static final String ACTION_RECEIVER_ADD_TRANSPORT_FILE = "com.zalnera.dlna.DLNASdkUIReceiver.ACTION_RECEIVER_ADD_TRANSPORT_FILE";
	public static final String ACTION_RECEIVER_REMOVE_TRANSPORT_FILE = "com.zalnera.dlna.DLNASdkUIReceiver.ACTION_RECEIVER_REMOVE_TRANSPORT_FILE";

	/**
	 * Of these four, only ACTION_DMT is sent from this class, as the action for the rebroadcast
	 * DMT callbacks in onReceive.
	 */
	public static final String ACTION_DMR = "com.zalnera.dlna.DLNASdkUIReceiver.ACTION_DMR";
	public static final String ACTION_DMC = "com.zalnera.dlna.DLNASdkUIReceiver.ACTION_DMC";
	public static final String ACTION_DMT = "com.zalnera.dlna.DLNASdkUIReceiver.ACTION_DMT";
	public static final String ACTION_DMS = "com.zalnera.dlna.DLNASdkUIReceiver.ACTION_DMS";
	
	/**
	 * Set by DMC_ChangeFt to the new uri before its command goes out; nothing else in this class
	 * reads it.
	 */
	static String mUri = null;
	/**
	 * Volatile, so a write here is seen by any other thread that reads it. DMC_ChangeFt stores the
	 * controller position here before sending its command. While it is nonzero, a STOPPED state
	 * callback leaves the queued what=1 message in place.
	 */
	static volatile long mHistoryPosition = 0;
	/**
	 * Holds the caller's seek target from DMC_Seek before that method subtracts one, so it keeps
	 * the value the user asked for.
	 */
	static volatile long mSeekPosition = -1;
	/**
	 * DMC_ChangeFt resets this to false each time it runs.
	 */
	static volatile boolean mSeekForChangeFt = false;
	/**
	 * Starts as the string "NO_MEDIA_PRESENT"; this class never updates it.
	 */
	static String mTransportState = "NO_MEDIA_PRESENT";
	static long mVolume = 0;
	static boolean mMute = false;	

    /**
     * Shared by all callers: DMC_Play, callback 144 with PLAYING, and callback 149 with error 0
     * post what=1 messages whose obj is the uuid. DMC_Stop and callback 144 with STOPPED (when
     * mHistoryPosition is 0) remove them.
     */
    static Handler mHandler = new ProgressPollHandler();


	/**
	 * Every command helper below follows this pattern. The explicit component makes startService
	 * reach DLNASdkService even if it isn't running, and the service reads "key" to pick the
	 * command and "value" for its arguments. Here the only argument is the target device uuid,
	 * sent under key 55.
	 */
	public static void DMC_GetCaps(Context ctx,String uuid)
	{
		Intent intent = new Intent(ctx,DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key",55);
		Bundle bundle = new Bundle();
		bundle.putString("uuid", uuid);
		intent.putExtra("value",bundle);
		ctx.startService(intent);
	}

	/**
	 * Sends the target uuid and the uri under key 43. The outcome arrives later as callback 149,
	 * which onReceive passes to onSetUrl.
	 */
	public static void DMC_SetUri(Context ctx,String uuid,String uri)
	{
		Intent intent = new Intent(ctx,DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key",43);
		Bundle bundle = new Bundle();
		bundle.putString("uuid", uuid);
		bundle.putString("uri", uri);
		intent.putExtra("value",bundle);
		ctx.startService(intent);
	}
	
	/**
	 * Reads the device's current position synchronously from PPTVSdkMgr before queuing the
	 * command, so the position is captured while the old media still plays. It then sends key 46
	 * with only the uuid; the new uri is kept in mUri, not in the bundle.
	 */
	public static void DMC_ChangeFt(Context ctx,String uuid,String uri)
	{
		mUri = uri;
		mHistoryPosition = PPTVSdkMgr.getInstance().DMC_GetPosition(uuid);
		mSeekForChangeFt = false;
		Intent intent = new Intent(ctx,DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key",46);
		Bundle bundle = new Bundle();
		bundle.putString("uuid", uuid);
		intent.putExtra("value",bundle);
		ctx.startService(intent);
	}

	/**
	 * Queues key 44 and right away posts a what=1 message for this uuid, without waiting for a
	 * state callback from the device.
	 */
	public static void DMC_Play(Context ctx,String uuid)
	{
		Intent intent = new Intent(ctx,DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key",44);
		Bundle bundle = new Bundle();
		bundle.putString("uuid", uuid);
		intent.putExtra("value",bundle);
		ctx.startService(intent);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = uuid;
    	mHandler.sendMessage(msg);
	}

	/**
	 * Sends key 45 with the uuid only. It leaves mHandler alone, so any queued what=1 message
	 * stays pending during a pause.
	 */
	public static void DMC_Pause(Context ctx,String uuid)
	{
		Intent intent = new Intent(ctx,DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key",45);
		Bundle bundle = new Bundle();
		bundle.putString("uuid", uuid);
		intent.putExtra("value",bundle);
		ctx.startService(intent);
	}

	/**
	 * Sends key 46 and then removes every pending what=1 message, whatever uuid it carries,
	 * because removeMessages matches on what alone.
	 */
	public static void DMC_Stop(Context ctx,String uuid)
	{
		Intent intent = new Intent(ctx,DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key",46);
		Bundle bundle = new Bundle();
		bundle.putString("uuid", uuid);
		intent.putExtra("value",bundle);
		ctx.startService(intent);
		
        mHandler.removeMessages(1);
	}

	/**
	 * Reads state and duration synchronously. It silently returns unless the state is PLAYING or
	 * PAUSED_PLAYBACK and the duration is positive. The unadjusted target goes to mSeekPosition,
	 * and any position of one or more is sent one less: asking for 30 records 30 and sends 29,
	 * while asking for 0 sends 0.
	 */
	public static void DMC_Seek(Context ctx,String uuid,long position)
	{
		String strState = PPTVSdkMgr.getInstance().DMC_GetTransportState(uuid);
		long duration = PPTVSdkMgr.getInstance().DMC_GetDuration(uuid);
		if(!strState.equals("PLAYING") && !strState.equals("PAUSED_PLAYBACK")) {
			return;
		}
		if(duration <= 0) return;
		
		mSeekPosition = position;
		if(position>= 1)
			position -= 1;
		
		Intent intent = new Intent(ctx,DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key",47);
		Bundle bundle = new Bundle();
		bundle.putLong("position", position);
		bundle.putString("uuid", uuid);
		intent.putExtra("value",bundle);
		ctx.startService(intent);
	}

	/**
	 * Sends the volume as a long under key 48. The device's reply comes back as callback 142 to
	 * onVolumeChanged.
	 */
	public static void DMC_SetVolume(Context ctx,String uuid,long volume)
	{
		Intent intent = new Intent(ctx,DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key",48);
		Bundle bundle = new Bundle();
		bundle.putLong("volume", volume);
		bundle.putString("uuid", uuid);
		intent.putExtra("value",bundle);
		ctx.startService(intent);
	}

	/**
	 * Sends the mute flag under key 49. The result comes back as callback 143 to onMuteChanged.
	 */
	public static void DMC_SetMute(Context ctx,String uuid,boolean mute)
	{
		Intent intent = new Intent(ctx,DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key",49);
		Bundle bundle = new Bundle();
		bundle.putBoolean("mute", mute);
		bundle.putString("uuid", uuid);
		intent.putExtra("value",bundle);
		ctx.startService(intent);
	}

	/**
	 * These getters return nothing themselves; each only queues a request key for the uuid.
	 */
	public static void DMC_GetPosition(Context ctx,String uuid)
	{
		Intent intent = new Intent(ctx,DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key",51);
		Bundle bundle = new Bundle();
		bundle.putString("uuid", uuid);
		intent.putExtra("value",bundle);
		ctx.startService(intent);
	}

	public static void DMC_GetVolume(Context ctx,String uuid)
	{
		Intent intent = new Intent(ctx,DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key",53);
		Bundle bundle = new Bundle();
		bundle.putString("uuid", uuid);
		intent.putExtra("value",bundle);
		ctx.startService(intent);
	}

	public static void DMC_GetMute(Context ctx,String uuid)
	{
		Intent intent = new Intent(ctx,DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key",54);
		Bundle bundle = new Bundle();
		bundle.putString("uuid", uuid);
		intent.putExtra("value",bundle);
		ctx.startService(intent);
	}							
	
	public static void DMC_GetState(Context ctx,String uuid)
	{
		Intent intent = new Intent(ctx,DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key",52);
		Bundle bundle = new Bundle();
		bundle.putString("uuid", uuid);
		intent.putExtra("value",bundle);
		ctx.startService(intent);
	}
	
	/**
	 * Sends the local path under key 72; DMS_RemoveVirtualPath below uses the same "path" field
	 * with key 73.
	 */
	public static void DMS_AddVirtualPath(Context ctx,String path)
	{
		Intent intent = new Intent(ctx,DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key",72);
		Bundle bundle = new Bundle();
		bundle.putString("path", path);
		intent.putExtra("value",bundle);
		ctx.startService(intent);
	}

	public static void DMS_RemoveVirtualPath(Context ctx,String path)
	{
		Intent intent = new Intent(ctx,DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key",73);
		Bundle bundle = new Bundle();
		bundle.putString("path", path);
		intent.putExtra("value",bundle);
		ctx.startService(intent);
	}	
	
	/**
	 * The port is passed as a long under key 161. StopHttpServer sends key 162 with an empty
	 * bundle.
	 */
	public static void StartHttpServer(Context ctx,long port)
	{
		Intent intent = new Intent(ctx,DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key",161);
		Bundle bundle = new Bundle();
		bundle.putLong("port", port);
		intent.putExtra("value",bundle);
		ctx.startService(intent);
	}
	
	public static void StopHttpServer(Context ctx)
	{
		Intent intent = new Intent(ctx,DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key",162);
		Bundle bundle = new Bundle();
		intent.putExtra("value",bundle);
		ctx.startService(intent);
	}	

	/**
	 * The path goes under "filepath"; this method returns nothing, so any resulting URL must come
	 * back through the service.
	 */
	public static void GetServerFileUrl(Context ctx,String path)
	{
		Intent intent = new Intent(ctx,DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key",163);
		Bundle bundle = new Bundle();
		bundle.putString("filepath", path);
		intent.putExtra("value",bundle);
		ctx.startService(intent);		
	}	
	
	/**
	 * Sends the progress figures as strings and the state as an int under key 28, keyed by
	 * transportId.
	 */
	public static void DMT_receiverUpdateTransportFile(Context ctx,String transportId, int state,String transportSpeed,String transportTotalSize,String transportReceiveSize)
	{
		Intent intent = new Intent(ctx,DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key",28);
		Bundle bundle = new Bundle();
		bundle.putString("transportId", transportId);
		bundle.putInt("TransportState", state);
		bundle.putString("TransportSpeed", transportSpeed);
		bundle.putString("TransportTotalSize", transportTotalSize);
		bundle.putString("TransportReceiveSize", transportReceiveSize);
		intent.putExtra("value",bundle);
		ctx.startService(intent);
	}
	
	/**
	 * The file icon argument is stored as "thumbfilepath" and isLittleFile as "isfilepath", so the
	 * service reads these names, not the parameter names.
	 */
	public static void DMT_senderAddTransportFile(Context ctx,String uuid,String transportId,String filePath,String fileName,String fileIconName,boolean isLittleFile)
	{
		Intent intent = new Intent(ctx,DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key",25);
		Bundle bundle = new Bundle();
		bundle.putString("uuid", uuid);
		bundle.putString("transportId", transportId);
		bundle.putString("filepath", filePath);
		bundle.putString("filename", fileName);
		bundle.putString("thumbfilepath", fileIconName);
		bundle.putBoolean("isfilepath", isLittleFile);
		intent.putExtra("value",bundle);
		ctx.startService(intent);
	}
	
	public static void DMT_senderGetTransportFileInfo(Context ctx,String uuid,String transportId)
	{
		Intent intent = new Intent(ctx,DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key",27);
		Bundle bundle = new Bundle();
		bundle.putString("uuid", uuid);
		bundle.putString("transportId", transportId);
		intent.putExtra("value",bundle);
		ctx.startService(intent);
	}
	
	/**
	 * Sends key 26 to cancel or remove the transfer named by uuid and transportId; key 27 above
	 * asks for its info.
	 */
	public static void DMT_senderRemoveTransportFile(Context ctx,String uuid,String transportId)
	{
		Intent intent = new Intent(ctx,DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key",26);
		Bundle bundle = new Bundle();
		bundle.putString("uuid", uuid);
		bundle.putString("transportId", transportId);
		intent.putExtra("value",bundle);
		ctx.startService(intent);
	}	
	
	public static void DMT_senderConnect(Context ctx,String uuid)
	{
		Intent intent = new Intent(ctx,DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key",23);
		Bundle bundle = new Bundle();
		bundle.putString("uuid", uuid);
		intent.putExtra("value",bundle);
		ctx.startService(intent);
	}
	
	public static void DMT_senderDisconnect(Context ctx,String uuid)
	{
		Intent intent = new Intent(ctx,DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key",24);
		Bundle bundle = new Bundle();
		bundle.putString("uuid", uuid);
		intent.putExtra("value",bundle);
		ctx.startService(intent);
	}
	
	/**
	 * Asks the server with this uuid for a page of children of objectId, starting at index, with
	 * count entries. The answer arrives as callback 181 and is passed to onBrowse.
	 */
	public static void DMP_Browse(Context ctx,String uuid,String objectId,long index,long count,boolean enforce)
	{
		Intent intent = new Intent(ctx,DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key",172);
		Bundle bundle = new Bundle();
		bundle.putString("uuid", uuid);
		bundle.putString("objectid", objectId);
		bundle.putLong("index", index);
		bundle.putLong("count", count);
		bundle.putBoolean("enforce", enforce);
		intent.putExtra("value",bundle);
		ctx.startService(intent);
	}

	/**
	 * The DMR_ helpers take no uuid: they report or drive the local renderer rather than a remote
	 * device.
	 */
	public static void DMR_SetVolume(Context ctx,long volume)
	{
		Intent intent = new Intent(ctx,DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key",10);
		Bundle bundle = new Bundle();
		bundle.putLong("volume", volume);
		intent.putExtra("value",bundle);
		ctx.startService(intent);
	}

	public static void DMR_SetMute(Context ctx,boolean mute)
	{
		Intent intent = new Intent(ctx,DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key",11);
		Bundle bundle = new Bundle();
		bundle.putBoolean("mute", mute);
		intent.putExtra("value",bundle);
		ctx.startService(intent);
	}	

	public static void DMR_SetTotalTime(Context ctx,long duration)
	{
		Intent intent = new Intent(ctx,DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key",12);
		Bundle bundle = new Bundle();
		bundle.putLong("duration", duration);
		intent.putExtra("value",bundle);
		ctx.startService(intent);
	}

	public static void DMR_Play(Context ctx)
	{
		Intent intent = new Intent(ctx,DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key",6);
		intent.putExtra("value",new Bundle());
		ctx.startService(intent);
	}

	/**
	 * Carries only key 7 and attaches no value bundle.
	 */
	public static void DMR_Pause(Context ctx)
	{
		Intent intent = new Intent(ctx,DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key",7);
		ctx.startService(intent);
	}

	public static void DMR_Stop(Context ctx)
	{
		Intent intent = new Intent(ctx,DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key",8);
		intent.putExtra("value",new Bundle());
		ctx.startService(intent);
	}

	public static void DMR_Seek(Context ctx,long position)
	{
		Intent intent = new Intent(ctx,DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key",9);
		Bundle bundle = new Bundle();
		bundle.putLong("position", position);
		intent.putExtra("value",bundle);
		ctx.startService(intent);
	}

	/**
	 * Starts the service with no action or key, so the service sees a bare start rather than a
	 * command.
	 */
	public static void initSdk(Context ctx)
	{
		Intent intent = new Intent(ctx,DLNASdkService.class);
		ctx.startService(intent);		
	}

	/**
	 * Uses stopService, unlike every other helper here, which only ever calls startService.
	 */
	public static void uninitSdk(Context ctx)
	{
		Intent intent = new Intent(ctx,DLNASdkService.class);
		ctx.stopService(intent);
	}

	public static void refreshDevices(Context ctx)
	{
		Intent intent = new Intent(ctx,DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key",2);
		intent.putExtra("value",new Bundle());
		ctx.startService(intent);
	}

	/**
	 * The logo argument is sent under "logoPath", and caps is passed through unchanged for the
	 * service.
	 */
	public static void startDMR(Context ctx,String friendName,String uuid,String logoUrl,String caps)
	{
		Intent intent = new Intent(ctx,DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key",3);
		Bundle bundle = new Bundle();
		bundle.putString("friendName",friendName);
		bundle.putString("uuid",uuid);
		bundle.putString("logoPath",logoUrl);
		bundle.putString("caps",caps);
		intent.putExtra("value",bundle);
		ctx.startService(intent);
	}

	/**
	 * Carries only key 4, with no value bundle; stopDMS below does the same with key 71.
	 */
	public static void stopDMR(Context ctx)
	{
		Intent intent = new Intent(ctx,DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key",4);
		ctx.startService(intent);
	}
	
	public static void startDMS(Context ctx,String friendName,String uuid,String logoUrl)
	{
		Intent intent = new Intent(ctx,DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key",70);
		Bundle bundle = new Bundle();
		bundle.putString("friendName",friendName);
		bundle.putString("uuid",uuid);
		bundle.putString("logoPath",logoUrl);
		intent.putExtra("value",bundle);
		ctx.startService(intent);
	}

	public static void stopDMS(Context ctx)
	{
		Intent intent = new Intent(ctx,DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key",71);
		ctx.startService(intent);
	}

	public static void startDMT(Context ctx,String friendName,String uuid,String logoUrl)
	{
		Intent intent = new Intent(ctx,DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key",21);
		Bundle bundle = new Bundle();
		bundle.putString("friendName",friendName);
		bundle.putString("uuid",uuid);
		bundle.putString("logoPath",logoUrl);
		intent.putExtra("value",bundle);
		ctx.startService(intent);
	}

	public static void stopDMT(Context ctx)
	{
		Intent intent = new Intent(ctx,DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key",22);
		intent.putExtra("value",new Bundle());
		ctx.startService(intent);
	}
	
	public static void startDMC(Context ctx)
	{
		Intent intent = new Intent(ctx,DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key",41);
		intent.putExtra("value",new Bundle());
		ctx.startService(intent);
	}

	public static void stopDMC(Context ctx)
	{
		Intent intent = new Intent(ctx,DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key",42);
		intent.putExtra("value",new Bundle());
		ctx.startService(intent);
	}
	
	public static void startDMP(Context ctx)
	{
		Intent intent = new Intent(ctx,DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key",170);
		intent.putExtra("value",new Bundle());
		ctx.startService(intent);
	}

	public static void stopDMP(Context ctx)
	{
		Intent intent = new Intent(ctx,DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key",171);
		intent.putExtra("value",new Bundle());
		ctx.startService(intent);
	}	

	/**
	 * Linear scan that returns the first device whose uuid equals the given one, or null when the
	 * list is empty or nothing matches.
	 */
	public static DLNADeviceInfo getReceiverDevice(List<DLNADeviceInfo> deviceList,String uuid)
	{
		for(int i=0; i < deviceList.size(); i++)
		{
			DLNADeviceInfo device = deviceList.get(i);
			if(device.uuid.equals(uuid))
				return device;
		}
		return null;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the service's callback action is handled; any other action falls through and is
		// ignored.
		if(intent == null) return;
		if("com.zalnera.dlna.DLNASdkService.ACTION_CALLBACK".equals(intent.getAction()))
		{
			int key = intent.getIntExtra("key",-1);
			Bundle bundle = intent.getBundleExtra("value");
			// The key ranges do not overlap, so at most one branch runs. Keys outside them, such
			// as 111 to 120 or 151 to 179, are dropped without a log line.
			if(key >= 103 && key <= 110)
			{
				OnDMRListener dmrListener = PPTVSdkMgr.getInstance().getOnDMRListener();
				// With no listener registered, the callback is dropped and nothing is queued or
				// logged.
				if(dmrListener == null) return;
				switch(key)
				{
				case 103:
					dmrListener.onPlay();
				break;
				case 104:
					dmrListener.onPause();
				break;
				case 105:
					dmrListener.onStop();
				break;
				case 106:
					dmrListener.onSeek(bundle.getLong("position"));
				break;
				case 107:
					dmrListener.onSetVolume(bundle.getLong("volume"));
				break;
				case 108:
					dmrListener.onSetMute(bundle.getBoolean("mute"));
				break;				
				case 109:
					String uri = bundle.getString("uri");
					String urltitle = bundle.getString("urltitle");
					String httpserverip = bundle.getString("remoteip");
					// A null title or remote ip is replaced with an empty string before the
					// listener sees it, but uri is passed as is.
					dmrListener.onSetURI(uri,urltitle==null?"":urltitle,httpserverip==null?"":httpserverip,bundle.getInt("mediatype"));
				break;				
				default:
					Log.e("dlna_sdk","unknown key="+key);
				break;
				}
			}
			else if (key >= 141 && key <= 150) {
				OnDMCListener dmcListener = PPTVSdkMgr.getInstance().getOnDMCListener();
				if(dmcListener == null) return;
				// Keys 141, 146, 147 and 150 fall inside the range but reach the default branch
				// and are only logged.
				switch (key) {
				case 142:
					dmcListener.onVolumeChanged(bundle.getString("uuid"), bundle.getLong("volume"));
					break;
				case 143:
					dmcListener.onMuteChanged(bundle.getString("uuid"), bundle.getBoolean("mute"));
					break;
				case 144: 
					{
						String uuid = bundle.getString("uuid");
						String state = bundle.getString("state");
						// Defaulting to an empty string lets the equals checks below run when the
						// bundle has no state.
						if(state == null) state = "";
						dmcListener.onPlayStateChanged(uuid,state);
						// Posts a fresh what=1 message on each PLAYING report, even if one is
						// already queued.
						if(state.equals("PLAYING"))
						{
				        	Message msg = new Message();
							msg.what = 1;
							msg.obj = uuid;
			        		mHandler.sendMessage(msg);
						}
						else if(state.equals("STOPPED") && mHistoryPosition == 0)
						{
					        mHandler.removeMessages(1);				
						}
					}
					break;
				case 145: 
					{						
						String uuid = bundle.getString("uuid");
						String uri = bundle.getString("uri");
						dmcListener.onPlayUrlChanged(uuid,uri == null?"":uri);
					}
					break;
				case 149: 
					{						
						String uuid = bundle.getString("uuid");
						long error = bundle.getLong("error");
						// A zero error means the uri was accepted, so the what=1 message is posted
						// before the listener runs.
						if(error == 0) {
				        	Message msg = new Message();
							msg.what = 1;
							msg.obj = uuid;
			        		mHandler.sendMessage(msg);
			        	}
						dmcListener.onSetUrl(uuid,error);
					}
					break;
				case 148: {						
						String uuid = bundle.getString("uuid");
						String caps = bundle.getString("caps");
						dmcListener.onGetCaps(uuid,caps == null ? "" : caps);
					}
					break;
				default:
					LogUtils.error("unknown callback for dmc: " + key);
					break;
				}
				
			}
			else if(key >= 180 && key <= 190)
			{
				OnDMPListener dmpListener = PPTVSdkMgr.getInstance().getOnDMPListener();
				if(dmpListener == null) return;
				switch(key)
				{
				case 181:
					{
						String uuid = bundle.getString("uuid");
						long numberReturned = bundle.getLong("count");
						long totalMatches = bundle.getLong("total");
						String objectId = bundle.getString("objectid");
						boolean success = bundle.getBoolean("success");
						String fileListJson = bundle.getString("filelistjson");
						DLNASdkDMSItemInfo itemInfoList[] = null;
						// If the JSON cannot be parsed, the break leaves the case, and onBrowse is
						// never called for this reply.
						try {
							 itemInfoList = DLNASdkService.FileItemArrayFromJson(fileListJson);
						} catch (Exception e) {
							e.printStackTrace();
							break;
						}
						dmpListener.onBrowse(success,uuid, objectId, numberReturned, totalMatches, itemInfoList);
					}
				break;
				case 182:
					{
						String uuid = bundle.getString("uuid");
						String item_id = bundle.getString("item_id");
						String update_id = bundle.getString("update_id"); 
						dmpListener.OnContainerChanged(uuid, item_id, update_id);
					}
				break;
				default:
					LogUtils.error("unknown callback for dmp: " + key);
				break;
				}
			}
			else if(key >= 121 && key <= 140)
			{
				// Copies the incoming bundle into a new one and rebroadcasts it under ACTION_DMT
				// with the same key. DMT listeners are thus not called here but by whoever
				// registers for that action.
				Bundle newbundle = new Bundle(bundle);
				Intent i = new Intent(ACTION_DMT);
				i.putExtra("key", key);
				i.putExtra("value", newbundle);
				context.sendBroadcast(i);
			}
			else if(key == 101 || key == 102)
			{
				long nDeviceType = bundle.getLong("devicetype");
				// Type 1 sends the service's DMR list to the controller listener, type 2 sends the
				// DMS list to the player listener, and type 3 sends the DMT list. Any other type
				// is ignored.
				if(nDeviceType == 1)
				{
					OnDMCListener dmcListener = PPTVSdkMgr.getInstance().getOnDMCListener();
					if(dmcListener != null)
						dmcListener.onDeviceListChanged(DLNASdkService.mDMRList);
				}
				else if(nDeviceType == 2)
				{
					OnDMPListener dmpListener = PPTVSdkMgr.getInstance().getOnDMPListener();
					if(dmpListener != null)
						dmpListener.onDeviceListChanged(DLNASdkService.mDMSList);
				}
				else if(nDeviceType == 3)
				{
					OnDMTListener dmtListener = PPTVSdkMgr.getInstance().getOnDMTListener();
					if(dmtListener != null)
						dmtListener.onDeviceListChanged(DLNASdkService.mDMTList);
				}				
			}
		}
	}
	
}
