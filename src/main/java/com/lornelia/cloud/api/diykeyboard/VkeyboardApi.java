/*
 * Issues two asynchronous Retrofit requests for the virtual keyboard feature: one fetches keyboard
 * background entries with a plain signed parameter map, and the other fetches a user's saved
 * keyboards page by page through an encrypted envelope. Each method fills its parameter map, adds
 * an MD5 auth digest computed from that map, enqueues the call and returns the Call so the caller
 * can cancel it. Results reach the caller only through the listener passed in.
 */
package com.lornelia.cloud.api.diykeyboard;

import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.R;
import com.lornelia.cloud.api.listener.OnGetDiyKeyboardBgListener;
import com.lornelia.cloud.app.vkeyboard.bean.VkeyboardBgBean;
import com.lornelia.cloud.bean.BaseEncryptData;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.mode.RetrofitUtil;
import com.lornelia.cloud.util.PartnerUtil;
import com.lornelia.dlbaselib.util.AuthUtil;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardConfigNew;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnMyKeyboardListListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VkeyboardApi {

	public Call doGetVkeyboardBg(final OnGetDiyKeyboardBgListener listener){
		Map<String, String> params = new HashMap<>(2);
		params.put("appkey", PartnerUtil.getPartnerAppkey());
		// getAuth receives the map after appkey is already in it, so a parameter added below this
		// line would not be part of what the digest was computed from.
		params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
		Call<ApiResponse<List<VkeyboardBgBean>>> call = RetrofitUtil.createYunApi().getDiyKeyboardBg(params);
		call.enqueue(new Callback<ApiResponse<List<VkeyboardBgBean>>>() {
			@Override
			public void onResponse(Call<ApiResponse<List<VkeyboardBgBean>>> call, Response<ApiResponse<List<VkeyboardBgBean>>> response) {
				if (listener == null) {
					return;
				}

				// An HTTP error, an empty body and a body whose own success flag is false all
				// produce the same server_err text with false as the first argument, so the
				// listener cannot tell them apart.
				if (!response.isSuccessful() || response.body() == null) {
					listener.onFail(false, AppInfo.getContext().getString(R.string.server_err));
				} else {
					ApiResponse<List<VkeyboardBgBean>> res = response.body();
					if (!res.isSuccess()) {
						listener.onFail(false, AppInfo.getContext().getString(R.string.server_err));
					} else {
						listener.onSuccess(res);
					}
				}
			}

			@Override
			public void onFailure(Call<ApiResponse<List<VkeyboardBgBean>>> call, Throwable t) {
				if (listener == null) {
					return;
				}
				listener.onFail(false, AppInfo.getContext().getString(R.string.server_err));
			}
		});
		return call;
	}
	/**
	 * page is sent exactly as given. The map is encrypted with encryptParams and the reply's data
	 * field is decrypted with decryptAES using the same second argument, so both literals have to
	 * change together.
	 */
	public Call doMyKeyboardList(String uname, String page,final OnMyKeyboardListListener mListener) {
		final HashMap<String, String> params = new HashMap<>(5);
		params.put("username", uname);
		params.put("page", page);
		params.put("method", "myKeyboard");
		params.put("event", "keyboard");
		params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
		Call<BaseEncryptData> call = RetrofitUtil.createYunApi().getMyKeyboardList(CryptoUtil.encryptParams(params, "officalNetworkSecret"));

		call.enqueue(new Callback<BaseEncryptData>() {
			@Override
			public void onResponse(Call<BaseEncryptData> call, Response<BaseEncryptData> response) {
				if (!response.isSuccessful()) {
					// Cancelling the returned Call makes Retrofit report it here or in onFailure,
					// and the isCanceled checks keep a cancelled request from reaching the
					// listener as an error.
					if (mListener != null && !call.isCanceled()) {
						mListener.onKeyboardListFaile(AppInfo.getContext().getString(R.string.dl_the_server_is_busy));
					}
					return;
				}
				BaseEncryptData data = response.body();
				if(data ==null||data.getData() ==null){
					if (mListener != null && !call.isCanceled()) {
						mListener.onKeyboardListFaile(AppInfo.getContext().getString(R.string.dl_the_server_is_busy));
					}
					return ;
				}

				String jsonData = CryptoUtil.decryptAES(data.getData(), "officalNetworkSecret");
				// The decrypted text is parsed with Gson into the game stream module's ApiResponse
				// type, not the cloud module's ApiResponse imported above, which is why the name
				// is fully qualified.
				com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.ApiResponse<List<KeyboardConfigNew>> res = new Gson().fromJson(jsonData, new TypeToken<com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.ApiResponse<List<KeyboardConfigNew>>>(){}.getType());

				if (mListener != null && !call.isCanceled()) {
					if(res==null) {
						mListener.onKeyboardListFaile(AppInfo.getContext().getString(R.string.dl_the_server_is_busy));
						return;
					}
					if (res.isSuccess()) {
						mListener.onKeyboardListSuccess(res.getData());
					} else {
						// A reply the server marked unsuccessful passes the server's own message
						// through, unlike the transport failures above, which use the fixed busy
						// string.
						mListener.onKeyboardListFaile(res.getMsg());
					}
				}
			}

			@Override
			public void onFailure(Call<BaseEncryptData> call, Throwable t) {
				if (mListener != null && !call.isCanceled()) {
					mListener.onKeyboardListFaile(AppInfo.getContext().getString(R.string.server_err));
				}

			}
		});
		return call;
	}

}
