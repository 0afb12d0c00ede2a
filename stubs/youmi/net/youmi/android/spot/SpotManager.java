// Stand-in for Youmi ads (vendor jar, not served): no ads are served here; the splash ad: with no ad to show it goes straight on to the target activity.
package net.youmi.android.spot;

import android.content.Context;
import android.content.Intent;

public class SpotManager {
    public static final int ANIM_NONE = 0;
    public static final int ANIM_SIMPLE = 1;
    public static final int ANIM_ADVANCE = 2;

    private static final SpotManager INSTANCE = new SpotManager();

    public static SpotManager getInstance(Context context) {
        return INSTANCE;
    }

    public void loadSplashSpotAds() {
    }

    public void setSpotOrientation(int orientation) {
    }

    public void setAnimationType(int type) {
    }

    public void showSplashSpotAds(Context context, Class<?> target) {
        Intent intent = new Intent(context, target);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
