/*
 * Fetches the signed-in user's profile using the phone number and password saved in preferences,
 * and caches any non-empty result in AppCache as a side effect. fetchUserPhone derives the phone
 * number from that same fetch.
 */
package com.lornelia.cloud.account2;

import com.lornelia.cloud.bean.UserInfo;
import com.lornelia.cloud.mode.ApiFactory;
import com.lornelia.cloud.net.api.YunApi;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.util.AppCache;
import com.lornelia.cloud.util.RxResponseUtil;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.StringUtils;

import io.reactivex.Observable;

public class UserRepository {
    public static Observable<ApiResult<UserInfo>> fetchUserInfo() {
        return ApiFactory.createApi(YunApi.baseUrl, YunApi.class).getUserInfo(SpUtils.getValue("UserPhoneNum", ""), SpUtils.getValue("UserPsw", "")).compose(RxResponseUtil.toApiResult()).doOnNext(result -> {
            if (!result.isEmpty()) {
                AppCache.saveUserInfo(result.requireValue());
            }
        });
    }

    public static Observable<String> fetchUserPhone() {
        return fetchUserInfo().flatMap(result ->
        {
            // An empty result and a blank phone both map to "", so subscribers always get one
            // string; request errors still reach them as errors.
            if (result.isEmpty() || StringUtils.isBlank(result.requireValue().getPhone())) {
                return Observable.just("");
            }
            return Observable.just(result.requireValue().getPhone());
        });
    }

}
