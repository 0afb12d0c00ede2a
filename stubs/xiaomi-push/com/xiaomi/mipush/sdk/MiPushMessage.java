// Stand-in for Xiaomi push (vendor jar, not served): a push message.
package com.xiaomi.mipush.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * With no setters here, content, description and title stay null and extra stays empty.
 */
public class MiPushMessage {
    private String content;
    private String description;
    private String title;
    private final Map<String, String> extra = new HashMap<>();

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "MiPushMessage{title=" + title + ", description=" + description + ", content=" + content + ", extra=" + extra + "}";
    }
}
