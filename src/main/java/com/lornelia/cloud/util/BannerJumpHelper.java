package com.lornelia.cloud.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.analysys.AnalysysAgent;
import com.lornelia.cloud.app.serviceinfo.serviceinfonew.NewServiceInfoActivity;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.bean.BannerBean;
import com.lornelia.cloud.bean.HomeGameBean;
import com.lornelia.cloud.components.ServiceHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Where a tap on a home banner, an ad or a game card leads, and whether a banner with a show rule
 * may be shown now.
 * <p>
 * click_type of a banner: 1 a web page (jump_link is its address, shared when is_share is 1),
 * 2 a screen of the app or an outside link (jump_link is a class name or a uri), 3 and 5 the game
 * detail of the product whose code jump_link holds (5 shows the game guide on the banner, whose
 * parts use 12 for the guide and 13 for starting the game).
 */
public class BannerJumpHelper {

    public static final int CLICK_TYPE_WEB = 1;
    public static final int CLICK_TYPE_APP_PAGE = 2;
    public static final int CLICK_TYPE_GAME_DETAIL = 3;
    public static final int CLICK_TYPE_GAME_GUIDE = 5;
    public static final int CLICK_TYPE_GUIDE_DETAIL = 12;
    public static final int CLICK_TYPE_GUIDE_START = 13;

    private static final int MAX_SHOWS_PER_DAY = 3;

    private BannerJumpHelper() {
    }

    public static void handleBannerClick(Context context, BannerBean banner) {
        handleBannerClick(context, banner, "", "");
    }

    /**
     * Opens what the banner points at, then reports the ad click at adPosition and, when
     * adSlotName is set, the slot event with the banner title. A rapid second tap does nothing.
     */
    public static void handleBannerClick(Context context, BannerBean banner, String adPosition, String adSlotName) {
        if (context == null || banner == null || ActionThrottle.isRapidClick()) {
            return;
        }
        int clickType = banner.getClick_type() == null ? 0 : banner.getClick_type();
        String title = banner.getBanner_name() == null ? "" : banner.getBanner_name();
        if (clickType == CLICK_TYPE_WEB) {
            boolean isShare = banner.is_share() != null && banner.is_share() == 1;
            WebViewActivity.launch(context, title, banner.getJump_link(), isShare,
                    banner.getShare_icon(), banner.getShare_title(), banner.getShare_desc());
        } else {
            navigate(context, clickType, banner.getJump_link(), title);
        }
        EventTracker.trackAdClick(clickType == CLICK_TYPE_WEB ? "2" : "1", adPosition == null ? "" : adPosition, title);
        if (!TextUtils.isEmpty(adSlotName)) {
            Map<String, Object> map = new HashMap<>(1);
            map.put("banner_title", title);
            AnalysysAgent.track(context, adSlotName, map);
        }
    }

    /**
     * Opens the target of a click type: a web page with title, a screen or uri, the game detail, or
     * starts the game (13, from an activity; elsewhere the detail opens). Unknown types do nothing.
     */
    public static void navigate(Context context, int clickType, String jumpLink, String title) {
        if (context == null || TextUtils.isEmpty(jumpLink)) {
            return;
        }
        switch (clickType) {
            case CLICK_TYPE_WEB:
                WebViewActivity.launch(context, title == null ? "" : title, jumpLink);
                break;
            case CLICK_TYPE_APP_PAGE:
                IntentUtils.openTarget(context, jumpLink);
                break;
            case CLICK_TYPE_GAME_DETAIL:
            case CLICK_TYPE_GAME_GUIDE:
            case CLICK_TYPE_GUIDE_DETAIL:
                NewServiceInfoActivity.start(context, jumpLink);
                break;
            case CLICK_TYPE_GUIDE_START:
                if (context instanceof Activity) {
                    ServiceHelper.getInstance().connect((Activity) context, jumpLink);
                } else {
                    NewServiceInfoActivity.start(context, jumpLink);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A game card opens the game's detail page with the card's data.
     */
    public static void handleProductClick(Context context, HomeGameBean bean, String moduleName) {
        // No tap guard here: the game tab's sections guard their taps before they call this.
        if (context == null || bean == null || TextUtils.isEmpty(bean.getProduct_code())) {
            return;
        }
        NewServiceInfoActivity.start(context, bean.getProduct_code(), bean);
    }

    public static boolean shouldShowBanner(BannerBean banner, String showedTimeKey, String noReminderTimeKey) {
        return shouldShowBanner(banner, showedTimeKey, noReminderTimeKey, null);
    }

    /**
     * Whether the banner may show now under its show_rule, counted per banner id under the given
     * keys: never after "no reminder" was chosen today; rule 1 each time, 2 once a day, 3 once
     * ever, 4 up to three times a day. A banner that may show is counted as shown.
     */
    public static boolean shouldShowBanner(BannerBean banner, String showedTimeKey, String noReminderTimeKey, String showedCountKey) {
        if (banner == null) {
            return false;
        }
        String id = String.valueOf(banner.getId() == null ? 0 : banner.getId());
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        if (!TextUtils.isEmpty(noReminderTimeKey)
                && today.equals(SpUtils.getValue(noReminderTimeKey + "_" + id, ""))) {
            return false;
        }
        String timeKey = showedTimeKey + "_" + id;
        String lastShown = SpUtils.getValue(timeKey, "");
        String countKey = (TextUtils.isEmpty(showedCountKey) ? showedTimeKey + "_count" : showedCountKey) + "_" + id;
        int countToday = today.equals(lastShown) ? SpUtils.getValue(countKey, 0) : 0;
        int rule = banner.getShow_rule() == null ? BannerBean.SHOW_RULE_EACH : banner.getShow_rule();
        boolean show;
        switch (rule) {
            case BannerBean.SHOW_RULE_EVERY_DAY:
                show = !today.equals(lastShown);
                break;
            case BannerBean.SHOW_RULE_FIRST:
                show = TextUtils.isEmpty(lastShown);
                break;
            case BannerBean.SHOW_RULE_EVERY_DAY_THREE:
                show = countToday < MAX_SHOWS_PER_DAY;
                break;
            case BannerBean.SHOW_RULE_EACH:
            default:
                show = true;
                break;
        }
        if (show) {
            SpUtils.putValue(timeKey, today);
            SpUtils.putValue(countKey, countToday + 1);
        }
        return show;
    }
}
