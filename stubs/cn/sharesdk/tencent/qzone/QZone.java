package cn.sharesdk.tencent.qzone;

/**
 * Stand-in for ShareSDK's QQ Zone platform, which is not served here: only its name, for ShareSDK.getPlatform.
 */
public class QZone {

    public static final String NAME = "QZone";
}
