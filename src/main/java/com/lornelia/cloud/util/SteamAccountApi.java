/*
 * Binds a Steam account through the platform and reads its profile and owned games, passing each
 * outcome to a SteamAccountCallback. Every platform request goes through call, which turns the
 * Response into an ApiResult and applies the project's scheduler transformer. Binding writes the
 * Steam id and the account JSON to SpUtils. requestAccountInfo overwrites that JSON with fresh
 * data, and the kept id is what the profile and games requests send.
 */
package com.lornelia.cloud.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.SteamAccountInfo;
import com.lornelia.cloud.bean.SteamGameInfoBean;
import com.lornelia.cloud.error.ApiException;
import com.lornelia.cloud.mode.ApiFactory;
import com.lornelia.cloud.net.api.SteamApi;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.net.response.Response;

import io.reactivex.Observable;
import steamsignin.SteamSignIn;

/**
 * The user's Steam account. It is kept on the phone only (SpUtils "key_steam_account" as JSON, with its
 * Steam id under "key_steam_id"); the platform is asked for its profile and for the games it owns.
 */
public final class SteamAccountApi {

    private static final String KEY_ACCOUNT = "key_steam_account";
    private static final String KEY_STEAM_ID = "key_steam_id";

    /**
     * success gets the unwrapped value; error gets an ApiException's code, or -1 for a sign-in
     * cancel and for any other failure.
     */
    public interface SteamAccountCallback<T> {
        void success(T data);

        void error(int code, String msg);
    }

    private SteamAccountApi() {
    }

    private static SteamApi api() {
        return ApiFactory.createApi(SteamApi.baseUrl, SteamApi.class);
    }

    /** Signs in with Steam, binds that account and keeps it on the phone. */
    public static void bindSteamAccount(Context context, SteamAccountCallback<? super SteamAccountInfo> callback) {
        // Nothing is sent to the platform until sign-in yields a Steam id; a cancel ends the flow
        // with an error instead.
        SteamSignIn.signIn(context, new SteamSignIn.Callback() {
            @Override
            public void onSignedIn(String steamId) {
                call(api().bind(steamId), new SteamAccountCallback<SteamAccountInfo>() {
                    @Override
                    public void success(SteamAccountInfo data) {
                        // The id and account are written only after the platform accepts the bind,
                        // so a failed bind leaves whatever was kept before.
                        SpUtils.putValue(KEY_STEAM_ID, steamId);
                        SpUtils.putValueTo(AppInfo.getContext(), KEY_ACCOUNT, new Gson().toJson(data));
                        callback.success(data);
                    }

                    @Override
                    public void error(int code, String msg) {
                        callback.error(code, msg);
                    }
                });
            }

            @Override
            public void onCancel() {
                // This -1 has the same code as a non-API failure in call; only the message tells
                // them apart.
                callback.error(-1, ResourceUtils.getStringRes(R.string.home_island_steam_sign_in_cancelled));
            }
        });
    }

    public static void bindAccount(Context context, SteamAccountCallback<? super SteamAccountInfo> callback) {
        bindSteamAccount(context, callback);
    }

    /** The kept account's profile, fresh from the platform; null when no account is kept. */
    public static void requestAccountInfo(SteamAccountCallback<SteamAccountInfo> callback) {
        Context context = AppInfo.getContext();
        // The kept account JSON, not the id, decides whether to ask the platform; when it is
        // absent, success(null) stands for no account and no request is made.
        if (SpUtils.getObject(context, KEY_ACCOUNT, SteamAccountInfo.class) == null) {
            callback.success(null);
            return;
        }
        call(api().getAccount(SpUtils.getValue(KEY_STEAM_ID, "")), new SteamAccountCallback<SteamAccountInfo>() {
            @Override
            public void success(SteamAccountInfo data) {
                // The fresh profile replaces the kept JSON, so later checks read the newest data.
                SpUtils.putValueTo(context, KEY_ACCOUNT, new Gson().toJson(data));
                callback.success(data);
            }

            @Override
            public void error(int code, String msg) {
                callback.error(code, msg);
            }
        });
    }

    /** A page of the platform's games the kept account owns. */
    public static void requestGames(String lastId, SteamAccountCallback<SteamGameInfoBean> callback) {
        // Unlike requestAccountInfo, this does not check for a kept account first; lastId is
        // passed to the platform as given.
        call(api().getGames(SpUtils.getValue(KEY_STEAM_ID, ""), lastId), callback);
    }

    /** The line under the hot list. */
    public static View createFooterView(Context context) {
        TextView footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        // setPadding takes pixels, so this is 30 px above and below on any screen density.
        footer.setPadding(0, 30, 0, 30);
        footer.setTextColor(context.getResources().getColor(R.color.cl_99));
        footer.setText(R.string.home_island_list_end);
        return footer;
    }

    private static <T> void call(Observable<Response<T>> observable, SteamAccountCallback<? super T> callback) {
        // On success the callback gets result.getValue(); on any error it gets an ApiException's
        // code or -1, along with the throwable's message.
        observable.compose(RxResponseUtil.<T>toApiResult())
                .compose(RxResponseUtil.<ApiResult<T>>schedulerTransformer())
                .subscribe(result -> callback.success(result.getValue()),
                        e -> callback.error(e instanceof ApiException ? ((ApiException) e).getCode() : -1, e.getMessage()));
    }
}
