package com.lornelia.cloud.api.connect;

import com.lornelia.cloud.bean.Connect;
import com.lornelia.cloud.bean.TestDelayServerData;
import com.lornelia.cloud.data.io.connect.GetIpRes;
import com.lornelia.cloud.data.io.connect.RepairServerRes;
import com.lornelia.cloud.data.io.connect.TestServerRes;
import com.lornelia.cloud.mode.ApiResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Connect interfaces of the main host used by ConnectApi: choose and connect a service, address
 * check, server list of the speed test, repair, test address and the connect of the queue
 * assistant. All take the signed form parameters the caller builds.
 */
public interface ConnectService {

    @FormUrlEncoded
    @POST("api/index.php/service/connect_service_choice")
    Call<Connect> doConnectServiceChoice(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/index.php/client/client_getIP")
    Call<GetIpRes> getIp(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/index.php/user/list_idc")
    Call<TestDelayServerData> getIdcList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/index.php/serverMange/repair_server_connect")
    Call<RepairServerRes> doRepairServiceConnect(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/index.php/client/get_test_server")
    Call<TestServerRes> doGetTestServerRes(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/index.php/service/connect_service_by_assist")
    Call<ApiResponse<Connect.Meal>> doConnectServiceByAssist(@FieldMap Map<String, String> params);
}
