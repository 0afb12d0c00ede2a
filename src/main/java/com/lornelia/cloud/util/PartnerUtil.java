/*
 * Keeps partner configuration (app key, partner id, channel id) in a process-wide singleton that
 * caches a PartnerData object. The cache is backed by a JSON string stored through SpUtils. The
 * first read loads and parses that JSON; a write replaces the cache and persists it at the same
 * time. The static getters use the context from AppInfo and return "" when nothing is stored or
 * the field is empty.
 */
package com.lornelia.cloud.util;

import android.content.Context;
import android.text.TextUtils;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.bean.PartnerData;
import com.lornelia.cloud.data.io.PartnerParam;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennevia.util.AppLog;
import java.lang.reflect.Type;

public class PartnerUtil {

    private  static PartnerUtil mInstance;
    private PartnerData mPartnerData;

    private PartnerUtil(){
    }

    private  PartnerData getmPartnerData(Context context){
        // While nothing is stored the cache stays null, so every call reads preferences again
        // until setPartnerData saves data.
        if (mPartnerData== null) {
            String partner_data = SpUtils.get(context, "SDK_PartnelData", "");
            if (!TextUtils.isEmpty(partner_data)) {
                Gson gson = new Gson();
                Type type = new TypeToken<PartnerData>(){}.getType();
                mPartnerData = gson.fromJson(partner_data, type);
            }
            AppLog.i("ming","getPartnerData == null");
        }
        AppLog.i("ming","getPartnerData != null");
        return mPartnerData;
    }

    private  void setmPartnerData( Context context,PartnerData partnerData) {
        mPartnerData = partnerData;
        // Cache and stored JSON change together, so a later process start parses the same data.
        SpUtils.put(context, "SDK_PartnelData",new Gson().toJson(partnerData));
    }


    /**
     * Created on first use; the private constructor means all access goes through the static
     * wrappers.
     */
    private static PartnerUtil getInstance(){
        if (mInstance == null) {
            mInstance = new PartnerUtil();
        }
        return mInstance;
    }

    public  static PartnerData getPartnerData(Context context){
        return getInstance().getmPartnerData(context);
    }

    public  static void setPartnerData(Context context, PartnerData partnerData){
        getInstance().setmPartnerData(context, partnerData);
    }


    /**
     * 获取sdk参数
     *
     * @return params
     */
    public static String getPartnerParams() {
        // Returns the encrypted Gson JSON of the stored partner data, or "" when none is stored.
        PartnerData partnerData = getPartnerData(AppInfo.getContext());
        if (partnerData != null) {
            PartnerParam userParam = new PartnerParam();
            userParam.setAppkey(partnerData.getAppKey());
            userParam.setPartner_code(partnerData.getPartnalId());
            userParam.setChannel_code(partnerData.getChannelId());
            return CryptoUtil.encrypt(GsonHelper.getGson().toJson(partnerData));
        }
        return "";
    }

    public static String getPartnerPartnerId() {
        PartnerData partnerData = getPartnerData(AppInfo.getContext());
        if (partnerData != null && !TextUtils.isEmpty(partnerData.getPartnalId())) {
            return partnerData.getPartnalId();
        }
        return "";
    }

    public static String getPartnerAppkey() {
        PartnerData partnerData = getPartnerData(AppInfo.getContext());
        if (partnerData != null && !TextUtils.isEmpty(partnerData.getAppKey())) {
            return partnerData.getAppKey();
        }
        return "";
    }

    public static String getChannelId() {
        PartnerData partnerData = getPartnerData(AppInfo.getContext());
        if (partnerData != null && !TextUtils.isEmpty(partnerData.getChannelId())) {
            return partnerData.getChannelId();
        }
        return "";
    }
}
