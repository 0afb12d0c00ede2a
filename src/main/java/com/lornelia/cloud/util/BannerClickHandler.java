/*
 * Routes a click on a banner or ad slot to its action and reports it to two analytics services.
 * handleBannerClick first drops rapid repeat clicks and null details. It then maps the slot type
 * through four private lookup switches to a Umeng event name, an ad position code, a page type
 * code and a position code. It picks one action from the detail's click type: open a web page,
 * show an announcement dialog, or open a target. showBulletinDialog parses a bulletin's JSON into
 * the dialog's buttons, and the class keeps no state between calls.
 */
package com.lornelia.cloud.util;

import android.content.Context;
import android.text.TextUtils;

import com.analysys.AnalysysAgent;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.bean.AnnouncementInfo;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.wiget.dialog.AnnouncementDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerClickHandler {
    /**
     * Slot type codes passed as the type argument. Each lookup switch below maps only some of them
     * and gives an empty string or "0" for the rest.
     */
    public static final int BANNER_TYPE_HOME = 1;
    public static final int BANNER_TYPE_SECOND = 2;
    public static final int BANNER_TYPE_THIRD = 3;
    public static final int BANNER_TYPE_FOURTH = 4;
    public static final int BANNER_TYPE_FIFTH = 5;
    public static final int BANNER_TYPE_SIXTH = 6;
    public static final int BANNER_TYPE_SEVENTH = 7;
    public static final int BANNER_TYPE_EIGHTH = 8;
    public static final int BANNER_TYPE_NINTH = 9;
    public static final int BANNER_TYPE_TENTH = 10;
    public static final int BANNER_TYPE_ELEVENTH = 11;

    /**
     * The throttle check runs before the null check, so a rapid repeat click is dropped even when
     * its detail is valid. All lookups run for every type, and slots with no mapping get empty
     * strings, which skip the matching tracking calls further down.
     */
    public static void handleBannerClick(Context context,BannerInfo.BannerInfoDetial detial,int type) {
        if (ActionThrottle.isRapidClick()) {
            return;
        }
        if (detial == null) {
            return;
        }

        String adEvent = getAdEventName(type);
        String pageType = getClickTypeCode(type);
        String adSlotName = getAdSlotName(type);

        // Only types 1, 3, 6 and 11 have a Umeng event name. Every other type yields an empty name
        // and sends nothing here.
        if (StringUtils.isNotBlank(adEvent)) {
            MobclickAgent.onEvent(context, adEvent);
        }

        // Click type "1" opens a WebView with the click URL extended by page-type and position
        // codes, and enables sharing when is_share is "1". For example, type 1 appends page code
        // "13" and position "71", while type 2 appends "11" and "71".
        if ("1".equals(detial.getClick_type())) {
            WebViewActivity.launch(context, detial.getTitle(),
                    WebViewActivity.appendEventParams(detial.getTitle(), getPageTypeCode(type),
                            getPositionCode(type), detial.getClick_url()), "1".equals(detial.getIs_share()),
                    detial.getShare_icon(), detial.getShare_title(), detial.getShare_desc());
            // Here trackAdClick gets "2" as its first argument, while the bulletin branch passes
            // "1". pageType is empty for types 4 and 9, and trackAdClick then sends an empty
            // string.
            EventTracker.trackAdClick("2", pageType, detial.getTitle());
        } else if ("4".equals(detial.getClick_type())) {
            showBulletinDialog(context,detial.getBulletin());
            EventTracker.trackAdClick("1", pageType, detial.getTitle());
        } else if (StringUtils.contentEquals("2", detial.getClick_type())) {
            IntentUtils.openTarget(context,detial.getClick_url());
        }

        // Slot tracking runs after the action, only for types 1, 3, 6, 8 and 11. A null or empty
        // title is sent as an empty string so the key is always present.
        if (StringUtils.isNotBlank(adSlotName)) {
            Map<String, Object> map = new HashMap<>(1);
            map.put("banner_title",
                    TextUtils.isEmpty(detial.getTitle()) ? "" : detial.getTitle());
            AnalysysAgent.track(AppInfo.getContext(), adSlotName, map);
        }
    }

    /**
     * Nothing is shown when the bulletin has no ad_event JSON or when that JSON fails to parse
     * into an AdEvent.
     */
    public static void showBulletinDialog(Context context,BannerInfo.Bulletin bulletin) {
        if (TextUtils.isEmpty(bulletin.getAd_event())) {
            return;
        }

        AnnouncementInfo data = new AnnouncementInfo();
        BannerInfo.AdEvent adEvent;

        try {
            adEvent = GsonHelper.getGson().fromJson(bulletin.getAd_event(), BannerInfo.AdEvent.class);
        } catch (Exception e) {
            return;
        }

        // The three lists are read by matching index, one entry per dialog button.
        List<String> clickName = adEvent.getClick_name();
        List<String> clickType = adEvent.getClick_type();
        List<String> clickUrl = adEvent.getClick_url();

        // With one name only index 0 is read, and with two or more names indexes 0 and 1 are read.
        // So the type and URL lists need at least min(names, 2) entries. For example, three names
        // with one type returns without a dialog.
        if (clickName == null || clickType == null || clickUrl == null || clickName.isEmpty()
                || clickType.size() < Math.min(clickName.size(), 2)
                || clickUrl.size() < Math.min(clickName.size(), 2)) {
            return;
        }

        // With two or more names, the first becomes the cancel button and the second the OK
        // button, and any further entries are ignored. A single name becomes the OK button alone,
        // with no cancel label set.
        if (clickName.size() > 1) {
            data.setActionCancelStr(clickName.get(0));
            data.setActionOkStr(clickName.get(1));
            data.setClickActionCancelType(clickType.get(0));
            data.setClickActionOkType(clickType.get(1));
            data.setClickActionCancelSubject(clickUrl.get(0));
            data.setClickActionOkSubject(clickUrl.get(1));
        } else {
            data.setActionOkStr(clickName.get(0));
            data.setClickActionOkType(clickType.get(0));
            data.setClickActionOkSubject(clickUrl.get(0));
        }

        // Image, title and content come straight from the bulletin fields, not from the parsed
        // JSON.
        data.setImageUrl(bulletin.getAd_image());
        data.setTitle(bulletin.getAd_title());
        data.setContent(bulletin.getAd_content());

        new AnnouncementDialog(context).showAnnouncement(data);
    }

    /**
     * Gives the AnalysysAgent slot event name. Only types 1, 3, 6, 8 and 11 have one, and the
     * empty default makes the caller skip slot tracking.
     */
    private static String getAdSlotName(int type) {
        String adSlotName;
        switch (type) {
            case BANNER_TYPE_HOME:
                adSlotName = "home_dialog";
                break;
            case BANNER_TYPE_THIRD:
                adSlotName = "home_floating_ad_solt";
                break;
            case BANNER_TYPE_EIGHTH:
                adSlotName = "tab_mine_ad";
                break;
            case BANNER_TYPE_ELEVENTH:
                adSlotName = "service_details_suspension_ad";
                break;
            case BANNER_TYPE_SIXTH:
                adSlotName = "find_floating_ad_solt";
                break;
            default:
                adSlotName = "";
                break;
        }
        return adSlotName;
    }

    /**
     * Gives the ad position code for trackAdClick. The switch has no default, so types 4 and 9
     * keep the empty initial value.
     */
    private static String getClickTypeCode(int type) {
        String pageType = "";
        switch (type) {
            case BANNER_TYPE_SECOND:
                pageType = "1";
                break;
            case BANNER_TYPE_FIFTH:
                pageType = "2";
                break;
            case BANNER_TYPE_HOME:
                pageType = "3";
                break;
            case BANNER_TYPE_THIRD:
                pageType = "4";
                break;
            case BANNER_TYPE_SIXTH:
                pageType = "5";
                break;
            case BANNER_TYPE_TENTH:
                pageType = "6";
                break;
            case BANNER_TYPE_SEVENTH:
                pageType = "12";
                break;
            case BANNER_TYPE_EIGHTH:
                pageType = "11";
                break;
            case BANNER_TYPE_ELEVENTH:
                pageType = "8";
                break;
        }
        return pageType;
    }

    /**
     * Gives the page code appended to web URLs. Types 4, 5, 6 and 9 fall to the default "0".
     */
    private static String getPageTypeCode(int type) {
        String pageType;
        switch (type) {
            case BANNER_TYPE_HOME:
                pageType = "13";
                break;
            case BANNER_TYPE_SECOND:
                pageType = "11";
                break;
            case BANNER_TYPE_THIRD:
                pageType = "12";
                break;
            case BANNER_TYPE_SEVENTH:
                pageType = "30";
                break;
            case BANNER_TYPE_EIGHTH:
                pageType = "29";
                break;
            case BANNER_TYPE_TENTH:
                pageType = "2";
                break;
            case BANNER_TYPE_ELEVENTH:
                pageType = "25";
                break;
            default:
                pageType = "0";
        }
        return pageType;
    }

    /**
     * Gives the position code appended to web URLs. Types share codes in groups: 1 to 3 give "71",
     * 7 and 8 give "73", and 10 and 11 give "40". All others give "0".
     */
    private static String getPositionCode(int type) {
        String pageType;
        switch (type) {
            case BANNER_TYPE_HOME:
            case BANNER_TYPE_SECOND:
            case BANNER_TYPE_THIRD:
                pageType = "71";
                break;
            case BANNER_TYPE_SEVENTH:
            case BANNER_TYPE_EIGHTH:
                pageType = "73";
                break;
            case BANNER_TYPE_TENTH:
            case BANNER_TYPE_ELEVENTH:
                pageType = "40";
                break;
            default:
                pageType = "0";
        }
        return pageType;
    }

    /**
     * Gives the Umeng event name, which only four types have. The caller checks for an empty
     * result before sending.
     */
    private static String getAdEventName(int type) {
        String name;
        switch (type) {
            case BANNER_TYPE_HOME:
                name = "SY_02";
                break;
            case BANNER_TYPE_THIRD:
                name = "SY_04";
                break;
            case BANNER_TYPE_SIXTH:
                name = "FX_02";
                break;
            case BANNER_TYPE_ELEVENTH:
                name = "FW_02";
                break;
            default:
                name = "";
        }
        return name;
    }
}
