/*
 * Declares Retrofit calls for the virtual keyboard feature: each method builds a form-encoded POST
 * to one shared relative path and returns an unexecuted Call whose response body becomes
 * BaseEncryptData. Callers supply every request field in the map and must execute or enqueue the
 * Call themselves.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest;

import com.lornelia.cloud.bean.BaseEncryptData;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Every method shares the same path and verb, so requests differ only in their fields; the map
 * must carry whatever tells the server which operation is meant.
 */
public interface KeyboardApi {

    @FormUrlEncoded
    @POST("api/usersControl.php")
    Call<BaseEncryptData> getClassifyList(@FieldMap Map<String, String> carrier);

    @FormUrlEncoded
    @POST("api/usersControl.php")
    Call<BaseEncryptData> getCollectKeyboards(@FieldMap Map<String, String> carrier);

    @FormUrlEncoded
    @POST("api/usersControl.php")
    Call<BaseEncryptData> getSearchKeyboards(@FieldMap Map<String, String> carrier);

    @FormUrlEncoded
    @POST("api/usersControl.php")
    Call<BaseEncryptData> collectKeyboard(@FieldMap Map<String, String> carrier);

    @FormUrlEncoded
    @POST("api/usersControl.php")
    Call<BaseEncryptData> getMyKeyboardList(@FieldMap Map<String, String> carrier);

    @FormUrlEncoded
    @POST("api/usersControl.php")
    Call<BaseEncryptData> getKeyboardNum(@FieldMap Map<String, String> carrier);

    @FormUrlEncoded
    @POST("api/usersControl.php")
    Call<BaseEncryptData> getKeyboardInfo(@FieldMap Map<String, String> carrier);

    @FormUrlEncoded
    @POST("api/usersControl.php")
    Call<BaseEncryptData> uploadKeyboard(@FieldMap Map<String, String> carrier);

    @FormUrlEncoded
    @POST("api/usersControl.php")
    Call<BaseEncryptData> recordUse(@FieldMap Map<String, String> carrier);

    @FormUrlEncoded
    @POST("api/usersControl.php")
    Call<BaseEncryptData> likeOrStepKeyboard(@FieldMap Map<String, String> carrier);

    /**
     * The relative path resolves against the base URL of whichever Retrofit instance creates this
     * interface.
     */
    @FormUrlEncoded
    @POST("api/usersControl.php")
    Call<BaseEncryptData> feedback(@FieldMap Map<String, String> carrier);

}
