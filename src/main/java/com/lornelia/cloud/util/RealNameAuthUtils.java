/*
 * Runs a two-step real-name check. First it fetches the real-name config and saves its copywriting
 * as the reward text, or an empty text if the call fails. Then, whichever way that ends, it
 * queries the minors switch for the given type and reports through AuthCallback whether to show an
 * auth dialog, whether to force it and whether to show the button. In some outcomes it also posts
 * an all-zero MinorsCheckBean on RxEventBus.
 */
package com.lornelia.cloud.util;

import com.lornelia.cloud.bean.MinorsCheckBean;
import com.lornelia.cloud.bean.RealNameConfigBean;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.data.io.CommonErrRes;

import io.reactivex.annotations.NonNull;

public class RealNameAuthUtils {
	static void saveRewardContent(String rewardContent) {
	    saveRealNameRewardContent(rewardContent);
	}

	private static void saveRealNameRewardContent(String rewardContent) {
		SpUtils.putValue("KEY_REAL_NAME_REWARD_CONTENT", rewardContent);
	}

	public interface AuthCallback {
		void onAuthResult(boolean showDialog, boolean forceAuth, boolean goneBtn, String tips);
	}

	public static void checkRealNameAuth(int type, AuthCallback callback) {
		RxResponseUtil.subscribeResponse(ApiProvider.INSTANCE.getBusinessCenterApi().getRealNameConfig(),
				new CommonSubscriber<ApiResult<RealNameConfigBean>>() {
					@Override
					public void onNext(@NonNull ApiResult<RealNameConfigBean> result) {
						if (200 == result.getStatus()) {
							saveRewardContent(result.getValue().getCopywriting());
						} else {
							saveRewardContent("");
						}
						// The minors check is called from both onNext and onError, so it runs
						// whether or not the config request succeeds.
						checkMinorsSwitch(type, callback);

					}

					@Override
					public void onError(Throwable t) {
						super.onError(t);
						saveRewardContent("");
						checkMinorsSwitch(type, callback);
					}
				});
	}

	private static void checkMinorsSwitch(int type, AuthCallback callback) {
		RxResponseUtil.subscribeResponse(ApiProvider.INSTANCE.getBusinessCenterApi().checkMinorsSwitch(type),
				new CommonSubscriber<ApiResult<MinorsCheckBean>>() {
					@Override
					public void onNext(@NonNull ApiResult<MinorsCheckBean> result) {
						// A reply with no value posts an all-zero MinorsCheckBean and returns
						// without calling the callback.
						if (result.requireValue() == null) {
							RxEventBus.getInstance().post(new MinorsCheckBean(0,
									0, 0, 0));
							return;
						}
						MinorsCheckBean value = result.requireValue();
						int auth_display = value.getAuth_display();
						int is_auth = value.is_auth();
						int force_auth = value.getForce_auth();
						value.getAuth_restrict();
						// Any positive is_auth counts as already verified: the callback gets all
						// false and empty tips, and a zeroed bean is posted. Otherwise showDialog
						// and forceAuth are true only for a value of exactly 1. For example,
						// auth_display 1 with force_auth 0 asks for a dialog that can be skipped,
						// with goneBtn true and the fixed notice as tips.
						if (is_auth > 0) {
							//已经实名
							callback.onAuthResult(false, false, false, "");
							RxEventBus.getInstance().post(new MinorsCheckBean(0,
									0, 0, 0));
							return;
						}
						callback.onAuthResult(1 == auth_display, 1 == force_auth,
								true, "根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》，未实名账号无法进行游戏和充值。请尽快完成实名认证，拥有完整的游戏体验。");
					}

					@Override
					protected void handleCommonErrRes(CommonErrRes err) {
						super.handleCommonErrRes(err);
						// A null error posts a zeroed bean and reports no dialog. Code 200000 asks
						// for a forced dialog carrying the server message, and 200001 for an
						// unforced one with goneBtn false. Any other code calls no callback at
						// all.
						if (err == null) {
							RxEventBus.getInstance().post(new MinorsCheckBean(0, 0, 0, 0));
							callback.onAuthResult(false, false, false, "");
							return;
						}

						if (err.getCode() == 200000) {
							callback.onAuthResult(true, true, true, err.getMsg());
						} else if (err.getCode() == 200001) {
							callback.onAuthResult(true, false, false, err.getMsg());
						}
					}
				});
	}

}
