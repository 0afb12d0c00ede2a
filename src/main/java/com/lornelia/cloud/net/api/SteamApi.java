package com.lornelia.cloud.net.api;

import com.lornelia.cloud.bean.SteamAccountInfo;
import com.lornelia.cloud.bean.SteamGameInfoBean;
import com.lornelia.cloud.net.response.Response;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The platform's Steam account calls (business center host): binding a Steam account the user
 * signed in with, its profile, and the platform's games that account owns, ten a page.
 */
public interface SteamApi {

    String baseUrl = BusinessCenterApi.businessCenterBaseUrl;

    @FormUrlEncoded
    @POST("v1/steam/bind")
    Observable<Response<SteamAccountInfo>> bind(@Field("steam_id") String steamId);

    @GET("v1/steam/account")
    Observable<Response<SteamAccountInfo>> getAccount(@Query("steam_id") String steamId);

    /** last_id "0" asks for the first page. */
    @GET("v1/steam/games")
    Observable<Response<SteamGameInfoBean>> getGames(@Query("steam_id") String steamId, @Query("last_id") String lastId);
}
