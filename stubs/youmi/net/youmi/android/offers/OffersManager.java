// Stand-in for Youmi ads (vendor jar, not served): no ads are served here; the offer wall.
package net.youmi.android.offers;

import android.content.Context;

public class OffersManager {
    private static final OffersManager INSTANCE = new OffersManager();

    public static OffersManager getInstance(Context context) {
        return INSTANCE;
    }

    public void onAppExit() {
    }
}
