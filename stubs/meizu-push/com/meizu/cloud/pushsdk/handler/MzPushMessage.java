// Stand-in for Meizu push (com.meizu.flyme.internet:push-internal, not served): a notification message.
package com.meizu.cloud.pushsdk.handler;

public class MzPushMessage {
    private String selfDefineContentString;

    public String getSelfDefineContentString() {
        return selfDefineContentString;
    }
}
