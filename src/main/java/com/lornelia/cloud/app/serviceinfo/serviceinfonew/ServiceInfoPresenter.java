/*
 * Presenter for a game detail page: each request method sends one network call through
 * addSubscribe or subscribeResponse, and its callback pushes the result to the attached view or
 * shows a toast. Most requests overwrite the shared productCode. The block check is a chain:
 * checkBlockGame stores a code and usually calls loadBlockOpen, which fills fangKuaiCode,
 * fangKuaiCheck and gamePostfix; handleBlockStatus later reads them. requestServiceInfo sets
 * productChanged and keeps serviceInfoNew, and requestServiceDetail creates or re-initialises the
 * ConnectController that the server actions and setSwitchStates need. updateServiceState checks
 * the game status, then calls loadGameConfig, which calls setSwitchStates.
 */
package com.lornelia.cloud.app.serviceinfo.serviceinfonew;

import android.text.TextUtils;

import com.bumptech.glide.request.target.Target;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.R;
import com.lornelia.cloud.api.connection.ConnectController;
import com.lornelia.cloud.app.accountassistant.bean.GameConfigAccount;
import com.lornelia.cloud.app.accountassistant.bean.StatusBean;
import com.lornelia.cloud.app.accountassistant.util.AccountAssistantStore;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.bean.BannerBean;
import com.lornelia.cloud.bean.CommentsListBean;
import com.lornelia.cloud.bean.DurationRankBean;
import com.lornelia.cloud.bean.ExpandOneKeyBean;
import com.lornelia.cloud.bean.ExpandStartListBean;
import com.lornelia.cloud.bean.FangkuaiCheckBean;
import com.lornelia.cloud.bean.HotLive;
import com.lornelia.cloud.bean.InformationBean;
import com.lornelia.cloud.bean.ListBean;
import com.lornelia.cloud.bean.MineCommentBean;
import com.lornelia.cloud.bean.ServiceInfo;
import com.lornelia.cloud.bean.ServiceInfoAd;
import com.lornelia.cloud.bean.ServiceInfoNew;
import com.lornelia.cloud.bean.ServiceRecommendedBean;
import com.lornelia.cloud.bean.ShareTaskBean;
import com.lornelia.cloud.bean.WebUnifiedBean;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.components.ServiceHelper;
import com.lornelia.cloud.core.base.BasePresenter;
import com.lornelia.cloud.data.io.CommonErrRes;
import com.lornelia.cloud.data.io.connection.ServerConnectionRes;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.util.GlideImageLoader;
import com.lornelia.cloud.util.LiveAuthManager;
import com.lornelia.cloud.util.PartnerManager;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.dlbaselib.util.ToastUtils;
import com.lornelia.gamestream.core.bean.GameAccountInfo;
import com.lornelia.gamestream.core.utils.ParseUtils;
import com.lornelia.gamestream.core.widget.tip.ToastHelper;
import com.lanvivia.voicemodel.callback.DataCallback;
import com.lanvivia.voicemodel.model.GameGroupModel;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.presenter.GameGroupPresenter;
import com.lanvivia.voicemodel.utils.ParseUtil;
import com.lanvivia.voicemodel.utils.RequestUtils;
import com.lanvivia.voicemodel.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.annotations.NonNull;

/**
 * Presenter of the service (game) detail page.
 */
