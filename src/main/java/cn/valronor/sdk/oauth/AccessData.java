/*
 * Gson model whose three string fields are filled from the JSON keys accessCode, exp and
 * fakeMobile; it has getters only.
 */
package cn.valronor.sdk.oauth;

import com.google.gson.annotations.SerializedName;

public class AccessData {
    @SerializedName("accessCode")
    private String accessCode;      // 接入码信息
    /**
     * Key exp fills expiry, which is read through getExp.
     */
    @SerializedName("exp")
    private String expiry;          // 过期时间
    @SerializedName("fakeMobile")
    private String fakeMobile;      // 虚拟手机号

    public String getAccessCode() {
        return accessCode;
    }

    public String getExp() {
        return expiry;
    }

    public String getFakeMobile() {
        return fakeMobile;
    }
}
