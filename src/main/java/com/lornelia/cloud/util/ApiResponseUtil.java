/*
 * Turns an encrypted BaseEncryptData into an ApiResponse by AES-decrypting its data with the given
 * key and parsing the JSON with Gson. If decryption yields an empty string, null is returned.
 */
package com.lornelia.cloud.util;

import com.lornelia.cloud.bean.BaseEncryptData;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class ApiResponseUtil {
    /**
     * BaseEncryptData转ApiResponse
     *
     * @param baseEncryptData 加密数据
     * @param key             解密参数
     * @return 解密结果为空时返回null
     */
    public static ApiResponse<?> getApiResponse(BaseEncryptData baseEncryptData, String key) {
        String decrypt = CryptoUtil.decryptAES(baseEncryptData.getData(), key);
        ApiResponse<?> apiResponse;
        if ("".equals(decrypt)) {
            return null;
        }
        // The wildcard type means Gson has no concrete class for the generic payload, so it builds
        // generic maps, lists and primitives.
        apiResponse = (ApiResponse<?>) new Gson().fromJson(decrypt, new TypeToken<ApiResponse<?>>() {
        }.getType());
        return apiResponse;
    }
}
