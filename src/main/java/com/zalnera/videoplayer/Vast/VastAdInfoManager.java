/*
 * Manages VAST preroll ads: loadVastAdInfo starts a background load, prepareAdInfo flattens a
 * parsed ad into playable fields, and downloadAdMaterial fetches its image or video. Playback
 * walks adInfos by playIndex, falling back to backup ads whose material downloaded. For each ad,
 * countPlayTime starts a one-second countdown thread that reports remaining seconds, sends
 * quartile tracking, blocks on a lock condition while paused, and reports onAdPlayed or
 * onAdFinished. playIndex, currentAdInfo and the countdown fields are shared between the caller
 * and that thread.
 */
package com.zalnera.videoplayer.Vast;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.URLUtil;

import com.zalnera.videoplayer.Vast.VastAdInfo.InLine;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.CreativeExtension;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.Extension;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.MediaFile;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.TrackingEvent;
import com.zalnera.videoplayer.Vast.VastAdInfo.PlayMode;
import com.zalnera.videoplayer.statistics.AdLocation;
import com.zalnera.videoplayer.utils.DeviceInfo;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class VastAdInfoManager {
	
	/**
	* 当前播放广告列表所在index
	*/
	private int playIndex = 0;
	
	/**
	 * Starts null, so getAdCount, getAvailableVastAdInfo, getVastAdTotalTime and countPlayTime
	 * throw a NullPointerException if called before it is assigned.
	 */
	volatile ArrayList<VastAdInfo> adInfos = null;
	
	/**
	* 请求服务器广告线程
	*/
	private VastAdLoadThread adLoadThread;
	
	/**
	* 请求广告线程回调接口
	*/
	IAdPlayStatusListener playStatusListener;
	
	IAdMonitorListener monitorListener;
	
	/**
	* 当前广告物料ad
	*/
	VastAdInfo currentAdInfo;
	
	/**
	* 广告上下文
	*/
	Context context;
	
	/**
	* 广告参数
	*/
	AdParam adParam;
	
	/**
	* 当前广告时长
	*/
	int adDuration;
	
	/**
	* 当前广告倒计时间
	*/
	int currentAdLeftTime;
	
	/**
	* 当前广告播放所有列表倒计时
	*/
	int totalAdLeftTime;
	
	/**
	* 倒计时线程
	*/
	private VastAdCountDownThread countDownThread = null;

    /**
     * Guards pauseCondition: the countdown thread waits on it while adPaused is true, and
     * signalPauseWaiter wakes it.
     */
    public Lock lock = new ReentrantLock();//可重入锁
    /**
     * Replaced by countPlayTime for each countdown; while it is null, signalPauseWaiter does
     * nothing.
     */
    Condition pauseCondition = null;
	
	/**
	* 暂停广告播放标志
	*/
	volatile boolean adPaused = false;

    /**
     * Wakes the countdown thread blocked in await. Callers clear adPaused first, because the
     * waiting loop rechecks the flag and would wait again otherwise.
     */
    private void signalPauseWaiter(){
        if (pauseCondition!=null){
            try {
                lock.lock();
                pauseCondition.signal();//唤醒唯一的等待线程
            } catch (Exception e){
            } finally {
                lock.unlock();
            }
        }
    }

	/**
	 * Copies impressions, tracking events, click trackings, video clicks and monitor settings into
	 * the ad, picks a media file with its duration and play mode, and then prepares the first
	 * backup ad the same way. A missing creative or linear returns early, leaving currentMediaFile
	 * unset. Lists are appended to rather than replaced, so calling it twice repeats entries. Any
	 * exception is logged and swallowed.
	 */
	final void prepareAdInfo(VastAdInfo ad) {
		try { // 为了安全，不让它发生exception
			VastAdInfo backupAd = null;
			VastAdInfo.InLine.Creative.Linear.MediaFile chooseMediaFile = null;
			int duration = 0;
			if (ad.getOrder() == VastAdInfo.AdOrder.INLINE_FIRST && ad.getInLine()!=null) {
				//choose media file
				List<String> impressions = ad.getInLine().getImpressions();
				if(impressions != null && !impressions.isEmpty()) {
					ad.impressions.addAll(impressions);
				}
				
				List<Creative> creatives = ad.getInLine().getCreatives();
				if (creatives == null || creatives.isEmpty())
					return;
				
				Linear linear = creatives.get(0).getLinear();
				if (linear == null || linear.getMediaFiles() == null
						|| linear.getMediaFiles().isEmpty() )
					return;
				
				// Only the first media file of the first creative is ever used.
				chooseMediaFile = linear.getMediaFiles().get(0);
				if (linear.getDuration()!=null){
					duration = TimeUtil.getSeconds(linear.getDuration());
				}
				ad.trackingEvents.addAll(linear.getTrackingEvents());
				ad.clickTrackings.addAll(linear.getClickTrackings());
				ad.videoClicks.addAll(linear.getVideoClicks());
				
				//get monitor url
				if(linear.getCreativeExtensions()!=null && !linear.getCreativeExtensions().isEmpty()) {
					CreativeExtension creativeExt = linear.getCreativeExtensions().get(0);
					ad.sdkMonitor = creativeExt.getSdkMonitor();
					ad.mute = creativeExt.getMute();
					ad.owner = creativeExt.getOwner();
				}
				
				// get backup ad
				if (ad.getInLine().getExtensions()!=null && !ad.getInLine().getExtensions().isEmpty()){
					Extension extension = ad.getInLine().getExtensions().get(0);
					List<VastAdInfo> backupAdList = extension.getBackupAdList();
					if(backupAdList!=null && !backupAdList.isEmpty()) {
						backupAd = backupAdList.get(0);
					}
				}
			} else if (ad.getOrder() == VastAdInfo.AdOrder.WRAPPER_FIRST && ad.getWrapper()!=null) {
				//choose media file
				List<String> impressions = ad.getWrapper().getImpressions();
				if(impressions != null && !impressions.isEmpty()) {
					ad.impressions.addAll(impressions);
				}
				
				List<Creative> creatives = ad.getWrapper().getCreatives();
				if (creatives == null || creatives.isEmpty())
					return;
				
				Linear linear = creatives.get(0).getLinear();
				if (linear == null)
					return;
				
				ad.trackingEvents.addAll(linear.getTrackingEvents());
				ad.clickTrackings.addAll(linear.getClickTrackings());
				ad.videoClicks.addAll(linear.getVideoClicks());
				
				//get monitor url
				if(linear.getCreativeExtensions()!=null && !linear.getCreativeExtensions().isEmpty()) {
					ad.sdkMonitor = linear.getCreativeExtensions().get(0).getSdkMonitor();
					ad.mute = linear.getCreativeExtensions().get(0).getMute();
				}
				
				//first look for third ad
				VastAdInfo thirdAdInfo = ad.getThirdAdInfo();
				// For wrapper-first ads, the media file and duration come only from this
				// third-party inline ad; without one, currentMediaFile stays unset. Its
				// impressions and trackings are added after the wrapper's, so both sets are
				// reported.
				if (thirdAdInfo!=null) {
					List<String> inlineImpressions = thirdAdInfo.getInLine().getImpressions();
					if(inlineImpressions != null && !inlineImpressions.isEmpty()) {
						ad.impressions.addAll(inlineImpressions);
					}
					
					List<Creative> inlineCreatives = thirdAdInfo.getInLine().getCreatives();
					if (inlineCreatives==null || inlineCreatives.isEmpty())
						return;
					
					Linear inlineLinear = inlineCreatives.get(0).getLinear();
					if (inlineLinear==null)
						return;
					
					chooseMediaFile = inlineLinear.getMediaFiles().get(0);
					if (inlineLinear.getDuration()!=null){
						duration = TimeUtil.getSeconds(inlineLinear.getDuration());
					}
					ad.trackingEvents.addAll(inlineLinear.getTrackingEvents());
					ad.clickTrackings.addAll(inlineLinear.getClickTrackings());
					ad.videoClicks.addAll(inlineLinear.getVideoClicks());
				}
				
				// get backup ad
				if (ad.getWrapper().getExtensions()!=null && !ad.getWrapper().getExtensions().isEmpty()){
					Extension extension = ad.getWrapper().getExtensions().get(0);
					List<VastAdInfo> backupAdList = extension.getBackupAdList();
					if(backupAdList!=null && !backupAdList.isEmpty()) {
						backupAd = backupAdList.get(0);
					}
				}
			}
			
			// An ad counts as prepared only once this sets currentMediaFile; downloadAdMaterial
			// and getBackupAdInfo both check it.
			if (chooseMediaFile!=null) {
				ad.currentMediaFile = chooseMediaFile;
				ad.duration = duration;
				
				// The image test is applied first, so a URL that passes it becomes IMAGE even if
				// it would also pass the MP4 test. A null or invalid URL becomes UNKNOW.
				if (chooseMediaFile != null && chooseMediaFile.getUrl()!=null 
						&& URLUtil.isValidUrl(chooseMediaFile.getUrl())
						&& AdUtils.isValidImgUrl(chooseMediaFile.getUrl())) {
					ad.playMode = VastAdInfo.PlayMode.IMAGE;
				} else if (chooseMediaFile != null && chooseMediaFile.getUrl()!=null 
						&& URLUtil.isValidUrl(chooseMediaFile.getUrl())
						&& AdUtils.isValidMp4File(chooseMediaFile.getUrl())) {
					ad.playMode = VastAdInfo.PlayMode.VIDEO;
				} else {
					ad.playMode = VastAdInfo.PlayMode.UNKNOW;
				}
				
				if (backupAd!=null) {
					// Prepared recursively, so a backup's own first backup is prepared as well.
					prepareAdInfo(backupAd);
					
					ad.setBackupAd(backupAd);
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	}

	/**
	 * Records the fetch outcome in isFileDownSuc and also returns it. A local copy matching the
	 * remote URL counts as success with no download; otherwise images are loaded as a bitmap and
	 * every other mode, UNKNOW included, goes through the file download. The begin and end
	 * callbacks wrap only real downloads, and the end callback is skipped if the download throws.
	 * An ad without a media file returns false and leaves the flag untouched.
	 */
	final boolean downloadAdMaterial(VastAdInfo vastAdInfo) {
		// load the media file (image or video) associated with this advertisement.
		if (vastAdInfo != null && vastAdInfo.currentMediaFile != null) {
			MediaFile mediaFile = vastAdInfo.currentMediaFile;
			try {
				if (vastAdInfo.playMode == PlayMode.IMAGE) {
					if (AdUtils.compareLocalAdFromRemote(mediaFile.url)) {
						vastAdInfo.isFileDownSuc = true;
					} else {
						try {
							if(monitorListener!=null) {
								monitorListener.onDownloadAdMaterialBegin();
							}
							Bitmap bitmap = AdUtils.loadImgFile(this.context, mediaFile.getUrl());
							if(monitorListener!=null) {
								monitorListener.onDownloadAdMaterialEnd();
							}
							if(bitmap!=null){
								vastAdInfo.isFileDownSuc = true;
							} else {
								vastAdInfo.isFileDownSuc = false;
							}
						} catch (Exception e) {
							vastAdInfo.isFileDownSuc = false;
							LogUtils.error("loadImgFile failed: "+mediaFile.getUrl());
						}
					}
				} else {
					try {
						if(AdUtils.compareLocalAdFromRemote(mediaFile.getUrl())) {
							vastAdInfo.isFileDownSuc = true;
						} else {
							if(monitorListener!=null) {
								monitorListener.onDownloadAdMaterialBegin();
							}
							vastAdInfo.isFileDownSuc = AdUtils.downLoadFile(mediaFile.getUrl());
							
							if(monitorListener!=null) {
								monitorListener.onDownloadAdMaterialEnd();
							}
						}
					} catch (Exception e) {
						vastAdInfo.isFileDownSuc = false;
						LogUtils.error("downLoadVideo failed: "+mediaFile.getUrl());
					}
				}
			} catch (Exception e) {
				vastAdInfo.isFileDownSuc = false;
				LogUtils.error("requestAdMediaFileMaterial failed: "+e.toString());
			}
			
			return vastAdInfo.isFileDownSuc;
		}
		
		return false;
	}

	// 广告信息加载失败时通知回调
	void notifyAdInfosLoadFailed() {
		// Also ends the display on the monitor listener, the same call the countdown makes after
		// the last ad.
		if (playStatusListener != null) {
			playStatusListener.onAdInfosLoadFailed();
		}
		if (monitorListener != null) {
			monitorListener.onDisplayAdEnd();
		}
	}
	
	/**
	 * Waits for any previous countdown thread to exit, sets the per-ad and total remaining
	 * seconds, and starts a fresh thread with a new pause condition; a new thread is needed
	 * because a Thread can be started only once. The ad must have a media file and adInfos must be
	 * set, or the log line throws.
	 */
	public void countPlayTime(VastAdInfo ad) {
		LogUtils.error("countPlayTime: playIndex="+playIndex+", adInfos.size="+adInfos.size()+", url="+ad.currentMediaFile.url);
		if (countDownThread != null) {
			try {
				countDownThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			countDownThread = null;
		}
		this.adDuration = ad.duration;
		this.currentAdLeftTime = ad.duration;
		// Covers this ad plus every later ad in the list; see getVastAdTotalTime.
		this.totalAdLeftTime = this.getVastAdTotalTime(ad);
        if (this.totalAdLeftTime<15){
            LogUtils.error("countDown="+totalAdLeftTime);
        }
		// Set before the thread starts, since the thread awaits on it when it finds adPaused set.
		pauseCondition = lock.newCondition();
		if(countDownThread==null) {
			countDownThread = new VastAdCountDownThread();
		}
		
		this.currentAdInfo = ad;
		countDownThread.start();
	}
	
	/**
	 * A paused thread is woken first; otherwise it would stay in await and the join would never
	 * return. The skip and stop flags end the loop after the current one-second sleep, so the join
	 * can block the caller for about a second. The ad load thread is cancelled afterwards.
	 */
	public void destroyAd() {
		if (countDownThread != null) {
			if (adPaused) {
				adPaused = false;
				signalPauseWaiter();
			}

			countDownThread.skipThread();
			countDownThread.stopThread();
			try {
				countDownThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			countDownThread = null;
		}
		
		if(adLoadThread!=null){
			adLoadThread.cancel();
			adLoadThread=null;
		}
	}

	public int getAdCount() {
		return adInfos.size();
	}
	
	public boolean getAdPause() {
		return adPaused;
	}
	
	/**
	 * Scans from playIndex for the first ad whose material downloaded, using that ad's backup when
	 * the ad itself failed. The hit's index becomes playIndex and the chosen ad, possibly a
	 * backup, becomes currentAdInfo. If none remains, it returns null with currentAdInfo cleared.
	 * E.g. with playIndex 0 and ads [failed with downloaded backup B, ok], it returns B and
	 * playIndex stays 0.
	 */
	public VastAdInfo getAvailableVastAdInfo() {
		currentAdInfo = null;
		for (int i=playIndex; i<adInfos.size(); i++) {
			VastAdInfo ad = adInfos.get(i);
			if (!ad.isFileDownSuc){
				ad = ad.getBackupAd();
			}
			if (ad!=null && ad.isFileDownSuc){
				playIndex = i;
				currentAdInfo =  ad;
				break;
			}
		}
		
		return currentAdInfo;
	}
	
	/**
	 * Switches currentAdInfo to its backup whenever one exists, even when that backup then fails
	 * the check and null is returned. A backup passes if it has a media file and either its
	 * material downloaded or it is in VIDEO mode.
	 */
	public VastAdInfo getBackupAdInfo() {
		VastAdInfo ad = null;
		if (currentAdInfo!=null){
			ad = currentAdInfo.getBackupAd();
			if (ad != null) {
				currentAdInfo = ad;
				if (currentAdInfo.currentMediaFile != null && (currentAdInfo.isFileDownSuc || currentAdInfo.playMode == PlayMode.VIDEO))
				return currentAdInfo;
			}
			
		}
		return null;
	}
	
	/**
	 * Builds an error-kind or play-kind log record filled with the ad-user cookie, the vvid when
	 * adParam is set, a fixed platform tag, the preroll position, the OS release, the app version,
	 * the device maker and the city code.
	 */
	protected BaseBipLog getBaseBipData(boolean isErrorDelivery) {
		BaseBipLog bipData = null;
		if (isErrorDelivery) {
			bipData = new AdErrorLog();
		} else {
			bipData = new AdPlayLog();
		}

		bipData.setAdUid(CookieUtils.getCookieByKey(context,
				"http://adserver.example/delivery/vast/3.0draft/", "aduid"));			//aduid
		if(adParam!=null) {
			bipData.setVvid(adParam.getVvid());			//vvid
		}
		
		bipData.setPlatform("aph");						//platform
		bipData.setPositionId(AdPosition.VAST_PREROLL_AD);
		
		bipData.setOsv(android.os.Build.VERSION.RELEASE);		//os version
		bipData.setVer(DeviceInfo.getAppVersionName(context)); //ver
		bipData.setMake(android.os.Build.MANUFACTURER);		//make

		bipData.setAreaCode(AdLocation.getinstance().getCityCode()); 	//area code
		return bipData;
	}
	
	public int getCurrentAdLeftTime() {
		return currentAdLeftTime;
	} 
	
	/**
	 * Always advances playIndex, then returns the next playable ad via getAvailableVastAdInfo.
	 * Past the end it returns null, leaves playIndex at adInfos.size() and does not change
	 * currentAdInfo.
	 */
	public VastAdInfo getNextAvailableVastAdInfo() {
		VastAdInfo ad = null;
		playIndex++;
		if (playIndex<adInfos.size()) {
			ad = adInfos.get(playIndex);
			currentAdInfo = ad;
			LogUtils.debug("zhangsan "+playIndex+ad.getId()+"isFileDownloadSuccess:"+ad.isFileDownSuc);
			ad = getAvailableVastAdInfo();
		}
		
		return ad;
	}
	
	/**
	 * Finds the ad by id, searching backups when the ad is a backup, and sets playIndex to that
	 * position. It then adds the durations from there to the end, using the ad's own duration at
	 * the first position when it is a backup. If no id matches, the sum starts at index 0 and
	 * playIndex is unchanged. E.g. durations [15, 30, 10] with the ad at index 1 give 30 + 10 =
	 * 40.
	 */
	public int getVastAdTotalTime(VastAdInfo ad) {
		int countDown = 0;
		int j = 0;
		for (int i=0; i<adInfos.size(); i++) {
			VastAdInfo query = adInfos.get(i);
			if (ad.isbackup) {
				query = query.getBackupAd();
				if (query==null)
					continue;
			}

			if (query.getId().equals(ad.getId())) {
				j = i;
				playIndex = i;
				break;
			}
		}
		
		for (int i=j; i<adInfos.size(); i++) {
			VastAdInfo query = adInfos.get(i);
			countDown += (i == j && ad.isbackup) ? ad.duration : query.duration;
		}
		
		return countDown;
	}

	//移动vast广告机制：发请求取广告数据
	public void loadVastAdInfo(Context context, AdParam adParam,
			IAdPlayStatusListener playStatusListener, IAdMonitorListener monitorListener) {
		// Stores the application context and the listeners used later by the load thread and the
		// countdown, initialises the tracking SDK, and starts loading with an error-kind log
		// record. An exception here is only logged, and no listener is told of it.
		try {
			
			this.context = context.getApplicationContext();
			this.adParam = adParam;
			this.playStatusListener = playStatusListener;
			this.monitorListener = monitorListener;
			
			//Admaster init
			VastAdMonitor.initAdMaster(context);
				
			adLoadThread = new VastAdLoadThread(this);
			adLoadThread.baseBipLog = getBaseBipData(true);
			adLoadThread.start();
		} catch (Exception e) {
			LogUtils.error("zhangsan "+e.toString());
		}
	}

	/**
	 * Sends each non-null impression URL with the SDK monitor settings. For the start event the
	 * media file URL is passed as well, so vastAdInfo.currentMediaFile must be set.
	 */
	public void sendImpressions(Context context, List<String> impressions,
									   String eventType, String sdkMonitor, VastAdInfo vastAdInfo) {
		if (impressions == null)
			return;

		for (int i = 0; i < impressions.size(); i++) {
			String impression = impressions.get(i);
			// 避免为null
			if (impression == null)
				continue;

			if ("start".equals(eventType)) {
				SendMonitorRequest.sendMonitor(this.context, impression,
						sdkMonitor, false, vastAdInfo.currentMediaFile.url);
			} else {
				SendMonitorRequest.sendMonitor(this.context, impression,
						sdkMonitor, false);
			}
		}
	}

	/**
	 * Sends only the tracking URLs whose event name equals eventType; every event needs a non-null
	 * name, and null URLs are skipped. Start events also carry the media file URL and are not sent
	 * when the ad has none.
	 */
	public void sendTracking(Context context, List<TrackingEvent> trackingEvents,
								   String eventType, String sdkMonitor, VastAdInfo vastAdInfo) {
		if (trackingEvents == null)
			return;

		for (int i = 0; i < trackingEvents.size(); i++) {
			TrackingEvent tracking = (TrackingEvent) trackingEvents.get(i);
			String event = tracking.getEvent();

			if (!event.equals(eventType))
				continue;

			String trackingUrl = tracking.getTracking();
			// 避免为null
			if (trackingUrl == null)
				continue;
			if (trackingUrl.startsWith("http://vtrack.example")) {
				LogUtils.error("find http://vtrack.example");
			}
			if ("start".equals(eventType)) {
				if (vastAdInfo.currentMediaFile != null
						&& vastAdInfo.currentMediaFile.url != null) {
					SendMonitorRequest.sendMonitor(this.context, trackingUrl,
							sdkMonitor, false,
							vastAdInfo.currentMediaFile.url);
				}
			} else {
				SendMonitorRequest.sendMonitor(this.context, trackingUrl,
						sdkMonitor, false);
			}
		}
	}

	/**
	 * Called on each countdown tick. It drops repeated tracking URLs and repeated impressions,
	 * keeping the first occurrence; tracking is matched by URL alone, so a URL listed under two
	 * event names is kept only with the first. It then tests start, first quartile, midpoint,
	 * third quartile and complete in that order and sends trackings for the first match.
	 * Impressions go out only with start.
	 */
	public void sendVastAdDac(Context context, int adDuration, int currentLeftTime,  
			VastAdInfo vastAdInfo) {
		if(vastAdInfo==null)
			return;
		
		//过滤相重复的事件
		List<VastAdInfo.InLine.Creative.Linear.TrackingEvent> trackingEvents = new ArrayList<InLine.Creative.Linear.TrackingEvent>();
		for (int i=0; i<vastAdInfo.trackingEvents.size(); i++) {
			VastAdInfo.InLine.Creative.Linear.TrackingEvent track_event = vastAdInfo.trackingEvents.get(i);
			String trackingUrl = track_event.getTracking();
			if (trackingUrl == null)
				continue;
			
			boolean hasSend=false;
			for (int k=0; k<trackingEvents.size(); k++) {
				VastAdInfo.InLine.Creative.Linear.TrackingEvent event = trackingEvents.get(k);
				String url = event.getTracking();
				if (url.equals(trackingUrl)) {
					hasSend = true;
					break;
				}
			}
			
			if (!hasSend) {
				trackingEvents.add(track_event);
			}
		}
		
		//过滤相重复的曝光
		List<String> impressions = new ArrayList<String>();
		for (int i=0; i<vastAdInfo.impressions.size(); i++) {
			String url = vastAdInfo.impressions.get(i);
			if (url == null)
				continue;
			
			boolean hasSend=false;
			for (int k=0; k<impressions.size(); k++) {
				String element = impressions.get(k);
				if (url.equals(element)) {
					hasSend = true;
					break;
				}
			}
			
			if (!hasSend) {
				impressions.add(url);
			}
		}
		
		//上报
		if (vastAdInfo.monitor.isStart(adDuration, currentLeftTime)) {
			this.sendTracking(context, trackingEvents, "start", vastAdInfo.sdkMonitor, vastAdInfo);
			// send impressions when play video
			this.sendImpressions(context, impressions, "start", vastAdInfo.sdkMonitor, vastAdInfo);
		} else if (vastAdInfo.monitor.isFirstQuartile(adDuration, currentLeftTime)) {
			this.sendTracking(context, trackingEvents, "firstQuartile", vastAdInfo.sdkMonitor, vastAdInfo);
		} else if (vastAdInfo.monitor.isMidPoint(adDuration, currentLeftTime)) {
			this.sendTracking(context, trackingEvents, "midpoint", vastAdInfo.sdkMonitor, vastAdInfo);
		} else if (vastAdInfo.monitor.isThirdQuartile(adDuration, currentLeftTime)) {
			this.sendTracking(context, trackingEvents, "thirdQuartile", vastAdInfo.sdkMonitor, vastAdInfo);
		} else if (vastAdInfo.monitor.isComplete(adDuration, currentLeftTime)) {
			this.sendTracking(context, trackingEvents, "complete", vastAdInfo.sdkMonitor, vastAdInfo);
		}
	}
	
	/**
	 * On a change from paused to resumed, the flag is cleared before the signal so the waiting
	 * loop can leave await. Pausing only sets the flag, and the thread blocks at its next check.
	 */
	public void setAdPause(boolean pause) {
		try {
			if (adPaused && !pause) {
				adPaused = pause;
				if (pauseCondition != null) {
					signalPauseWaiter();
				}
			}

			adPaused = pause;
		} catch (Exception e) {

		}
	}
	
	
	/**
	 * Each loop reports total and current remaining seconds, sends tracking for that point,
	 * decrements both counters, waits while paused, then sleeps one second. It ends when the ad's
	 * time runs out or when it is stopped or skipped. E.g. with ads of 15 and 10 seconds, the
	 * first thread ends with current 0 and total 10 and reports onAdPlayed; the second ends with
	 * total 0, ends the display and reports onAdFinished.
	 */
	public class VastAdCountDownThread extends Thread {
		private volatile boolean running = true;
		private volatile boolean skipped = false;
		
		public VastAdCountDownThread(){	
		}
		
		@Override
		public void run() {
			VastAdInfo vastInfo = currentAdInfo;
			
			if(monitorListener!=null) {
				monitorListener.onDisplayAdBegin();
			}
			
			while (currentAdLeftTime>0 && running && !skipped) {

				if (playStatusListener != null)
					playStatusListener.onTimesCountDown(totalAdLeftTime, currentAdLeftTime);
				sendVastAdDac(context, adDuration, currentAdLeftTime, vastInfo);
				currentAdLeftTime--;
				totalAdLeftTime--;

				// Checked after the decrement, so the second already counted is not repeated on
				// resume.
				if (adPaused) {
					try {
						lock.lock();
						LogUtils.info("zhangsan condition await ");
						while (adPaused) pauseCondition.await();//线程释放锁并等待唤醒信号
					} catch (Exception e){
                    } finally {
                        lock.unlock();
                    }
				}

				try {
					sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			LogUtils.error ("VastAdCountDownThread done: countDown="+totalAdLeftTime);
			// A stop or skip mid-ad leaves currentAdLeftTime above zero, so while total time
			// remains neither callback fires.
			if (totalAdLeftTime > 0) {
				if (currentAdLeftTime <= 0 && playStatusListener!=null) {
					playStatusListener.onAdPlayed();
				}
			} else {

				if(monitorListener!=null) {
					monitorListener.onDisplayAdEnd();
				}

				if (playStatusListener != null) {
					playStatusListener.onAdFinished();
				}

				VastAdMonitor.unitAdMaster();
			}
		}
		
		public void skipThread() {
			skipped = true;
		}

		public void stopThread() {
			running = false;
		}
	}
}
