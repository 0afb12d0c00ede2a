// Stand-in for Huawei HMS push (com.huawei.hms:push, served only from Huawei's repository): a received push message.
package com.huawei.hms.push;

public class RemoteMessage {
    private String data;

    public String getData() {
        return data;
    }
}
