package com.umeng.socialize;

/**
 * Stand-in for UMeng's share SDK configuration (not served by any registry): it keeps the WeChat
 * app id and secret; nothing here shares.
 */
public class PlatformConfig {
    private static String weixinId;
    private static String weixinSecret;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }
}
