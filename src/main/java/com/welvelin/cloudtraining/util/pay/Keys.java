package com.welvelin.cloudtraining.util.pay;

/**
 * Payment constants; the three empty strings must be filled before any signing or seller lookup
 * can produce a usable value.
 */
public final class Keys {

  //合作身份者id，以2088开头的16位纯数字
  public static final String DEFAULT_PARTNER = "";

  //收款支付宝账号，以2088开头由16位纯数字组成的字符串，一般情况下收款账号就是签约账号
  public static final String DEFAULT_SELLER = "";

  //商户私钥，自助生成
  public static final String PRIVATE = "";

  //支付宝公钥
  public static final String PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh/y2W89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKMiFYnkd6rAoprih3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC2AQ2UBVOrFXfFl75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB";

}
