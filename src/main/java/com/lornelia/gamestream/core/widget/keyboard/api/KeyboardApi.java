/*
 * Declares the Retrofit endpoints for the virtual keyboard backend, each returning a Call whose
 * body is a BaseResponseBean. Reads use GET with a QueryMap, and most writes send a FieldMap as a
 * form-encoded PUT or POST. The two deletes use @HTTP with hasBody set to true, because Retrofit's
 * plain @DELETE annotation does not accept a @Body. Calls are only built here, and the caller
 * chooses when to execute or cancel them. The map keys are not fixed by this interface: every
 * entry the caller puts in a map is sent as a query parameter, form field or body field.
 */
package com.lornelia.gamestream.core.widget.keyboard.api;

import com.lornelia.gamestream.core.bean.BaseResponseBean;
import com.lornelia.gamestream.core.bean.CollectListBean;
import com.lornelia.gamestream.core.bean.KeyboardOfficeListBean;
import com.lornelia.gamestream.core.bean.KeyboardSearchBean;
import com.lornelia.gamestream.core.bean.MyClassifyListBean;
import com.lornelia.gamestream.core.bean.MyKeyboardListBean;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.ApiResponse;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardNum;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeysInfo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;

/**
 * Desc  虚拟键盘接口
 */
public interface KeyboardApi {

    /**
     * 取消收藏键盘
     */
    @HTTP(method = "DELETE", path = "v1/keyboard/cancel_collect", hasBody = true)
    Call<BaseResponseBean<Object>> cancelCollectKeyboard(@Body Map<String, String> map);

    /**
     * 收藏键盘
     */
    @FormUrlEncoded
    @PUT("v1/keyboard/collect")
    Call<BaseResponseBean<Object>> collectKeyboardNew(@FieldMap Map<String, String> map);

    /**
     * Creates a keyboard with a form-encoded PUT in which each map entry becomes one form field.
     * Unlike the collect and feedback calls, this method uses the raw BaseResponseBean type with
     * no payload type argument, so nothing about the payload is checked at compile time. The same
     * holds for delKeyboard and editKeyboard.
     */
    @FormUrlEncoded
    @PUT("v1/keyboard/create")
    Call<BaseResponseBean> createKeyboard(@FieldMap Map<String, String> map);

    /**
     * 删除键盘
     */
    @HTTP(method = "DELETE", path = "v1/keyboard/del", hasBody = true)
    Call<BaseResponseBean> delKeyboard(@Body Map<String, String> map);

    /**
     * 编辑键盘
     */
    @FormUrlEncoded
    @POST("v1/keyboard/edit")
    Call<BaseResponseBean> editKeyboard(@FieldMap Map<String, String> map);

    /**
     * 键盘反馈
     */
    @FormUrlEncoded
    @PUT("v1/keyboard/feedback")
    Call<BaseResponseBean<Object>> feedbackKeyboard(@FieldMap Map<String, String> map);

    /**
     * 获取键盘的所有参数
     */
    @GET("v1/keyboard/info/all")
    Call<BaseResponseBean<KeyboardInfo>> keyInfo(@QueryMap Map<String, String> map);

    /**
     * 使用场景列表
     */
    @GET("v1/keyboard/cate_list")
    Call<BaseResponseBean<MyClassifyListBean>> keyboardCatelist();

    /**
     * 键盘收藏列表
     */
    @GET("v1/keyboard/collect_list")
    Call<BaseResponseBean<CollectListBean>> keyboardCollectList(@QueryMap Map<String, String> map);

    /**
     * 官方键盘列表
     */
    @GET("v1/keyboard/office_list")
    Call<BaseResponseBean<KeyboardOfficeListBean>> keyboardOfficeList(@QueryMap Map<String, String> map);

    /**
     * 键盘搜索
     */
    @GET("v1/keyboard/search")
    Call<BaseResponseBean<KeyboardSearchBean>> keyboardSearch(@QueryMap Map<String, String> map);

    /**
     * 获取键盘总数
     */
    @GET("v1/keyboard/num")
    Call<BaseResponseBean<KeyboardNum>> keyboardTotalNum();

    /**
     * 获取键盘的按键参数
     */
    @GET("v1/keyboard/info")
    Call<BaseResponseBean<KeysInfo>> keyboardsInfo(@QueryMap Map<String, String> map);

    /**
     * 键盘点赞
     */
    @FormUrlEncoded
    @PUT("v1/keyboard/like")
    Call<BaseResponseBean<ApiResponse>> likeKeyboard(@FieldMap Map<String, String> map);

    /**
     * 我的键盘列表
     */
    @GET("v1/keyboard/my_list")
    Call<BaseResponseBean<MyKeyboardListBean>> myKeyboardlist(@QueryMap Map<String, String> map);
    
    /**
     * 记录键盘使用
     */
    @FormUrlEncoded
    @PUT("v1/keyboard/use")
    Call<BaseResponseBean<Object>> useKeyboard(@FieldMap Map<String, String> map);


}
