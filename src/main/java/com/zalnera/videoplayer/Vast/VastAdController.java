/*
 * Coordinates a sequence of VAST ads for the player. loadVastAd stores the play controller and ad
 * parameters, then asks VastAdInfoManager to load ad info, which reports back through the
 * IAdPlayStatusListener callbacks here. Once the list arrives, each ad's material download is
 * tracked in adMaterialStates, and an ad is played only when it is the earliest loaded one still
 * pending. playAd sends image ads straight to IAdPlayController and prepares video ads on a
 * background thread, with UI-side work posted through runOnUiThreadSafely. Player events (start,
 * pause, buffering, errors, web view) are forwarded to the BasePlayerStatusListener and drive the
 * move to the next ad.
 */
package com.zalnera.videoplayer.Vast;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.zalnera.videoplayer.BasePlayerStatusListener;
import com.zalnera.videoplayer.PPTVVideoView;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.ClickThrough;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.ClickTracking;
import com.zalnera.videoplayer.Vast.VastAdInfo.PlayMode;
import com.zalnera.videoplayer.statistics.AdLocation;
import com.zalnera.videoplayer.statistics.DACWatch;
import com.zalnera.videoplayer.utils.ConfigUtil;
import com.zalnera.videoplayer.utils.DeviceInfo;
import com.zalnera.videoplayer.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class VastAdController implements IAdPlayStatusListener, IAdUiEventListener {
    /**
     * 当前广告信息对象
     */
    private VastAdInfo currentAdInfo;

    /**
     * 广告信息对象列表
     */
    private ArrayList<VastAdInfo> adInfos;


    /**
     * Per-ad material state, indexed like adInfos: 0 still loading, 1 loaded, 2 failed. It is null
     * until onAdInfosLoadSucceed allocates it; the failure callback skips marking while it is
     * null.
     */
    private volatile int[] adMaterialStates;
    /**
     * 广告信息对象管理类
     */
    VastAdInfoManager adInfoManager;

    /**
     * 播放器界面层
     */
    PPTVVideoView videoView;

    /**
     * 上下文
     */
    Context context;

    /**
     * 插件监听接口
     */
    BasePlayerStatusListener playerStatusListener = null;

    /**
     * 界面层控制播放层相关逻辑接口
     */
    IAdPlayController playController;

    /**
     * 当前播放的vast贴片序号
     */
    private volatile int currentAdIndex = -1;
    /**
     * Index of the ad whose play time was last counted; onAdStarted compares it with
     * currentAdIndex so that a second start of the same ad is not counted again. currentAdIndex
     * starts at -1 and playAd pre-increments it, so the first ad has index 0; onAdFinished resets
     * both to -1.
     */
    private volatile int countTimes = -1;
    DACWatch dacWatch;
    DACWatch dacWatchBackup;
    DACWatch dacWatchExtra;
    AdParam adParam;


    /**
     * Set by the web-view show and hide callbacks; isAdWebViewShow reads it and may clear it.
     */
    private boolean adWebViewShowing = false;

    public VastAdController (Context context,PPTVVideoView videoView){
        this.context = context;
        this.videoView = videoView;
        adInfoManager = new VastAdInfoManager();
    }

    /**
     * 魔板外调用接口，加载广告信息
     *
     * @param adParam
     * @param playController
     */
    public void loadVastAd(AdParam adParam, IAdPlayController playController) {
        this.playController = playController;
        this.adParam = adParam;
        // 离上次看广告时间
        long now = System.currentTimeMillis() / 1000;
        // Ad ids other than preroll and pause keep 0 here, so the gap becomes the current time in
        // seconds; otherwise a stored 1000 with now at 1600 gives 600.
        long lastAdWathTime = 0;
        if(adParam.getAdId().equals(VendorAdUtil.Vast.VAST_PREROLL_AD)){
            lastAdWathTime = ConfigUtil.getLastAdWatchTime(context, "PLAYER_LAST_AD_WATCHTIME");
        }else if(adParam.getAdId().equals(VendorAdUtil.Vast.VAST_PAUSE_AD)){
            lastAdWathTime = ConfigUtil.getLastAdWatchTime(context, "PAUSE_LAST_AD_WATCHTIME");
        }
        adParam.setWatchTimeSinceLastAd(now - lastAdWathTime);
        adInfoManager.loadVastAdInfo(context, adParam, this, adMonitorListener);

    }

    /**
     * Created by the field initializer, before the constructor body runs, so it is already set
     * when loadVastAd passes it to the manager and when playAd or playNextAd use it.
     */
    private IAdMonitorListener adMonitorListener = new VastAdMonitorListener(this);

    /**
     * 回调adinfo方法，将广告信息返回层来通知界面播放
     * @param vastAdInfo
     */
    void playAd(final VastAdInfo vastAdInfo) {
        // The index advances even for ads whose file failed to download. For such an ad the video
        // is resumed only if it was the last one: with 3 ads, index 2 satisfies 2 >= 3 - 1 and
        // calls pleasePlayVideo, while indexes 0 and 1 do nothing here.
        ++currentAdIndex;
        if(!vastAdInfo.isFileDownSuc){
            if(currentAdIndex>=adInfoManager.getAdCount()-1 && playController != null){
                playController.pleasePlayVideo();
            }
        }else{
            if(playController != null) {
                playController.isAdExist(vastAdInfo.isFileDownSuc);
            }
            // The player listener hears onAdStarted once per sequence, for the first ad only.
            if (currentAdIndex == 0 && playerStatusListener != null) {
                playerStatusListener.onAdStarted();
            }
            if (vastAdInfo.playMode == PlayMode.IMAGE) {
                // 图片广告播放逻辑
                if(playController != null) {
                    final String imgPath = vastAdInfo.currentMediaFile.getUrl();
                    final Bitmap adImgBmp = AdUtils.loadImgFromSdcard(context, imgPath);
                    // An image file that cannot be loaded is deleted and treated as already
                    // played, which moves on through onAdPlayed without counting play time.
                    if(adImgBmp == null) {
                        // 媒体文件无法使用
                        AdUtils.removeAdFile(imgPath);
                        adMonitorListener.onDisplayAdEnd();
                        onAdPlayed();
                        return;
                    } else {
                        playController.prepareToPlayImageAd(adImgBmp);
                    }
                }
                countPlayTime(vastAdInfo);
            } else if (vastAdInfo.playMode == PlayMode.VIDEO) {
                // 视频广告播放逻辑
                final ProxyAdPreloadListener proxyAdPreloadListener = new ProxyAdPreloadListener(this);
                // Video preparation runs off the calling thread; its result comes back through the
                // proxy preload listener bound to this controller.
                new Thread(new VideoAdPrepareRunnable(this, vastAdInfo, proxyAdPreloadListener))
                        .start();
            }
        }
    }

    private void runOnUiThreadSafely(Runnable action) {
        // Requires context to be an Activity; while it is finishing, the action is dropped instead
        // of posted, so UI updates after the screen closes do not run.
        if (context != null && ((Activity) context).isFinishing() == false) {
            ((Activity) context).runOnUiThread(action);
        }
    }


    public void playBackupAd(){
        // Falls back to the next available regular ad when the manager has no backup ad.
        currentAdInfo = adInfoManager.getBackupAdInfo();
        if (currentAdInfo == null) {
            playNextAd();
        } else {
            playAd(currentAdInfo);
        }
    }

    /**
     * 设置播放器状态监听器（画面展示、广告展现）
     * @param playerStatusListener
     */
    public void setPlayStatusListener(BasePlayerStatusListener playerStatusListener){
        this.playerStatusListener = playerStatusListener;
    }

    public int getAdCount(){
        return adInfoManager.getAdCount();
    }

    public int getAdIndex(){
        return currentAdIndex;
    }

    /**
     * 跳过广告
     */
    public void clickToSkip() {
        // Ends display tracking before the skip handler, which is empty in this class.
        if(adMonitorListener != null){
            adMonitorListener.onDisplayAdEnd();
        }
        onSkipAdClick(currentAdInfo);
    }

    /**
     * 点击详情
     */
    public void clickToDetail() {
        // Does nothing unless there is a current ad with click trackings. The first click-through
        // URL, if any, is opened after every unique tracking URL has been sent.
        if (currentAdInfo != null&&null!=currentAdInfo.clickTrackings) {
            String clickUrl = null;
            List<ClickThrough> clickthroughList = currentAdInfo.videoClicks;
            if (clickthroughList != null && !clickthroughList.isEmpty()) {
                clickUrl = clickthroughList.get(0).getClickThroughUrl();
            }
            // Removes duplicate tracking URLs by string equality and keeps first occurrences, so
            // [A, B, A] becomes [A, B] and each URL is reported once per click.
            List<ClickTracking> tempClickTrackings = new ArrayList<ClickTracking>();
            for (int i = 0; i < currentAdInfo.clickTrackings.size(); i++) {
                ClickTracking clickTracking = currentAdInfo.clickTrackings.get(i);
                String newClickTrackingUrl = clickTracking.getClickTrackingUrl();
                boolean sameValue = false;
                for (int j = 0; j < tempClickTrackings.size(); j++) {
                    String trackingUrl = tempClickTrackings.get(j).getClickTrackingUrl();
                    if (trackingUrl.equals(newClickTrackingUrl)) {
                        sameValue = true;
                        break;
                    }
                }
                if (sameValue == false) {
                    tempClickTrackings.add(clickTracking);
                }
            }

            if (!tempClickTrackings.isEmpty()) {
                for (int i = 0; i < tempClickTrackings.size(); i++) {
                    if(adParam.getAdId().equals(AdPosition.VAST_PREROLL_AD)){
                        AdParam adParam1 = adParam;
                        BaseBipLog bipLog = new AdErrorLog();
                        bipLog.setAdUid(CookieUtils.getCookieByKey(context, "http://de.as.adserver.example/addelivery/vast/3.0draft/", "aduid"));
                        if(adParam1!=null)
                            bipLog.setVvid(adParam1.getVvid());
                        bipLog.setPlatform("aph");
                        bipLog.setPositionId(AdPosition.VAST_PREROLL_AD);
                        bipLog.setOsv(android.os.Build.VERSION.RELEASE);
                        bipLog.setVer(DeviceInfo.getAppVersionName(context));
                        bipLog.setMake(android.os.Build.MANUFACTURER);
                        bipLog.setAreaCode(AdLocation.getinstance().getCityCode());
                    }
                    String trackingUrl = tempClickTrackings.get(i).getClickTrackingUrl();
                    // Each tracking URL goes out with the ad's SDK monitor path and needQuoto
                    // true; SendMonitorRequest.sendMonitor may split it further on '|'.
                    SendMonitorRequest.sendMonitor(context,trackingUrl,currentAdInfo.sdkMonitor,true);
                }
            }

            // 调用点击事件
            if (clickUrl != null && !clickUrl.equalsIgnoreCase("")) {
                onAdClick(currentAdInfo, clickUrl);
            }
        }
    }


    /**
     * 加载完vastAdInfos
     */

    @Override
    public void onAdInfosLoadSucceed(ArrayList<VastAdInfo> vastAdInfos) {
        LogUtils.info("lisi condition onAdInfosLoadSuccess => 广告信息加载完成");
        // Stores the list and allocates one state per ad, all set to 0 (loading); material
        // callbacks must use indexes below this size.
        adInfos = vastAdInfos;
        adMaterialStates = new int[adInfos.size()];
        for(int i=0;i<adMaterialStates.length;i++)
            adMaterialStates[i] = 0;
    }

    /**
     * 加载vastadinfo失败（不管是请求异常还是response中没有<AD>元素）
     */
    @Override
    public void onAdInfosLoadFailed() {
        runOnUiThreadSafely(new AdInfosLoadFailedRunnable(this));
    }

    @Override
    public void onAdInfosLoading() {
        if (playerStatusListener != null) {
            playerStatusListener.onAdLoading();
        }
    }

    /**
     * 加载素材失败
     */
    @Override
    public void onAdMaterialLoadFail(int index, boolean isBackupAd, VastAdInfo vastAdInfo) {
        LogUtils.info("lisi"
                + " onAdMaterialLoadFail index=" + index
                + ", isBackupAd=" + isBackupAd);
        if (vastAdInfo != null && vastAdInfo.currentMediaFile != null) {
            LogUtils.info("zhangsan onAdMaterialLoadFail index:" + index + "isBackupAd:" + isBackupAd + " url:" + vastAdInfo.currentMediaFile.getUrl());
        }
        // Marks the ad as failed (2) so the scan in onAdMaterialLoadSucceed skips past it.
        if(null!=adMaterialStates)
            adMaterialStates[index] = 2;
    }

    /**
     * 加载素材成功
     */
    @Override
    public void onAdMaterialLoadSucceed(int index, boolean isBackupAd, VastAdInfo vastAdInfo) {
        LogUtils.error("lisi condition onAdMaterialLoadSuccess"
                + " index=" + index
                + ", isBackupAd:" + isBackupAd
                + ", url=" + vastAdInfo.currentMediaFile.getUrl()
                + ", adMaterialIndexs.length=" + adMaterialStates.length
                + " => 广告素材加载完成");
        String indexStr = "";
        for(int i=0;i<adMaterialStates.length;i++)
            indexStr += adMaterialStates[i] + " ";
        LogUtils.error("adMaterialIndexs: " + indexStr);
        if(null!=adMaterialStates)
            adMaterialStates[index] = 1;

        // 只有排在最前面的已加载素材是当前素材时才播放
        boolean currentLoadSuccess = true;
        // Scans from the front and skips failed entries. The first 0 means an earlier ad is still
        // loading, so nothing plays; the first 1 decides whether this ad is next. For example,
        // states [2, 1, 0] with index 1 play; [0, 1] with index 1 waits; [1, 1] with index 1 waits
        // because index 0 came first.
        for(int i=0;i<adMaterialStates.length;i++){
            if(adMaterialStates[i] == 0) {
                currentLoadSuccess = false;
                break;
            }else if(adMaterialStates[i] == 1){
                currentLoadSuccess = i == index;
                break;
            }
        }

        if(currentLoadSuccess){
            currentAdInfo = vastAdInfo;
            // currentAdInfo is set here on the callback thread, while the play itself is posted to
            // the UI thread.
            runOnUiThreadSafely(new PlayLoadedAdRunnable(this, vastAdInfo));
        }
    }

    /**
     * 当前Ad播放结束
     */
    private void playNextAd() {
        // When the manager has nothing left, display tracking ends and the sequence finishes,
        // which also resets the index counters.
        currentAdInfo = adInfoManager.getNextAvailableVastAdInfo();
        if (currentAdInfo == null) {
            // 播放完毕
            // 广告插件回调
            adMonitorListener.onDisplayAdEnd();
            onAdFinished();
        } else {
            playAd(currentAdInfo);
        }
    }

    /**
     * 统计广告播放时间
     */
    private void countPlayTime(final VastAdInfo vastAdInfo) {
        adInfoManager.countPlayTime(vastAdInfo);
    }

    /**
     * 记录本次看广告的时间
     */
    void saveLastAdWatchTime() {
        // Writes seconds since the epoch under the same keys that loadVastAd reads, so the next
        // load's gap is measured from this moment; other ad ids store nothing.
        long now = System.currentTimeMillis() / 1000;
        if(adParam.getAdId().equals(VendorAdUtil.Vast.VAST_PREROLL_AD)){
            ConfigUtil.putLastAdWatchTime(context, "PLAYER_LAST_AD_WATCHTIME", now);
        }else if(adParam.getAdId().equals(VendorAdUtil.Vast.VAST_PAUSE_AD)){
            ConfigUtil.putLastAdWatchTime(context, "PAUSE_LAST_AD_WATCHTIME", now);
        }
    }


    /**
     * 点击链接打开webview
     */
    @Override
    public void onAdClick(VastAdInfo adInfo, String WebUrl) {
        // Passes this controller along with the URL; context must be an Activity.
        AdWebView.handleAdClickLink((Activity) context, WebUrl, this);
    }

    /**
     * 跳过广告点击
     */
    @Override
    public void onSkipAdClick(VastAdInfo vastAdInfo){
    }

    /**
     * 广告播放完毕
     */
    @Override
    public void onAdFinished() {
        // Resetting to -1 lets a later sequence start again at index 0 and lets its first ad be
        // counted.
        currentAdIndex = -1;
        countTimes = -1;
        runOnUiThreadSafely(new AdFinishedRunnable(this));
    }

    /**
     * 当前广告播放结束
     */
    @Override
    public void onAdPlayed() {
        runOnUiThreadSafely(new AdPlayedRunnable(this));
    }

    /**
     * 广告片暂停时
     */
    @Override
    public void onAdPaused() {
        // The pause flag in the manager is shared by the pause, resume, buffering and start
        // events.
        adInfoManager.setAdPause(true);
    }

    /**
     * 广告片继续播放
     */

    @Override
    public void onAdResumed() {
        LogUtils.error("onAdResumed: "
                + "mCountTimes=" + countTimes
                + ", mCurrentAdIndex=" + currentAdIndex);
        // As in playAd, only the first ad's resume re-announces onAdStarted to the listener.
        if (playerStatusListener != null && currentAdIndex == 0) {
            playerStatusListener.onAdStarted();
        }
        adInfoManager.setAdPause(false);
    }

    /**
     * 广告播放成功
     */
    @Override
    public void onAdStarted() {
        LogUtils.error("onAdStarted: "
                + "mCountTimes=" + countTimes
                + ", mCurrentAdIndex=" + currentAdIndex);
        // After a pause, play time is counted only if this index has not been counted and the
        // manager reports 0 seconds left for the current ad. countTimes is updated first either
        // way, so a later start of the same ad counts nothing.
        if (adInfoManager.getAdPause()) {
            LogUtils.error("adResume");
            adInfoManager.setAdPause(false);
            // 广告重播时候有一个广告计数的处理
            // mCountTimes != mCurrentAdIndex 表示当前广告还没有执行过countPlayTime
            // 这个地方广告开始播放也有可能执行两次
            if (countTimes != currentAdIndex) {
                countTimes = currentAdIndex;
                if (adInfoManager.getCurrentAdLeftTime()==0){
                    LogUtils.error("getCurrentAdLeftTime() == 0");
                    countPlayTime( currentAdInfo);
                }
            }else{
                LogUtils.error("adResume: mCountTimes==mCurrentAdIndex==" + countTimes);
            }
        } else {
            adInfoManager.setAdPause(false);
            // 广告重播时候有一个广告计数的处理
            // mCountTimes != mCurrentAdIndex 表示当前广告还没有执行过countPlayTime
            // 这个地方广告开始播放也有可能执行两次
            if (countTimes != currentAdIndex) {
                LogUtils.error("countPlayTime");
                // On a normal start each index is counted once: two onAdStarted calls at index 1
                // count only the first.
                countPlayTime(currentAdInfo);
                countTimes = currentAdIndex;
            }else{
                LogUtils.error("mCountTimes==mCurrentAdIndex==" + countTimes);
            }
        }
    }

    /**
     * 广告片倒计时
     */

    @Override
    public void onTimesCountDown(int aSeconds, int aSecondsLeft) {
        LogUtils.error("onTimesCountDown: "
                + "remain=" + aSeconds
                + ", current=" + aSecondsLeft);
        // -------------倒计时-------------
        if (playerStatusListener != null) {
            // Only the first argument reaches the listener as the countdown value.
            playerStatusListener.onAdCountDown(aSeconds);
        }
    }

    public void onBuffering(boolean isBuffering) {
        // Buffering sets the same pause flag in the manager as onAdPaused, and the end of
        // buffering clears it.
        adInfoManager.setAdPause(isBuffering);
    }

    /**
     * 广告打开全屏广告WebView
     */

    @Override
    public void onAdWebViewShow() {
        // The ad is asked to pause only when one is current and loadVastAd has set a play
        // controller.
        adWebViewShowing = true;
        if (currentAdInfo != null && playController != null) {
            playController.pleasePauseAd();
        }
        if (playerStatusListener != null) {
            playerStatusListener.onAdWebViewVisibleChanged(View.VISIBLE);
        }
    }

    @Override
    public void onAdError(int what, int extra) {
        Log.e("player_sdk", "onAdError: what=" + what + ", extra=" + extra);
        if(playerStatusListener != null)
            playerStatusListener.onAdError(what, extra);
        // An error on one ad is reported, and then the ad is skipped by moving to the next
        // available one.
        playNextAd();
    }

    /**
     * 广告关闭全屏广告WebView
     */
    @Override
    public void onAdWebViewHidden() {
        adWebViewShowing = false;
        if (currentAdInfo!=null&&playController!= null) {
            playController.pleaseStartAd();
        }
        if (playerStatusListener != null) {
            playerStatusListener.onAdWebViewVisibleChanged(View.GONE);
        }
    }

    @Override
    public void onAdBuffering(boolean isBuffering) {
        // Only the start of buffering is forwarded, as onAdLoading; the end of buffering is not
        // reported.
        if (isBuffering) {
            onAdInfosLoading();
        }
    }

    @Override
    public void onAdSizeChanged(int width, int height) {
        if (playerStatusListener != null) {
            playerStatusListener.onAdSizeChanged(width, height);
        }
    }

    /**
     * Returns true only when the web view was open and closeAdWebView returned false; if it was
     * open and got closed, the flag is cleared and false is returned.
     */
    public boolean isAdWebViewShow() {
        //先判断是否打开全屏，false:没打开
        if (adWebViewShowing) {//打开
            // 然后尝试关闭全屏webview，如果关闭成功返回true，
            adWebViewShowing = !(AdWebView.closeAdWebView((Activity) context));
        }
        return adWebViewShowing;
    }

}
