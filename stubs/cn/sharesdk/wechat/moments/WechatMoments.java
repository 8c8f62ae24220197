package cn.sharesdk.wechat.moments;

/**
 * Stand-in for ShareSDK's WeChat moments platform, which is not served here: only its name, for ShareSDK.getPlatform.
 */
public class WechatMoments {

    public static final String NAME = "WechatMoments";
}
