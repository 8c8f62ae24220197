/*
 * Runs a background download queue that works on one file at a time. Broadcasts from the screens
 * drive it, and it answers with broadcasts about each file. onCreate loads the account's saved
 * entries into downLoadList, and onStartCommand registers one receiver for the add, delete,
 * re-download and screen-created actions. initDownLoad picks the first entry that is downloading
 * (state 1) or waiting (state 2). A waiting entry first requests its file URL, and the success or
 * fail callback comes back to this service before startDownload hands the entry to a
 * LocalDataDownLoader. Completion, errors and missing resources all end in nextDownLoad, which
 * clears isLoading and scans the list again, so currentDownLoadManageFileModle and isLoading are
 * the state every step shares.
 */
package com.welvelin.cloudtraining.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.GetCoursewareinfoDetailApp;
import com.welvelin.cloudtraining.bean.LibraryResource;
import com.welvelin.cloudtraining.modle.DownLoadManageFileModle;
import com.welvelin.cloudtraining.util.CommonUtil;
import com.welvelin.cloudtraining.util.download.DownloadUtils;
import com.welvelin.cloudtraining.util.localdata.DownLoadManageFilePathUtils;
import com.welvelin.cloudtraining.util.localdata.LocalDataDownLoader;
import com.welvelin.cloudtraining.util.localdata.LocalDataManageDB;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownLoadManageService extends Service implements OnRequestListener, LocalDataDownLoader.DownLoaderCallBack {
	private static final String TAG = "DownLoadManageService";
	public static final String LOCAL_DOWNLOAD_NO_SDCARD = "com.welvelin.cloudtraining.service.action.local_download_no_sdcard";//没有SD卡动作
	public static final String LOCAL_DOWNLOAD_NO_RESOURCES = "com.welvelin.cloudtraining.service.action.local_download_no_resources";//无资源对接
	public static final String LOCAL_DOWNLOAD_START_LOAD = "com.welvelin.cloudtraining.service.action.local_download_start_load";//开始下载动作
	public static final String LOCAL_DOWNLOAD_LOADING = "com.welvelin.cloudtraining.service.action.local_download_loading";//下载中动作
	public static final String LOCAL_DOWNLOAD_LOADED = "com.welvelin.cloudtraining.service.action.local_download_loaded";//下载完成动作
	public static final String LOCAL_DOWNLOAD_CONNECT_ERROR = "com.welvelin.cloudtraining.service.action.local_download_connect_error";//网络错误
	public static final String LOCAL_DOWNLOAD_ADD_LOADFILE = "com.welvelin.cloudtraining.service.action.local_download_add_loadfile";//添加新的下载文件
	public static final String LOCAL_DOWNLOAD_DELE_LOADFILE = "com.welvelin.cloudtraining.service.action.local_download_dele_loadfile";//删除该下载文件
	public static final String LOCAL_DOWNLOAD_DELE_LOADFILE_COMPELTE = "com.welvelin.cloudtraining.service.action.local_download_dele_loadfile_compelte";//删除该下载文件完成
	public static final String LOCAL_DOWNLOAD_STOP_LOAD = "com.welvelin.cloudtraining.service.action.local_download_stop_load";//停止下载动作
	public static final String LOCAL_DOWNLOAD_RE_DOWNLOAD = "com.welvelin.cloudtraining.service.action.local_download_re_download";//重新下载



    /**
     * The entry now being resolved or downloaded. success, fail, connectFail, resouceError and
     * every broadcast act on it, so it must be set before a request is sent.
     */
    private DownLoadManageFileModle currentDownLoadManageFileModle;
    private List<DownLoadManageFileModle> downLoadList;
    /**
     * Makes initDownLoad work on one entry at a time. It becomes true when a scan starts, and it
     * is cleared only by nextDownLoad or by a scan that finds nothing to do.
     */
    private boolean isLoading = false;
    private LocalDataDownLoader localDataDownLoader;
    /**
     * onStartCommand can run many times, and this flag keeps the receiver from being registered
     * more than once.
     */
    private boolean isReceiverRegistered = false;


	@Override
	public void onCreate() {
		super.onCreate();
		// The database must be initialised before getLocalDownLoadFile reads from it.
		LocalDataManageDB.getInstance().init(this);
		getLocalDownLoadFile();
	}

	private void getLocalDownLoadFile(){
		if(downLoadList==null){
			downLoadList = new ArrayList<>();
		}
		String accno=null;
        // If the user lookup throws, accno stays null and the null is passed to both database
        // calls as it is.
        try {
             accno = CloudTrainingApplication.getUser(this).getAccno();
        }catch (Exception e){

        }
		// The saved list is read before delDownloadInfoWithLoaded runs, so rows that call removes
		// from the store are still in memory for this session.
		List<DownLoadManageFileModle> list =  LocalDataManageDB.getInstance().getLocalFiles(accno);
		LocalDataManageDB.getInstance().delDownloadInfoWithLoaded(accno);
		if(list.size()>0){
			downLoadList.addAll(list);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.e(TAG, "onStartCommand");
		if(isReceiverRegistered){
			return START_REDELIVER_INTENT;
		}
		isReceiverRegistered = true;
		IntentFilter intentFilter=null;
		// The same receiver is registered once per action, and the single unregisterReceiver call
		// in onDestroy removes all four registrations.
		intentFilter=new IntentFilter(LOCAL_DOWNLOAD_ADD_LOADFILE);
		registerReceiver(addLoadFileReceiver, intentFilter);
		intentFilter=new IntentFilter(LOCAL_DOWNLOAD_DELE_LOADFILE);
		registerReceiver(addLoadFileReceiver, intentFilter);
		intentFilter=new IntentFilter(LOCAL_DOWNLOAD_RE_DOWNLOAD);
		registerReceiver(addLoadFileReceiver, intentFilter);
		// This action only restarts the queue scan.
		intentFilter=new IntentFilter("downloadmanageactivity_create");
		registerReceiver(addLoadFileReceiver, intentFilter);
		return START_REDELIVER_INTENT;
	}

    /**
     * 删除本地下载
     * @param deleList
     */
    private void deleLocalFile(List<DownLoadManageFileModle> deleList){
        // Set when a deleted entry is the one being downloaded, so that the queue moves on after
        // the whole batch is removed.
        boolean isNeedNext = false;
        int len = deleList.size();
        if(len>0){
            for (int i=0;i<len;i++){
                DownLoadManageFileModle fileModle=deleList.get(i);
				String localPath=fileModle.getLocalPath();
                if(currentDownLoadManageFileModle!=null) {
                    if (fileModle.getCuwidapp().equals(currentDownLoadManageFileModle.getCuwidapp())) {
						// Stops the running transfer before its file is deleted.
						if(localDataDownLoader!=null){
							localDataDownLoader.clearTasks();
						}
						isNeedNext=true;
					}
                }
                if(!TextUtils.isEmpty(localPath)) {
					try {
						File f = new File(fileModle.getLocalPath());
						// The file is deleted only if it lies under the download folder; any other
						// file stays on disk. The database row and the list entry are still
						// removed either way.
						if (f.exists() && isInDownloadPath(f)) {
							f.delete();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
                LocalDataManageDB.getInstance().deleLocalFile(fileModle,CloudTrainingApplication.getUser(this).getAccno());
				// The scan runs to the end and keeps the last match, so at most one list entry is
				// removed for each deleted item.
				int tempindex = -1;
				for(int j=0;j<downLoadList.size();j++){
					if(downLoadList.get(j).getCuwidapp().equals(fileModle.getCuwidapp())){
						tempindex=j;
					}
				}
				if(tempindex>=0){
					downLoadList.remove(tempindex);
				}
            }
			// The completion broadcast is sent once per batch, and only when the batch is not
			// empty.
			Intent intent=new Intent();
			intent.setAction(LOCAL_DOWNLOAD_DELE_LOADFILE_COMPELTE);
			sendBroadcast(intent);
        }
        if(isNeedNext){
            nextDownLoad();
        }

    }

    /**
     * Both paths are made canonical, so a path with ".." that leaves the folder does not match.
     * The trailing separator stops a sibling folder from matching: with base /sdcard/dl, the file
     * /sdcard/dl/a.pdf gives true and /sdcard/dl2/a.pdf gives false. Any exception gives false.
     */
    private boolean isInDownloadPath(File f){
        try {
            String base = new File(Environment.getExternalStorageDirectory(), DownLoadManageFilePathUtils.FILE_DOWNLOAD).getCanonicalPath();
            return f.getCanonicalPath().startsWith(base + File.separator);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Scans in list order and skips finished (3) and failed (4) entries. isLoading stays true
     * while a URL request or a download is pending, so further calls do nothing until nextDownLoad
     * clears it.
     */
    private void initDownLoad(){
        if(!isLoading){
			isLoading = true;
			int len=downLoadList.size();
            if(len>0){
				for (int i=0;i<len;i++){
					//1:下载中
					if(downLoadList.get(i).getState()==1){
						Log.e(TAG,"DownLoadManageFileModle.LOADING_STATE");
						currentDownLoadManageFileModle = downLoadList.get(i);
						startDownload();
                        return;
					//2:等待下载，需先获取下载地址
					}else if(downLoadList.get(i).getState()==2){
						DownLoadManageFileModle fileModle = downLoadList.get(i);
						currentDownLoadManageFileModle = fileModle;
						// Library items are resolved through viewLibrary and everything else
						// through the courseware detail request. The answer arrives in success or
						// fail.
						if(currentDownLoadManageFileModle.getFileOriginate().equals("from_library")){
							getLibraryDetail(fileModle.getCuwidapp());
						}else{
							getCusinfoDetailApp(fileModle.getCuwidapp());
						}
						return;
					}
				}
			}
			isLoading = false;
        }
    }

	/**
	 * 开始下载
	 */
	public void startDownload(){

		if(TextUtils.isEmpty(DownloadUtils.getDownloadPath())){
			sendLoadBroadcast(LOCAL_DOWNLOAD_NO_SDCARD);
			Log.e(TAG,"没有SD卡");
			return;
		}

		if(currentDownLoadManageFileModle.getUrl() == null || currentDownLoadManageFileModle.getUrl().equals("") ||(currentDownLoadManageFileModle.getUrl().indexOf("http://") < 0 && currentDownLoadManageFileModle.getUrl().indexOf("https://") < 0)){
			currentDownLoadManageFileModle.setState(4);//出错
			sendLoadBroadcast(LOCAL_DOWNLOAD_CONNECT_ERROR);
			return;
		}

		if(CloudTrainingApplication.isNetworkConnected){
			if(localDataDownLoader!=null){
				localDataDownLoader=null;
			}

			// Each entry gets a new downloader; the previous reference is simply dropped.
			localDataDownLoader =new LocalDataDownLoader(this,currentDownLoadManageFileModle, CloudTrainingApplication.getUser(this).getAccno());

			// Progress, speed and state are reset before download() starts, and the START_LOAD
			// branch then saves them.
			currentDownLoadManageFileModle.setProgress(0);//下载开始时 将进度置零
			currentDownLoadManageFileModle.setSpeed(0);//下载速度重置零
			currentDownLoadManageFileModle.setState(1);//下载中

			localDataDownLoader.download();

			sendLoadBroadcast(LOCAL_DOWNLOAD_START_LOAD);

		}else{
			//无连接
			currentDownLoadManageFileModle.setState(4);
			sendLoadBroadcast(LOCAL_DOWNLOAD_CONNECT_ERROR);
		}
	}

	/**
     * 发送下载相关的广播动作
     */
    public void sendLoadBroadcast(String action){
        // Every broadcast carries a serialized snapshot of the current entry under the key
        // "currentDownLoadManageFileModle".
        Intent intent=new Intent();
        Bundle bundle=new Bundle();
        bundle.putSerializable("currentDownLoadManageFileModle",currentDownLoadManageFileModle);
        intent.putExtras(bundle);

		switch (action){
			case LOCAL_DOWNLOAD_LOADING:
				intent.setAction(action);
				sendBroadcast(intent);
				break;
			// Marks the entry finished and saves it, notifies listeners, then advances the queue.
			case LOCAL_DOWNLOAD_LOADED:
				intent.setAction(action);
				currentDownLoadManageFileModle.setState(3);//下载完成
				LocalDataManageDB.getInstance().updateLocalFile(currentDownLoadManageFileModle,
						CloudTrainingApplication.getUser(this).getAccno());
				sendBroadcast(intent);
				nextDownLoad();
				break;
			// No action is set here, so START_LOAD only saves the entry and sends no broadcast.
			case LOCAL_DOWNLOAD_START_LOAD:
				LocalDataManageDB.getInstance().updateLocalFile(currentDownLoadManageFileModle,
						CloudTrainingApplication.getUser(this).getAccno());
				break;
			case LOCAL_DOWNLOAD_NO_RESOURCES:
				intent.setAction(action);
				sendBroadcast(intent);
				nextDownLoad();
				break;
			case LOCAL_DOWNLOAD_CONNECT_ERROR:
				LocalDataManageDB.getInstance().updateLocalFile(currentDownLoadManageFileModle,
						CloudTrainingApplication.getUser(this).getAccno());
				intent.setAction(action);
				sendBroadcast(intent);
				nextDownLoad();
				break;
			default:
				intent.setAction(action);
				sendBroadcast(intent);
				break;
		}
    }


    /**
     * isLoading is cleared first so that initDownLoad can start again. The queue continues only
     * while CommonUtil.isAllActivityKill returns false.
     */
    private void nextDownLoad(){
        isLoading=false;
        if(!CommonUtil.isAllActivityKill(this)){
            initDownLoad();
        }
    }

	/**
	 * 下载中添加课程资料
	 */
	private BroadcastReceiver addLoadFileReceiver=new BroadcastReceiver() {
       @Override
       public void onReceive(Context context, Intent intent) {
		   List<DownLoadManageFileModle> fileModlelist=null;
           switch (intent.getAction()){
			   case LOCAL_DOWNLOAD_ADD_LOADFILE:
                   // The "list" extra holds an ArrayList. Each item is saved under the current
                   // account and appended, and initDownLoad starts only if nothing is in progress.
                   fileModlelist= (ArrayList<DownLoadManageFileModle>) intent.getSerializableExtra("list");
				   int len = fileModlelist.size();
				   DownLoadManageFileModle fileModle=null;
				   if(len>0){
					   for (int i=0;i<len;i++){
						   fileModle=fileModlelist.get(i);
						   LocalDataManageDB.getInstance().insertLocalFile(fileModle,CloudTrainingApplication.getUser(DownLoadManageService.this).getAccno());
						   downLoadList.add(fileModle);
					   }
					   initDownLoad();
				   }
				   break;
			   case LOCAL_DOWNLOAD_DELE_LOADFILE:
			   	   fileModlelist= (ArrayList<DownLoadManageFileModle>) intent.getSerializableExtra("list");
                   deleLocalFile(fileModlelist);
                   break;
			   case LOCAL_DOWNLOAD_RE_DOWNLOAD:
				   // The first entry whose cuwidapp matches goes back to waiting and is saved. The
				   // return skips any later matches, and if another entry is busy, initDownLoad
				   // leaves this one waiting.
				   String reLoadCuwidapp = (String) intent.getSerializableExtra("reLoadCuwidapp");
				   for (DownLoadManageFileModle d:downLoadList){
					   if(d.getCuwidapp().equals(reLoadCuwidapp)){
						   d.setState(2);//等待下载
	                       LocalDataManageDB.getInstance().updateLocalFile(d,CloudTrainingApplication.getUser(DownLoadManageService.this).getAccno());
						   initDownLoad();
						   return;
					   }
				   }
				   break;
			   case "downloadmanageactivity_create":
				   initDownLoad();
				   break;
           }
       }
   };

	/**
	 * 获取资源详情
	 * @param cuwidapp
	 */
	public void getCusinfoDetailApp(String cuwidapp){
		RequestService.getCoursewareinfoDetailApp(this,cuwidapp);
	}

	/**
	 * 获取资料详情
	 * @param bookid
	 */
	public void getLibraryDetail(String bookid){
		RequestService.viewLibrary(this,null,bookid);
	}

	@Override
	public void onDestroy() {
		Log.e(TAG, "onDestroy");
		unregisterReceiver(addLoadFileReceiver);
		if(localDataDownLoader!=null){
			localDataDownLoader.clearTasks();
		}
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		Log.e(TAG, "onLowMemory");
		super.onLowMemory();
	}

	@Override
	public void onTrimMemory(int level) {
		Log.e(TAG, "onTrimMemory:"+level);
		super.onTrimMemory(level);
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}


	@Override
	public boolean onUnbind(Intent intent) {
		Log.e(TAG, "onUnbind");
		return super.onUnbind(intent);
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		Log.e(TAG, "onTaskRemoved");
		super.onTaskRemoved(rootIntent);
	}

	@Override
	public void success(Events<Enum<?>> events, final Object obj) {
		switch ((RequestMethod) events.type) {
			case getCoursewareinfoDetailApp:
				final GetCoursewareinfoDetailApp cinfo = (GetCoursewareinfoDetailApp) obj;
		        if (cinfo != null) {
					if(!TextUtils.isEmpty(cinfo.getFilesuffix())){
						currentDownLoadManageFileModle.setCoursewareID(cinfo.getCuswareid());
						currentDownLoadManageFileModle.setUrl(cinfo.getFileurl());
						currentDownLoadManageFileModle.setFileSuffix(cinfo.getFilesuffix());
						LocalDataManageDB.getInstance().updateLocalFile(currentDownLoadManageFileModle,
								CloudTrainingApplication.getUser(this).getAccno());
						startDownload();
					} else {
						resouceError();
					}
		        } else {
		        	resouceError();
		        }
				break;
			case viewLibarary:
				final LibraryResource grb = (LibraryResource) obj;
		        if (grb != null) {
					currentDownLoadManageFileModle.setUrl(grb.getFilepath());
					currentDownLoadManageFileModle.setFileSuffix(grb.getFilesuffix());
					LocalDataManageDB.getInstance().updateLocalFile(currentDownLoadManageFileModle,
							CloudTrainingApplication.getUser(this).getAccno());
					startDownload();
		        } else {
					resouceError();
		        }
				break;
		}
	}

	@Override
	public void fail(Events<Enum<?>> events, Object obj) {
		resouceError();
	}

	/**
	 * 获取资料或是资源时出错
	 */
	private void resouceError(){
		currentDownLoadManageFileModle.setState(4);
		LocalDataManageDB.getInstance().updateLocalFile(currentDownLoadManageFileModle,
				CloudTrainingApplication.getUser(this).getAccno());
		sendLoadBroadcast(LOCAL_DOWNLOAD_NO_RESOURCES);
	}

	@Override
	public void connectFail() {
		currentDownLoadManageFileModle.setState(4);
		LocalDataManageDB.getInstance().updateLocalFile(currentDownLoadManageFileModle,
				CloudTrainingApplication.getUser(this).getAccno());
		sendLoadBroadcast(LOCAL_DOWNLOAD_CONNECT_ERROR);
	}
}
