/*
 * Stores at most one LoadingBean per pcid in SpUtils, under the key prefix followed by the pcid,
 * as JSON written by GsonUtil and read back by Gson. Saving null deletes the entry, and an empty
 * pcid makes loading return null and saving do nothing.
 */
package com.lornelia.cloud.util;

import android.text.TextUtils;

import com.lornelia.base.components.AppInfo;
import com.lornelia.dlbaselib.util.GsonUtil;
import com.lornelia.gamestream.core.bean.LoadingBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class SPListUtil {
    private static final String loadingBeanKey = "key_loading_bean";
    public static LoadingBean loadLoadingBean(String pcid) {
        if (TextUtils.isEmpty(pcid)) return null;
        String json = SpUtils.getString(loadingBeanKey + pcid, "");
        Type listType = new TypeToken<LoadingBean>(){}.getType();
        // A missing entry reads as the empty default, which Gson turns into null.
        LoadingBean loadingBean = new Gson().fromJson(json, listType);
        return loadingBean;
    }

    public static void saveLoadingBean(String pcid, LoadingBean loadingBean) {
        if (TextUtils.isEmpty(pcid)) return;
        if (loadingBean == null) {
            SpUtils.remove(AppInfo.getContext(), loadingBeanKey + pcid);
            return;
        }
        SpUtils.putString(loadingBeanKey + pcid, GsonUtil.toJson(loadingBean));
    }

}
