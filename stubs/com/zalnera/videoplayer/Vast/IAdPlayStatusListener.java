package com.zalnera.videoplayer.Vast;

import java.util.ArrayList;

/**
 * Stand-in for the video player SDK's ad loading and countdown callbacks, which are not served
 * here: what VastAdInfoManager and its load thread report to VastAdController.
 */
public interface IAdPlayStatusListener {

    void onAdInfosLoadSucceed(ArrayList<VastAdInfo> vastAdInfos);

    void onAdInfosLoadFailed();

    void onAdInfosLoading();

    void onAdMaterialLoadFail(int index, boolean isBackupAd, VastAdInfo vastAdInfo);

    void onAdMaterialLoadSucceed(int index, boolean isBackupAd, VastAdInfo vastAdInfo);

    void onTimesCountDown(int totalSecondsLeft, int adSecondsLeft);

    void onAdPlayed();

    void onAdFinished();
}
