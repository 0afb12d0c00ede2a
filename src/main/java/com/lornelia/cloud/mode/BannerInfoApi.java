/*
 * Requests banner or advert entries from the cloud API for a screen position and advert type, and
 * reports the outcome asynchronously through a CommonCallback. It builds a parameter map, hashes
 * the auth string derived from that map with MD5, and adds the hash as the auth entry before
 * sending. The Retrofit Call is returned so the caller can cancel the request.
 */
package com.lornelia.cloud.mode;

import android.text.TextUtils;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.exception.DLException;
import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.mode.listener.CommonCallback;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.dlbaselib.util.AuthUtil;
import com.lornelia.dlbaselib.util.CryptoUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p>ClassName：BannerInfoApi</p>
 *
 */
public class BannerInfoApi {

    /**
     * Resolved once, when the class loads, from the application context, so AppInfo must already
     * hold a context before this class is first used; it is the fallback message for every failure
     * that carries no server text.
     */
    private static final String SERVER_BUSY = AppInfo.getContext().getResources().getString(R.string.server_err);

    public static final String POSITION_LANCHER = "launcher";
    public static final String POSITION_QUEUE = "queue";
    public static final String POSITION_SERVICE = "service";
    public static final String POSITION_FIND = "find";
    public static final String POSITION_INDEX = "index";
    public static final String POSITION_MINE = "mine";

    /**
     * 广告类型：
     * 1-活动栏
     * 2-悬浮窗
     * 3-对话框
     */
    public static final String AD_TYPE_ACTIVITY = "1";
    public static final String AD_TYPE_SUSPEND = "2";
    public static final String AD_TYPE_DIALOG = "3";


    public static Call getBannerInfo(String position, String ad_type, String service_code, final CommonCallback callback) {

        Map<String, String> maps = new HashMap<String, String>();
        maps.put("op_type", "get_BannersList");
        maps.put("position", position);
        maps.put("ad_type", ad_type);
        maps.put("service_code", service_code);
        maps.put("visual_group", UserPrefs.isHaveAuthority() ? "1" : "2");
        UserPrefs.getUserType().equals("member");
        maps.put("user_name", "");
        //加密串
        String auth = CryptoUtil.MD5(AuthUtil.getAuth(maps));
        maps.put("auth", auth);

        Call<BannerInfo> call = RetrofitUtil.createYunApi().getBannerInfo(maps);
        call.enqueue(new Callback<BannerInfo>() {


            @Override
            public void onResponse(Call<BannerInfo> call, Response<BannerInfo> response) {

                // A null callback is accepted: the request still runs, but its result is dropped.
                if (callback == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    BannerInfo bannerInfo = response.body();
                    // Success needs a 2xx status, a parsed body, the success flag and non-null
                    // data; otherwise the server's own message is preferred and SERVER_BUSY is the
                    // last fallback, e.g. a 200 reply with success false and no msg yields
                    // SERVER_BUSY.
                    if (bannerInfo != null && bannerInfo.isSuccess() && bannerInfo.getData() != null) {
                        List<BannerInfo.DataBean> data = bannerInfo.getData();
                        callback.onSuccess(data);
                    }else if (bannerInfo != null && !TextUtils.isEmpty(bannerInfo.getMsg())) { // 主动抛出错误信息
                        callback.onFail(bannerInfo.getMsg());
                    }
                    else {
                        callback.onFail(SERVER_BUSY);
                    }
                } else {
                    callback.onFail(SERVER_BUSY);
                }


            }

            @Override
            public void onFailure(Call<BannerInfo> call, Throwable t) {
                if (callback == null) {
                    return;
                }
                // Transport errors such as timeouts or no connection are turned into a message
                // text by DLException.
                DLException dlException = DLException.getException(AppInfo.getContext(), t);
                callback.onFail(dlException.getExceptionMsg());
            }
        });
        return call;
    }
}
