// Stand-in for the Sina Weibo SDK (io.github.sinaweibosdk:core, not served): what one share sends.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public ImageObject imageObject;
    public WebpageObject mediaObject;
}
