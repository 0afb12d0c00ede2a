package com.lornelia.cloud.net.api;

import com.lornelia.cloud.bean.ComputerConnectBean;
import com.lornelia.cloud.bean.ComputerDeviceList;
import com.lornelia.cloud.bean.ConnectComputerBean;
import com.lornelia.cloud.bean.LoginDeviceInfo;
import com.lornelia.cloud.bean.QualificationInfo;
import com.lornelia.cloud.bean.TransferSpeedList;
import com.lornelia.cloud.net.response.Response;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The platform's remote-computer calls (business center host): the user's package, this phone as
 * a login device, the user's own computers, the lines to test, and connecting to a computer. The
 * two connect calls answer in their own shape ({code, status, data} and {code, status, info}).
 */
public interface RemoteComputerApi {

    String baseUrl = BusinessCenterApi.businessCenterBaseUrl;

    @GET("v1/remote/qualification")
    Observable<Response<QualificationInfo>> getQualification();

    @FormUrlEncoded
    @POST("v1/remote/login_device")
    Observable<Response<LoginDeviceInfo>> loginDevice(@Field("device_code") String deviceCode, @Field("device_name") String deviceName);

    @GET("v1/remote/devices")
    Observable<Response<ComputerDeviceList>> getDevices(@Query("device_unique_id") String deviceUniqueId);

    @GET("v1/remote/speed_list")
    Observable<Response<TransferSpeedList>> getSpeedList();

    @FormUrlEncoded
    @POST("v1/remote/speed_report")
    Observable<Response<Object>> reportSpeedList(@Field("device_unique_id") String deviceUniqueId, @Field("idc_list") String idcList);

    /** Connects straight to the computer at one of its addresses. */
    @FormUrlEncoded
    @POST("v1/remote/connect_ip")
    Observable<ComputerConnectBean> connectIp(@Field("device_unique_id") String deviceUniqueId, @Field("ip") String ip);

    /** Connects through the platform; type 1 by device, 2 after the addresses failed. */
    @FormUrlEncoded
    @POST("v1/remote/connect")
    Observable<ConnectComputerBean> connect(@Field("device_unique_id") String deviceUniqueId, @Field("unique_id") String uniqueId, @Field("type") String type);
}
