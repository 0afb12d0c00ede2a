// Stand-in for the Sina Weibo SDK (io.github.sinaweibosdk:core, not served): a web page to share.
package com.sina.weibo.sdk.api;

public class WebpageObject {
    public String identify;
    public String title;
    public String description;
    public byte[] thumbData;
    public String actionUrl;
    public String defaultText;
}
