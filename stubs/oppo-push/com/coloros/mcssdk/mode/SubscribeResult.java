// Stand-in for OPPO push (coloros mcssdk, vendor jar, not served): one alias/tag/account of a subscribe result.
package com.coloros.mcssdk.mode;

public class SubscribeResult {
    private String content;
    private String subscribeId;

    public String getContent() {
        return content;
    }

    public String getSubscribeId() {
        return subscribeId;
    }
}
