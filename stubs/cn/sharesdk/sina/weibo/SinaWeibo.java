package cn.sharesdk.sina.weibo;

/**
 * Stand-in for ShareSDK's Sina Weibo platform, which is not served here: only its name, for ShareSDK.getPlatform.
 */
public class SinaWeibo {

    public static final String NAME = "SinaWeibo";
}
