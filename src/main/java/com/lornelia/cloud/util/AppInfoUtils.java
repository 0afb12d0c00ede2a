package com.lornelia.cloud.util;

/** The app's channel, as the mine tab words its month card. */
public final class AppInfoUtils {

    private AppInfoUtils() {
    }

    /** Channels whose month card is sold as SVIP have "svip" in their id. */
    public static boolean isSvipChannel() {
        String channel = PartnerManager.getChannelId();
        return channel != null && channel.toLowerCase(java.util.Locale.ROOT).contains("svip");
    }
}
