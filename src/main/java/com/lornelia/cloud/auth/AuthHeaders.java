/*
 * Builds the Token and Authorization header values from the stored user token, picking a prefix by
 * whether the request URL contains certain base URLs.
 */
package com.lornelia.cloud.auth;

import com.lornelia.cloud.data.io.user.DLUserManager;
import com.lornelia.cloud.net.api.BusinessCenterApi;
import com.lornelia.cloud.net.api.GatewayApi;
import com.lornelia.cloud.util.StringUtils;
import com.lanvivia.voicemodel.net.api.ApiUrls;

public class AuthHeaders {

    public static String buildAuthorization(String url) {
        // Because && binds tighter than ||, the blank check guards only the business-center test,
        // and a URL containing the live base URL matches on its own.
        boolean isCenter = !StringUtils.isBlank(url) && url.contains(BusinessCenterApi.businessCenterBaseUrl)
                || url.contains(ApiUrls.liveBaseUrl);
        String accessToken = DLUserManager.getToken();
        if (StringUtils.isBlank(DLUserManager.getToken())) {
            accessToken = DLUserManager.getToken();
        }
        // Matching URLs get a Bearer prefix; all others get a different scheme prefix before the
        // same token.
        return isCenter ? "Bearer " + accessToken : "Lanvivia-center " + accessToken;
    }

    public static String buildTokenHeader(String url) {
        // Same test as buildAuthorization, but against the gateway base URL instead of the
        // business-center one.
        boolean isCenter = !StringUtils.isBlank(url) && url.contains(GatewayApi.baseUrl)
                || url.contains(ApiUrls.liveBaseUrl);
        String accessToken = DLUserManager.getToken();
        if (StringUtils.isBlank(DLUserManager.getToken())) {
            accessToken = DLUserManager.getToken();
        }
        // Non-matching URLs receive the bare token with no prefix.
        return isCenter ? "Bearer " + accessToken : accessToken;
    }

}