public class ServiceInfoPresenter extends BasePresenter<ServiceInfoContract.ServiceInfoDataView> implements
		ServiceInfoContract.Presenter {

	/**
	 * Last product code handed to this presenter, overwritten by most request methods;
	 * requestServerConnection needs it non-empty, and requestServiceInfo compares against it
	 * before replacing it.
	 */
	private String productCode;
	/**
	 * Null until requestServiceDetail first succeeds; every method that delegates to it returns
	 * early while it is null.
	 */
	private ConnectController connectionManager;
	/**
	 * Latest successful server-connection response, stored even when the view has gone; the
	 * controller callback's isConnecting reads its op_type.
	 */
	private ServerConnectionRes serverConnection;
	/**
	 * Detail loaded by requestServiceDetail; loadBlockOpen reads its old postfix and writes the
	 * new one into it when it exists.
	 */
	private ServiceInfo serviceInfo;
	private ServiceInfoNew serviceInfoNew;
	/**
	 * Written only by requestServiceInfo and never cleared here, so it keeps its last value across
	 * repeated requestServiceDetail calls.
	 */
	private boolean productChanged;
	/**
	 * Starts at 200 so handleBlockStatus lets a launch through before any check result has arrived;
	 * loadBlockOpen also falls back to 200 when its request fails.
	 */
	private int fangKuaiCode = 200;
	/**
	 * Null until the block-open query returns a value; handleBlockStatus reads its URL for code 108.
	 */
	private FangkuaiCheckBean fangKuaiCheck = null;
	/**
	 * Joined postfix from the last block-open result with code 200; copied into each newly fetched
	 * serviceInfo, and stays empty until such a result arrives.
	 */
	private String gamePostfix = "";
	/**
	 * Supplied from outside through setGroupChat; used by requestGameGroup and joinGameGroup.
	 */
	private GameGroupPresenter groupChat;

	public void setGroupChat(GameGroupPresenter groupChat) {
		this.groupChat = groupChat;
	}

	/**
	 * Stricter than the plain null check some callbacks use: a view whose context is already null
	 * also counts as gone.
	 */
	private boolean isViewGone() {
		return null == view || null == view.getContext();
	}

	@Override
	public void deleteComment(int id) {
		// Only status 200 reaches showDeleteResult, and always with true; any other status or a
		// request error only shows the server's message.
		addSubscribe(getGatewayApi().deleteComment(id), new CommonSubscriber<ApiResult<Object>>() {
			@Override
			public void onNext(ApiResult<Object> respResult) {
				if (null == view) return;
				if (200 == respResult.getStatus()) {
					view.showDeleteResult(true);
				} else {
					ToastUtil.show(respResult.getMessage());
				}

			}

			@Override
			protected void handleCommonErrRes(CommonErrRes commonErrRes) {
				super.handleCommonErrRes(commonErrRes);
				if (null == view) return;
				ToastUtil.show(commonErrRes.getMsg());
			}
		});
	}

	@Override
	public void likeComment(int id) {
		// Same pattern as deleteComment: status 200 calls showLikeResult(true), anything else
		// toasts the message.
		addSubscribe(getGatewayApi().giveOrCancelLike(id), new CommonSubscriber<ApiResult<Object>>() {
			@Override
			public void onNext(ApiResult<Object> objectRespResult) {
				if (null == view) return;
				if (200 == objectRespResult.getStatus()) {
					view.showLikeResult(true);
				} else {
					ToastUtil.show(objectRespResult.getMessage());
				}
			}

			@Override
			protected void handleCommonErrRes(CommonErrRes commonErrRes) {
				super.handleCommonErrRes(commonErrRes);
				if (null == view) {
					return;
				}
				ToastUtil.show(commonErrRes.getMsg());
			}
		});

	}

	@Override
	public void switchOneKeyExpand(String productCode, int isOpen) {
		// Both values go as strings, so isOpen 1 is sent as "1".
		Map<String, String> map = new HashMap<>(2);
		map.put("product_code", productCode);
		map.put("is_open", String.valueOf(isOpen));
		addSubscribe(getBusinessCenterApi().oneKeyOpenOrClose(map), new CommonSubscriber<ApiResult<ExpandOneKeyBean>>() {
			@Override
			public void onNext(@NonNull ApiResult<ExpandOneKeyBean> resp) {
				// A non-200 status is dropped silently; only the error path shows a toast.
				if (null == view || resp.getStatus() != 200) return;
				view.showOneKeyExpand(resp.requireValue());
			}

			@Override
			protected void handleCommonErrRes(CommonErrRes commonErrRes) {
				super.handleCommonErrRes(commonErrRes);
				if (null != commonErrRes) {
					ToastUtil.show(commonErrRes.getMsg());
				}
			}

		});
	}


	@Override
	public void switchExpandGoods(String goodId, int isOpen) {
		Map<String, String> map = new HashMap<>(2);
		map.put("goods_id", goodId);
		map.put("is_open", String.valueOf(isOpen));
		addSubscribe(getBusinessCenterApi().startGame(map), new CommonSubscriber<ApiResult<Object>>() {
			@Override
			public void onNext(@NonNull ApiResult<Object> resp) {
				if (null == view) return;
				// A toast appears only for status 200 with isOpen 1; every other case calls
				// uncheckExpandSelection(false). Example: isOpen 0 with status 200 still unchecks
				// the selection.
				if (resp.getStatus() == 200 && isOpen == 1) {
					ToastUtil.show("已开启");
				} else {
					view.uncheckExpandSelection(false);
				}
			}

			@Override
			protected void handleCommonErrRes(CommonErrRes commonErrRes) {
				super.handleCommonErrRes(commonErrRes);
				if (null == view) return;
				view.uncheckExpandSelection(false);
				if (null != commonErrRes) {
					ToastUtil.show(commonErrRes.getMsg());
				}

			}
		});
	}

	@Override
	public void requestExpandStartList(String productCode) {
		addSubscribe(getBusinessCenterApi().getExpandStartList(productCode), new CommonSubscriber<ApiResult<ExpandStartListBean>>() {
			@Override
			public void onNext(@NonNull ApiResult<ExpandStartListBean> resp) {
				// The fixed error toast also appears when the view is gone, since both conditions
				// share this branch.
				if (null == view || resp.getStatus() != 200) {
					ToastUtil.show("系统异常，请稍后访问");
					return;
				}
				view.showStartList(resp.requireValue());
			}

			@Override
			protected void handleCommonErrRes(CommonErrRes commonErrRes) {
				super.handleCommonErrRes(commonErrRes);
				if (null != commonErrRes) {
					ToastUtil.show(commonErrRes.getMsg());
				}
			}
		});
	}

	@Override
	public void requestGameGroup(String productCode) {
		this.productCode = productCode;
		// Strips the "PRODUCT" text and runs the rest through ParseUtil.toInt before making it a
		// string again, so "PRODUCT123" is handed on as the toInt result of "123".
		String game_code = String.valueOf(ParseUtil.toInt(productCode.replace("PRODUCT", "")));
		// groupChat must be set through setGroupChat before this or joinGameGroup is called.
		groupChat.getGameGroup(game_code, new GameGroupPresenter.GameGroupCallback() {
			@Override
			public void onResult(GameGroupModel gameGroupModel) {
				// The group result comes back through a callback rather than addSubscribe, so the
				// view is checked here before use.
				if (isViewGone()) return;
				view.showGameGroup(gameGroupModel);
			}
		});
	}

	@Override
	public void joinGameGroup(String groupId, String productCode) {
		this.productCode = productCode;
		String game_code = String.valueOf(ParseUtil.toInt(productCode.replace("PRODUCT", "")));
		// This call uses the voicemodel module's own subscriber type, whose result reports a code
		// rather than a status.
		groupChat.joinGameGroup(groupId, game_code, new com.lanvivia.voicemodel.component.CommonSubscriber<RespResult<Object>>() {
			@Override
			public void onError(Throwable e) {
				super.onError(e);
				if (isViewGone()) return;
				view.showJoinGroupResult(groupId, false);
			}

			@Override
			public void onNext(RespResult<Object> objectRespResult) {
				if (isViewGone()) return;
				// Code 100 counts as success here, not 200; any other code and any error report
				// false for the same groupId.
				if (objectRespResult.getCode() == 100) {
					view.showJoinGroupResult(groupId, true);
				} else {
					ToastUtil.show(objectRespResult.getMessage());
					view.showJoinGroupResult(groupId, false);
				}
			}
		});
	}

	@Override
	public void requestBanners(String productCode) {
		this.productCode = productCode;
		// Banners are shown only for a non-empty result with status 200; any other result leaves
		// the view untouched.
		addSubscribe(getBusinessCenterApi().getServiceBanner("2", productCode, PartnerManager.getChannelId()),
				new CommonSubscriber<ApiResult<ListBean<BannerBean>>>() {
					@Override
					public void onNext(ApiResult<ListBean<BannerBean>> result) {
						if (isViewGone() || result.isEmpty() || 200 != result.getStatus()) return;
						view.showBanners(result.requireValue());
					}

					// Only the base handling runs; errors change nothing on screen.
					@Override
					protected void handleCommonErrRes(CommonErrRes commonErrRes) {
						super.handleCommonErrRes(commonErrRes);
					}
				});
	}

	@Override
	public void requestRecommended(String productCode) {
		this.productCode = productCode;
		addSubscribe(getBusinessCenterApi().getServiceRecommended("2", productCode, PartnerManager.getChannelId()),
				new CommonSubscriber<ApiResult<ListBean<ServiceRecommendedBean>>>() {
					@Override
					public void onNext(ApiResult<ListBean<ServiceRecommendedBean>> result) {
						// Same rule as banners: only a non-empty result with status 200 is
						// forwarded.
						if (isViewGone()) return;
						if (!result.isEmpty() && 200 == result.getStatus()) {
							view.showRecommended(result.requireValue());
						}
					}

					@Override
					protected void handleCommonErrRes(CommonErrRes commonErrRes) {
						super.handleCommonErrRes(commonErrRes);
					}
				});
	}


	@Override
	public void requestHotLives(String productCode) {
		this.productCode = productCode;
		addSubscribe(getBusinessCenterApi().getLiveRecommended(productCode,
				PartnerManager.getChannelId(), "1"),
				new CommonSubscriber<ApiResult<ListBean<HotLive>>>() {
					@Override
					public void onNext(ApiResult<ListBean<HotLive>> result) {
						// Unlike the banner and recommendation callbacks, this one checks only
						// that the view is non-null, not its context.
						if (null == view) return;
						if (!result.isEmpty() && 200 == result.getStatus()) {
							view.showHotLives(result.requireValue());
						}
					}

					@Override
					protected void handleCommonErrRes(CommonErrRes commonErrRes) {
						super.handleCommonErrRes(commonErrRes);
					}
				});
	}


	@Override
	public void requestComments(String productCode) {
		this.productCode = productCode;

		addSubscribe(getBusinessCenterApi().getCommentsList("2", productCode),
				new CommonSubscriber<ApiResult<ListBean<CommentsListBean>>>() {
					@Override
					public void onNext(ApiResult<ListBean<CommentsListBean>> result) {
						if (null == view) return;
						// Any result that is not a non-empty status 200 sends null to
						// showCommentList, and so does a request error, so the view always hears
						// back once it is attached.
						if (!result.isEmpty() && 200 == result.getStatus()) {
							view.showCommentList(result.requireValue());
						} else {
							view.showCommentList(null);
						}
					}

					@Override
					protected void handleCommonErrRes(CommonErrRes commonErrRes) {
						super.handleCommonErrRes(commonErrRes);
						if (null == view) return;
						view.showCommentList(null);
					}
				});
	}

	@Override
	public void requestMineComment(String productCode) {
		this.productCode = productCode;

		addSubscribe(getBusinessCenterApi().getMineComment("2", productCode),
				new CommonSubscriber<ApiResult<MineCommentBean>>() {
					@Override
					public void onNext(ApiResult<MineCommentBean> result) {
						if (null == view) return;
						if (!result.isEmpty() && 200 == result.getStatus()) {
							// Only the info part of the bean is passed on to the view.
							view.showComments(result.requireValue().getInfo());
						} else {
							// The fixed fallback text is used when the server message is empty or
							// missing; the error path below uses the same rule.
							ToastUtil.show(StringUtils.isEmpty(result.getMessage()) ? "稍后重试" : result.getMessage());
						}
					}

					@Override
					protected void handleCommonErrRes(CommonErrRes commonErrRes) {
						super.handleCommonErrRes(commonErrRes);
						if (null == view) return;
						ToastUtil.show(StringUtils.isEmpty(commonErrRes.getMsg()) ? "稍后重试" : commonErrRes.getMsg());
					}
				});
	}

	@Override
	public void requestInformation(String productCode) {
		// The response comes as a plain Object, and the final false argument is passed to
		// addSubscribe as given.
		addSubscribe(RequestUtils.getGameInformation(productCode, 1, 3), new CommonSubscriber<Object>() {
			@Override
			public void onNext(@NonNull Object jsonObject) {
				if (isViewGone()) return;
				// Converts the untyped response by serialising it to JSON with Gson and parsing
				// that JSON again as InformationBean.
				InformationBean informationBean = GsonHelper.getGson()
						.fromJson(GsonHelper.getGson().toJson(jsonObject), InformationBean.class);
				// A null parse result is dropped without telling the view.
				if (informationBean == null) {
					return;
				}
				view.showInformation(informationBean);
			}
		}, false);
	}

	@Override
	public void applyGroupChat(String productCode) {
		this.productCode = productCode;
		Map<String, String> map = new HashMap<>(1);
		map.put("product_code", productCode);
		addSubscribe(getBusinessCenterApi().applyGroupChat(map), new CommonSubscriber<ApiResult<Object>>() {
			@Override
			public void onNext(ApiResult<Object> objectRespResult) {
				if (null == view) return;
				// Success needs a non-empty result as well as status 200; otherwise the server
				// message is shown.
				if (!objectRespResult.isEmpty() && 200 == objectRespResult.getStatus()) {
					ToastUtil.show("申请成功");
					return;
				}
				ToastUtil.show(objectRespResult.getMessage());
			}

			@Override
			protected void handleCommonErrRes(CommonErrRes commonErrRes) {
				super.handleCommonErrRes(commonErrRes);
				// This error toast runs without checking whether the view is still attached.
				ToastUtil.show(commonErrRes.getMsg());
			}
		});
	}

	@Override
	public void orderGame(String productCode) {
		this.productCode = productCode;
		Map<String, String> map = new HashMap<>(1);
		map.put("product_code", productCode);
		addSubscribe(getBusinessCenterApi().orderGame(map), new CommonSubscriber<ApiResult<Object>>() {
			@Override
			public void onNext(ApiResult<Object> objectRespResult) {
				if (null == view) return;
				// Only status 200 reaches the view, and always with true; other statuses toast the
				// message.
				if (200 == objectRespResult.getStatus()) {
					view.showOrderResult(true);
				} else {
					ToastUtil.show(objectRespResult.getMessage());
				}
			}

			@Override
			protected void handleCommonErrRes(CommonErrRes commonErrRes) {
				super.handleCommonErrRes(commonErrRes);
				ToastUtil.show(commonErrRes.getMsg());
			}
		});
	}

	@Override
	public void reportShareTask() {
		Map<String, String> map = new HashMap<>(1);
		map.put("task_type", "1");
		addSubscribe(getGatewayApi().shareTask(map), new CommonSubscriber<ApiResult<ShareTaskBean>>() {
			@Override
			public void onNext(ApiResult<ShareTaskBean> shareTaskBeanRespResult) {
				// A missing value or a false is_success ends here; no view is touched, so no view
				// check is needed.
				if (null == shareTaskBeanRespResult.getValue() || !shareTaskBeanRespResult.getValue().isIs_success()) {
					return;
				}
				// the hint is shown only once per user
				if (!SpUtils.getValue(SpUtils.getValue("UserPhoneNum", "") + "sp_share_task_game",
						false)) {
					ToastUtil.show(ResourceUtils.getStringRes(R.string.share_tip_e));
				}
				// The flag key is the stored phone number followed by a fixed suffix, e.g. stored
				// "X" gives "Xsp_share_task_game"; with no stored number every user shares
				// "sp_share_task_game". It is set after each success, so later successes find it
				// true.
				SpUtils.putValue(SpUtils.getValue("UserPhoneNum", "") + "sp_share_task_game", true);
			}
		});

	}

	/**
	 * Fetches the block-open data for a product, called from checkBlockGame; it fills
	 * fangKuaiCheck and fangKuaiCode, and for code 200 spreads the new postfix to serviceInfo, the
	 * view and the stored game config.
	 */
	private void loadBlockOpen(String productCode) {
		addSubscribe(getBusinessCenterApi().getBlockOpenId(productCode),
				new CommonSubscriber<ApiResult<FangkuaiCheckBean>>() {
					@Override
					public void onNext(@NonNull ApiResult<FangkuaiCheckBean> fangkuaiCheckBeanApiResult) {
						// The stored bean is replaced even by null; fangKuaiCode then keeps its
						// earlier value.
						fangKuaiCheck = fangkuaiCheckBeanApiResult.getValue();
						if (null != fangKuaiCheck) {
							fangKuaiCode = fangKuaiCheck.getCode();
							// Postfix and config updates happen only for code 200; other codes are
							// stored in fangKuaiCode and left for handleBlockStatus to handle.
							if (fangKuaiCode == 200) {
								// Read before the postfix is overwritten, so the stored config is
								// updated only when the page had no postfix yet; a null
								// serviceInfo counts as empty.
								String preGamePostfix = (serviceInfo == null ? "" : serviceInfo.getGame_postfix());
								// The postfix list from the response is joined into one string by
								// ParseUtils.listToString.
								gamePostfix = ParseUtils.listToString(fangKuaiCheck.getGameInfo().getGame_postfix());
								if (serviceInfo != null) {
									serviceInfo.setGame_postfix(gamePostfix);
								}
								if (null != view) {
									view.setGamePostfix(gamePostfix);
								}
								if (StringUtils.isBlank(preGamePostfix)) {
									// Without a stored config for this product nothing is saved.
									GameAccountInfo accountInfo = AccountAssistantStore.getConfigGame(productCode);
									if (accountInfo != null) {
										accountInfo.setGame_postfix(gamePostfix);
										AccountAssistantStore.updateGameConfig(accountInfo, productCode);
									}
								}
							}
						}
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						// fangKuaiCheck keeps whatever it held before the failed request.
						fangKuaiCode = 200;
					}
				});
	}

	@Override
	public void checkBlockGame(String productCode) {
		this.productCode = productCode;
		addSubscribe(getBusinessCenterApi().fangKuaiGameCheck(productCode), new CommonSubscriber<ApiResult<FangkuaiCheckBean>>() {
			@Override
			public void onNext(ApiResult<FangkuaiCheckBean> fangkuaiCheckBeanApiResult) {
				// A detached view or a null value drops the result, leaving fangKuaiCode at its
				// earlier value.
				if (null == view || null == fangkuaiCheckBeanApiResult.getValue()) return;
				// Store the code before anything else so handleBlockStatus sees it at once; the
				// block-open query runs for every code except 102.
				fangKuaiCode = fangkuaiCheckBeanApiResult.getValue().getCode();
				if (102 != fangkuaiCheckBeanApiResult.getValue().getCode()) {
					loadBlockOpen(productCode);
				}
			}

			@Override
			protected void handleCommonErrRes(CommonErrRes commonErrRes) {
				super.handleCommonErrRes(commonErrRes);
				// Shown whether or not the view is still attached.
				ToastUtil.show(commonErrRes.getMsg());
			}
		});
	}

	@Override
	public void requestServiceInfo(String productCode) {
		// Compare with the previous product code before overwriting it; requestServiceDetail reads this
		// flag to decide whether the connection controller must be initialised again for a new
		// product.
		productChanged = !TextUtils.equals(productCode, this.productCode);
		this.productCode = productCode;
		addSubscribe(getBusinessCenterApi().getServiceBaseInfo("2", productCode, PartnerManager.getChannelId()),
				new CommonSubscriber<ApiResult<ServiceInfoNew>>() {
					@Override
					public void onNext(ApiResult<ServiceInfoNew> serviceInfoNewRespResult) {
						if (null == view) return;
						// Called before the result is checked, so the loading state is cleared on
						// both success and failure.
						view.hideLoading();
						// An empty or non-200 result shows the generic server error and sends null
						// to the view.
						if (serviceInfoNewRespResult.isEmpty() || 200 != serviceInfoNewRespResult.getStatus()) {
							ToastUtils.showAlertSnackbar(ResourceUtils.getStringRes(R.string.server_err));
							view.showServiceInfo(null);
							return;
						}

						// Kept for setSwitchStates, which reads the icon fields from it; without a
						// successful requestServiceInfo it stores no floating icon.
						serviceInfoNew = serviceInfoNewRespResult.requireValue();
						view.showServiceInfo(serviceInfoNewRespResult.requireValue());
					}

					@Override
					protected void handleCommonErrRes(CommonErrRes commonErrRes) {
						super.handleCommonErrRes(commonErrRes);
						if (null == view) return;
						view.hideLoading();
						// Code 102 shows the server message and sends null to the view; codes
						// 100012 and 100013 only toast; any other code gets just the base
						// handling.
						if (102 == commonErrRes.getCode()) {
							ToastUtils.showAlertSnackbar(commonErrRes.getMsg());
							view.showServiceInfo(null);
						}
						if (null != commonErrRes && (100012 == commonErrRes.getCode() || 100013 == commonErrRes.getCode())) {
							ToastUtil.show(commonErrRes.getMsg());
						}
					}
				});
	}


	@Override
	public void requestDurationRank(String productCode) {
		this.productCode = productCode;
		addSubscribe(getBusinessCenterApi().getServiceUseTimeRank(productCode), new CommonSubscriber<ApiResult<ListBean<DurationRankBean>>>() {
			@Override
			public void onNext(ApiResult<ListBean<DurationRankBean>> listBeanRespResult) {
				if (null == view) return;
				// Only a non-empty status 200 result is shown; errors update nothing.
				if (!listBeanRespResult.isEmpty() && 200 == listBeanRespResult.getStatus()) {
					view.showDurationRank(listBeanRespResult.requireValue());
				}
			}

			@Override
			protected void handleCommonErrRes(CommonErrRes commonErrRes) {
				super.handleCommonErrRes(commonErrRes);
			}
		});
	}

	@Override
	public void replaceServer(String cid) {
		// The connection controller exists only after requestServiceDetail has loaded service info; until
		// then these calls do nothing.
		if (null == connectionManager) return;
		connectionManager.replaceServer(cid);
	}

	@Override
	public void restartServer(String cid) {
		// Same rule as replaceServer: without a controller the call does nothing.
		if (null == connectionManager) return;
		connectionManager.restartServer(cid);
	}

	@Override
	public void switchServer(String type) {
		// Delegates the type unchanged to the controller once it exists.
		if (null == connectionManager) return;
		connectionManager.switchServer(type);
	}

	@Override
	public void requestServerConnection() {
		// Needs productCode from an earlier request; with none set, no request is sent.
		if (TextUtils.isEmpty(productCode)) return;
		addSubscribe(getBcApi().serverConnection(productCode, PartnerManager.getPartnerId()),
				new CommonSubscriber<ApiResult<ServerConnectionRes>>() {
					@Override
					public void onNext(ApiResult<ServerConnectionRes> result) {
						// The response is kept before the view check, so the controller's
						// isConnecting reads the newest value even when nothing is on screen.
						if (null == result.requireValue()) return;
						serverConnection = result.requireValue();
						if (null == view) return;
						view.showConnection(serverConnection);
					}

					@Override
					protected void handleCommonErrRes(CommonErrRes commonErrRes) {
						super.handleCommonErrRes(commonErrRes);
						if (null == view) return;
						// Code 100003 sets the server state to (true, false) and ends handling.
						if (commonErrRes.getCode() == 100003) {
							view.showServerState(true, false);
							return;
						}
						// Code 102 shows the server message, or the off-the-shelf text when it is
						// empty, and clears the connection view.
						if (null != commonErrRes && 102 == commonErrRes.getCode()) {
							ToastUtils.showAlertSnackbar(StringUtils.isEmpty(commonErrRes.getMsg()) ? ResourceUtils.getStringRes(R.string.game_is_off_the_shelf) : commonErrRes.getMsg());
							view.showConnection(null);
							return;
						}
						if (null != commonErrRes && (100012 == commonErrRes.getCode() || 100013 == commonErrRes.getCode())) {
							ToastUtil.show(commonErrRes.getMsg());
							// For codes 100012 and 100013 the connection is cleared only when the
							// view is a NewServiceInfoActivity.
							if (view instanceof NewServiceInfoActivity) {
								((NewServiceInfoActivity) view).showConnection(null);
							}
						}
					}
				});
	}

	@Override
	public void showLink(String hitText) {

	}

	@Override
	public void updateServiceState(boolean isWaitting, boolean isLiving, boolean isConnected, int mCurrentTabCount, boolean isBriefServer, String productCode) {
		this.productCode = productCode;
		// The product code is also saved to shared preferences under "my_current_product_code".
		SpUtils.putValue("my_current_product_code", productCode);
		GameAccountInfo gameConfig = AccountAssistantStore.getSelectedGameService(viewActivity, productCode);
		// Without a selected config, or with gcode 0, no request is made. The mode is "3" for a
		// brief server, else "1" when connected, else "0"; e.g. not brief and connected gives "1".
		if (gameConfig == null || gameConfig.getGcode() == 0) {
			String toggleMode = isBriefServer ? "3" : isConnected
					? "1" : "0";
			setSwitchStates(toggleMode, isLiving, isBriefServer, isWaitting);
			return;
		}
		// The saved "current_game_code" wins, with the config's gcode as default; a saved 0 falls
		// back, e.g. saved 0 and config gcode 57 gives 57.
		int saveGcode = SpUtils.getValue("current_game_code", gameConfig.getGcode());
		if (saveGcode == 0) {
			saveGcode = gameConfig.getGcode();
		}
		subscribeResponse(getGatewayApi().getGameStatus(saveGcode), new CommonSubscriber<ApiResult<StatusBean>>() {
			@Override
			public void onNext(ApiResult<StatusBean> result) {
				if (null == view) return;
				// An empty result or status 1 goes on to loadGameConfig; any other status shows
				// the off-shelf message and stops there.
				if (result.isEmpty() || result.requireValue().getStatus() == 1) {
					loadGameConfig(isWaitting, isLiving, isConnected, gameConfig, mCurrentTabCount, isBriefServer, productCode);
				} else {
					ToastHelper.getInstance().show(viewActivity, viewActivity.getResources().getString(R.string.game_off_shelf));
				}
			}

			@Override
			protected void handleCommonErrRes(CommonErrRes commonErrRes) {
				super.handleCommonErrRes(commonErrRes);
				if (null == view) return;
				ToastUtil.show(commonErrRes.getMsg());
			}
		}, true);

	}

	/**
	 * Compares the stored config's version with the server's, refreshes the stored entries when
	 * the server has a newer one, then applies switch states through setSwitchStates.
	 */
	private void loadGameConfig(boolean isWaitting, boolean isLiving, boolean isConnected, GameAccountInfo
			gameConfig, int mCurrentTabCount, boolean isBriefServer, String productCode) {
		this.productCode = productCode;
		// A null config skips the request and applies the switch states with the same mode rule as
		// updateServiceState.
		if (null == gameConfig) {
			String toggleMode = isBriefServer ? "3" : isConnected
					? "1" : "0";
			setSwitchStates(toggleMode, isLiving, isBriefServer, isWaitting);
			return;
		}
		int saveGcode = SpUtils.getValue("current_game_code", gameConfig.getGcode());
		if (saveGcode == 0) {
			saveGcode = gameConfig.getGcode();
		}
		subscribeResponse(getGatewayApi().getGameConfigO(saveGcode), new CommonSubscriber<ApiResult<GameConfigAccount>>() {
			@Override
			public void onNext(ApiResult<GameConfigAccount> result) {
				if (null == view) return;
				GameConfigAccount gameConfigAccount = result.requireValue();
				// The refresh runs only with a server config and a non-empty local version, and
				// the versions are compared as integers, e.g. local "3" and server "5" refreshes,
				// "5" and "5" does not.
				if (gameConfigAccount != null && !StringUtils.isEmpty(gameConfig.getUpdateversion())) {
					if (Integer.parseInt(gameConfig.getUpdateversion()) < Integer.parseInt(gameConfigAccount.getVersion())) {
						GameAccountInfo gameAccountInfo = AccountAssistantStore.fillFromConfigAccount(gameConfig, gameConfigAccount);
						// The filled entry is stored under the presenter's current productCode,
						// while updateGameConfig uses this method's productCode argument.
						AccountAssistantStore.putSelectedGameService(view.getContext(), ServiceInfoPresenter.this.productCode, gameAccountInfo);
						AccountAssistantStore.updateGameConfig(gameConfig, productCode);
					}
				}
				// Reached whether or not a refresh happened, so the switch states are always
				// applied after a successful response.
				String toggleMode = isBriefServer ? "3" : isConnected
						? "1" : "0";
				setSwitchStates(toggleMode, isLiving, isBriefServer, isWaitting);
			}

			@Override
			protected void handleCommonErrRes(CommonErrRes commonErrRes) {
				super.handleCommonErrRes(commonErrRes);
				if (null == view) return;
				ToastUtil.show(commonErrRes.getMsg());
			}
		}, true);
	}


	@Override
	public void requestServiceDetail(String productCode) {
		this.productCode = productCode;
		addSubscribe(ServiceHelper.fetchServiceInfo(productCode), new CommonSubscriber<ApiResult<ServiceInfo>>() {
			@Override
			public void onNext(ApiResult<ServiceInfo> serviceInfoRespResult) {
				if (null == view) return;

				if (null == serviceInfoRespResult) {
					ToastUtils.showAlertSnackbar(ResourceUtils.getStringRes(R.string.server_err));
					return;
				}

				// A response without a value is dropped silently, after the snackbar check for a
				// null response.
				if (null == serviceInfoRespResult.requireValue()) {
					return;
				}
				serviceInfo = serviceInfoRespResult.requireValue();
				// Carries over a postfix that loadBlockOpen may already have found; if that result
				// comes later, loadBlockOpen writes it into this object instead.
				serviceInfo.setGame_postfix(gamePostfix);
				view.showServiceDetail(serviceInfo);
				// The product code is set on the object only after it has been shown, so the view
				// receives it without that field filled in here.
				serviceInfo.setProductcode(ServiceInfoPresenter.this.productCode);

				// One controller per presenter, created on first success. It is initialised again
				// only when requestServiceInfo saw a different product code.
				if (null == connectionManager || productChanged) {
					if (null == connectionManager) {
						connectionManager = new ConnectController();
					}
					connectionManager.init(viewActivity, ServiceInfoPresenter.this.productCode, serviceInfo, new ConnectController.ConnectionCallback() {
						@Override
						public boolean isConnecting() {
							// Counts as connecting only when a server-connection response exists
							// and its op_type is 1.
							return null != serverConnection && serverConnection.getOp_type() == 1;
						}

						@Override
						public void setState(boolean isConnected, boolean servicePreHit) {
							// Calls the view without a null check.
							view.showServerState(isConnected, servicePreHit);
						}

						@Override
						public void onRelogin() {
							// Fetches the detail again for the current product; the existing
							// controller is reused and re-initialised only when productChanged is
							// true.
							requestServiceDetail(ServiceInfoPresenter.this.productCode);
						}
					});
				}

				// The pop-up ad from the response is saved and its image preloaded.
				showAd(serviceInfoRespResult.requireValue().getPopUpInfo());
			}

			@Override
			protected void handleCommonErrRes(CommonErrRes commonErrRes) {
				super.handleCommonErrRes(commonErrRes);

				if (null == view) return;
				// Code 102 shows the server message, or the off-the-shelf text when it is empty,
				// and sends null detail; codes 100012 and 100013 only toast.
				if (null != commonErrRes && 102 == commonErrRes.getCode()) {
					ToastUtils.showAlertSnackbar(StringUtils.isEmpty(commonErrRes.getMsg()) ? ResourceUtils.getStringRes(R.string.game_is_off_the_shelf) : commonErrRes.getMsg());
					view.showServiceDetail(null);
				}
				if (null != commonErrRes && (100012 == commonErrRes.getCode() || 100013 == commonErrRes.getCode())) {
					ToastUtil.show(commonErrRes.getMsg());
				}

			}
		});
	}


	@Override
	public void requestShare(String productCode) {
		addSubscribe(getBusinessCenterApi().getWebUnified(productCode), new CommonSubscriber<ApiResult<WebUnifiedBean>>() {
			@Override
			public void onNext(@NonNull ApiResult<WebUnifiedBean> webUnifiedBeanApiResult) {
				if (null == view) return;
				// Status 200 passes the value's exists flag on; any other status or an error opens
				// the dialog decision with false.
				if (webUnifiedBeanApiResult.getStatus() == 200) {
					view.showShareDialog(webUnifiedBeanApiResult.requireValue().is_exists());
				} else {
					view.showShareDialog(false);
				}
			}

			@Override
			protected void handleCommonErrRes(CommonErrRes commonErrRes) {
				super.handleCommonErrRes(commonErrRes);
				if (null == view) return;
				view.showShareDialog(false);
			}
		});
	}

	@Override
	public void repairService(String serviceId, boolean needRequest) {
		// Forwards both arguments only once the controller exists.
		if (null == connectionManager) return;
		connectionManager.repairService(serviceId, needRequest);
	}

	private void showAd(ServiceInfoAd adInfo) {
		// The ad is saved even when null, so an older stored ad is replaced; the image is
		// preloaded at original size only when a picture URL exists.
		ConnectController.Companion.saveAd(adInfo);
		if (null == adInfo || null == adInfo.getPic_url()) {
			return;
		}
		GlideImageLoader.preloadSize(AppInfo.getContext(), adInfo.getPic_url(), Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
	}

	@Override
	public void setSwitchStates(String tabStatus, boolean isLiving, boolean isConnected, boolean isWaitting) {
		// Nothing happens without a controller. The floating icon URL is oss_url, a slash and
		// game_icon, e.g. "base" and "icon.png" give "base/icon.png", and it is saved only after
		// requestServiceInfo succeeded.
		if (null == connectionManager) return;
		if (null != serviceInfoNew) SpUtils.putValue("KEY_FLOATING_IMG_URL",
				serviceInfoNew.getInfo().getOss_url() + "/" + serviceInfoNew.getInfo().getGame_icon());
		connectionManager.requestConnect(isLiving, isConnected, isWaitting);
	}

	@Override
	public boolean handleBlockStatus(String productCode) {
		this.productCode = productCode;
		// Returns true only for codes 200 and 102. Code 100 opens a web page at a fetched redirect
		// URL, 4 shows the forbidden toast, 108 opens the stored check URL when one exists, and
		// each of these returns false.
		boolean canLoad = fangKuaiCode == 200 || fangKuaiCode == 102;
		switch (fangKuaiCode) {
			case 100:
				// The URL arrives later through the callback, so the page opens after this method
				// has already returned false.
				LiveAuthManager.getInstance().fetchRedirectUrl(new DataCallback<String>() {
					@Override
					public void callback(String url) {
						WebViewActivity.launch(viewActivity, "", url);
					}
				}, productCode);
				break;
			case 4:
				ToastUtil.show(ResourceUtils.getStringRes(R.string.dl_fangkuai_forbidden));
				break;
			case 108:
				if (fangKuaiCheck != null) {
					WebViewActivity.launch(viewActivity, "", fangKuaiCheck.getUrl());
				}
				break;
			default:
				break;
		}
		return canLoad;
	}
}
