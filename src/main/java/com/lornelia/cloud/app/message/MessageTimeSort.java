/*
 * Orders message items newest first by their ctime. It reads ctime as epoch seconds and puts items
 * without a time after all dated ones.
 */
package com.lornelia.cloud.app.message;

import android.text.TextUtils;

import com.lornelia.cloud.data.io.message.MessageCenterRes;

import java.util.Comparator;
import java.util.Date;

/**
 * 消息按时间排序的规则
 */
public class MessageTimeSort implements Comparator<MessageCenterRes.MessageItem> {

    @Override
    public int compare(MessageCenterRes.MessageItem o1, MessageCenterRes.MessageItem o2) {
        Date d1 = str2Data(o1.getCtime(), "MM-dd HH:mm");
        Date d2 = str2Data(o2.getCtime(), "MM-dd HH:mm");
        // For example, ctime "200" against "100": d1 is after d2, so -1 is returned and "200"
        // comes first.
        if (d1 != null && d2 != null) {
            if (d1.before(d2)) {
                return 1;
            } else if (d1.after(d2)) {
                return -1;
            } else {
                return 0;
            }
        } else if (d1 != null) {
            return -1;
        } else if (d2 != null) {
            return 1;
        } else {
            return 0;
        }
    }

    private Date str2Data(String str, String format) {
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(format)) {
            // Seconds are multiplied by 1000 because Date takes milliseconds; an empty ctime gives
            // null.
            return new Date(Long.parseLong(str) * 1000);
        } else {
            return null;
        }
    }
}
