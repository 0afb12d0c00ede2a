package com.lornelia.cloud.util;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.bean.BaseEncryptData;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.dlbaselib.util.CryptoUtil;

/**
 * Reads a response whose JSON envelope (success, status, msg, data) arrives AES-encrypted in
 * BaseEncryptData.data, under the secret of the given key name.
 */
public final class EncryptedResponseParser {

    private EncryptedResponseParser() {
    }

    /**
     * The decrypted envelope. An empty payload, one that does not decrypt or one that is not an
     * envelope gives an unsuccessful response, never null.
     */
    public static ApiResponse<Object> parseResponse(BaseEncryptData body, String secretName) {
        ApiResponse<Object> failed = new ApiResponse<>();
        failed.setSuccess(false);
        if (body == null || body.getData() == null) {
            return failed;
        }
        try {
            String json = CryptoUtil.decryptAES(body.getData(), secretName);
            if (json == null) {
                return failed;
            }
            ApiResponse<Object> response = GsonHelper.getGson().fromJson(json,
                    new TypeToken<ApiResponse<Object>>() {
                    }.getType());
            return response == null ? failed : response;
        } catch (JsonParseException e) {
            return failed;
        }
    }
}
