/*
 * Keeps partner and channel data in a lazily created singleton, cached in memory and persisted as
 * Gson JSON in SpUtils under "SDK_PartnelData". Analysys preset properties are cached in two
 * static strings: plain JSON, and encrypted plus URL-encoded. Each is filled on first request
 * while empty, and both are refreshed by savePartnerData. buildPartnerParamString merges the
 * partner JSON and the preset-property JSON into one object and returns it encrypted by
 * CryptoUtil. getChannelId prefers the channel that Walle reads from the APK and falls back to the
 * stored partner data.
 */
package com.lornelia.cloud.util;

import android.content.Context;
import android.text.TextUtils;

import com.analysys.AnalysysAgent;
import com.fennevia.util.AppLog;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.bean.PartnerData;
import com.lornelia.cloud.components.DalongApplication;
import com.lornelia.cloud.config.AppState;
import com.lornelia.cloud.data.io.PartnerParam;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.gamestream.core.utils.GsonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.meituan.android.walle.WalleChannelReader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class PartnerManager {
    /**
     * Created on first use by getInstance and reused for every later call.
     */
    private static PartnerManager instance;
    private PartnerData partnerData;
    /**
     * An empty value means "not computed yet". A null preset-property map leaves it empty, so the
     * next call asks Analysys again.
     */
    public static String presetPropertiesEncoded = "";
    public static String presetPropertiesJson = "";

    private PartnerManager() {
    }

    public static PartnerData getPartnerData(Context context) {
        return getInstance().loadPartnerData(context);
    }

    public static String getPresetPropertiesJson() {
        if (TextUtils.isEmpty(presetPropertiesJson)) {
            Map<String, Object> presetProperties = AnalysysAgent.getPresetProperties(AppInfo.getContext());

            if (presetProperties != null) {
                try {
                    presetPropertiesJson = GsonUtil.getGson().toJson(presetProperties);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return presetPropertiesJson;
    }

    private PartnerData loadPartnerData(Context context) {
        // Once loaded, the object stays cached and is replaced only by storePartnerData. If
        // nothing is stored, partnerData stays null and SpUtils is read again on every call.
        if (partnerData == null) {
            String str = SpUtils.getValueFrom(context, "SDK_PartnelData", "");
            if (!TextUtils.isEmpty(str)) {
                partnerData = new Gson().fromJson(str, new TypeToken<PartnerData>() {
                }.getType());
            }
            AppLog.logInfo("devlog", "getPartnerData == null");

        }
        AppLog.logInfo("devlog", "getPartnerData != null");
        return partnerData;
    }

    public static String getAppKey() {
        PartnerData data = getPartnerData(AppInfo.getContext());
        if (data != null && !TextUtils.isEmpty(data.getAppKey())) {
            return data.getAppKey();
        }
        return "";
    }

    public static String getPartnerId() {
        PartnerData data = getPartnerData(AppInfo.getContext());
        if (data != null && !TextUtils.isEmpty(data.getPartnalId())) {
            return data.getPartnalId();
        }
        return "";
    }


    public static String buildPartnerParamString() {

        PartnerData data = getPartnerData(AppInfo.getContext());
        if (data != null) {

            // These defaults are written into the cached PartnerData itself. Later calls therefore
            // see them in memory, though they are not saved back to SpUtils.
            if (TextUtils.isEmpty(data.getApp_alter())){
                data.setApp_alter(TextUtils.equals("a",AppState.INSTANCE.getTag()) ? "A1" : "B1"); //A1 A组 B1 B组
            }
            if (TextUtils.isEmpty(data.getApp_platform())){
                data.setApp_platform("Android");
            }

            PartnerParam partnerParam = new PartnerParam();
            partnerParam.setAppkey(data.getAppKey());
            partnerParam.setPartner_code(data.getPartnalId());
            partnerParam.setChannel_code(data.getChannelId());

            partnerParam.setUname(data.getUname());
            partnerParam.setApp_alter(data.getApp_alter()); //A1 A组 B1 B组
            partnerParam.setApp_platform(data.getApp_platform());
            partnerParam.setMembershiplevel(data.getMembershiplevel());
            partnerParam.setApp_version(data.getApp_version());
            partnerParam.setIsmember(data.isIsmember());
            partnerParam.setRegister_channel(data.getRegister_channel());
            partnerParam.setCloudbean(data.getCloudbean());
            partnerParam.setPhonenumber(data.getPhonenumber());
            partnerParam.setVersion_code(data.getAppVersion());


            String presetProperties = PartnerManager.getPresetPropertiesJson();
            // Strips the outer braces so the properties can be spliced into another object. For
            // example, {"os":"A"} becomes "os":"A". A value of "{}" or "" becomes empty.
            if (presetProperties.length() > 2) {
                presetProperties = presetProperties.subSequence(1, presetProperties.length() - 1).toString();
            } else {
                presetProperties = "";
            }
            String partparam = GsonUtil.getGson().toJson(data);
            // Drops the closing brace of the partner JSON, adds a comma only when there are
            // properties, then appends them and a new brace. For example, {"k":1} with "os":"A"
            // gives {"k":1,"os":"A"}.
            partparam = partparam.subSequence(0, partparam.length() - 1).toString() + (presetProperties.isEmpty() ? "" : ",");
            partparam = partparam + presetProperties + "}";
            try {
                URLEncoder.encode(partparam, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Encrypts the merged JSON string; the encrypted text is what callers receive.
            return CryptoUtil.encrypt(partparam);
        }
        return "";
    }

    public static String getEncodedPresetProperties() {
        if (TextUtils.isEmpty(presetPropertiesEncoded)) {
            Map<String, Object> presetProperties = AnalysysAgent.getPresetProperties(AppInfo.getContext());
            if (presetProperties != null) {
                try {
                    // Gson JSON is encrypted first, and the encrypted text is then URL-encoded as
                    // UTF-8.
                    presetPropertiesEncoded = URLEncoder.encode(CryptoUtil.encrypt(GsonUtil.getGson().toJson(presetProperties)), "UTF-8");//urlencode加密
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return presetPropertiesEncoded;
    }

    public static void savePartnerData(Context context, PartnerData data) {
        // Stores the data first, then recomputes both preset-property caches even if they were
        // already filled.
        getInstance().storePartnerData(context, data);
        Map<String, Object> presetProperties = AnalysysAgent.getPresetProperties(AppInfo.getContext());
        if (presetProperties != null) {
            try {
                presetPropertiesEncoded = URLEncoder.encode(CryptoUtil.encrypt(GsonUtil.getGson().toJson(presetProperties)), "UTF-8");//urlencode加密
                presetPropertiesJson = GsonUtil.getGson().toJson(presetProperties);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getChannelId() {
        // Walle reads a channel written into the APK. Only when that is empty is the stored
        // partner channelId used, and "" is returned when both are empty.
        String channel = WalleChannelReader.getChannel(DalongApplication.getInstance());
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        PartnerData data = getPartnerData(AppInfo.getContext());
        if (data != null && !TextUtils.isEmpty(data.getChannelId())) {
            return data.getChannelId();
        }
        return "";
    }

    private void storePartnerData(Context context, PartnerData data) {
        partnerData = data;
        SpUtils.putValueTo(context, "SDK_PartnelData", new Gson().toJson(data));
    }

    private static PartnerManager getInstance() {
        if (instance == null) {
            instance = new PartnerManager();
        }
        return instance;
    }
}
