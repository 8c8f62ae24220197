/*
 * Commands the ad controller sends the player: pause or start the ad, show an image or video ad,
 * or play the video.
 */
package com.zalnera.videoplayer.Vast;

import android.graphics.Bitmap;

public interface IAdPlayController {
    public void pleasePauseAd();

    public void pleaseStartAd();

    public void pleasePlayVideo();

    public void isAdExist(boolean isFileDownSuc);

    public void prepareToPlayImageAd(Bitmap adImage);

    public void prepareToPlayVideoAd(String videoUrl);
}
