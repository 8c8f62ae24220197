package cn.sharesdk.wechat.friends;

/**
 * Stand-in for ShareSDK's WeChat friends platform, which is not served here: only its name, for ShareSDK.getPlatform.
 */
public class Wechat {

    public static final String NAME = "Wechat";
}
