/*
 * Prompt dialog that asks the user to enter or leave a discount period and, on confirm, shows the
 * loading text and sends the switch request. For SDK users (a stored flag or Constant.IS_ZSWK), a
 * partner consume confirmation is requested first and its partner_data is forwarded to the
 * discount period call. Other users call the discount period API directly with empty partner data.
 * Both listeners are built in showDiscountPeriodTipDialog, route errors into requesetError, and
 * are cancelled by tag and cleared in dismiss.
 */
package com.lornelia.gamestream.core.ui.dialog;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.db.SPController;
import com.lornelia.base.io.DLFailLog;
import com.lornelia.base.io.exception.DLException;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.api.SiteApi;
import com.lornelia.gamestream.core.api.listener.OnDiscountPeriodListener;
import com.lornelia.gamestream.core.api.listener.OnPartnerConsumeConfirmListener;
import com.lornelia.gamestream.core.constant.Constant;
import com.lornelia.gamestream.core.io.sessionapp.DiscountPeriodRes;
import com.lornelia.gamestream.core.io.sessionapp.PartnerConsumeConfirmRes;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;

/**
 * 进入优惠时段对话框
 */
public class DiscountPeriodTipDailog extends PromptDialog {
	/**
	 * 优惠时段，退出优惠时段
	 */
	public static final int DISCOUNT_PERIOD_TYPE_EXIT = 0;
	/**
	 * 优惠时段，进入优惠时段
	 */
	public static final int DISCOUNT_PERIOD_TYPE_ENTER = 1;
	/**
	 * 接口默认状态
	 */
	private static final int STATUS_DEFAUTL_STATUS = -1;
	/**
	 * 余额不足状态
	 */
	private static final int STATUS_INSUFFICIENT_BALANCE = 101;

	/**
	 * cid
	 */
	private String mCid;
	/**
	 * switch 值
	 */
	private int mSwitchType;
	/**
	 * 切换区间
	 */
	private OnDiscountPeriodListener mOnDiscountPeriodListener;
	/**
	 * Optional owner callback; it receives the success message via onTip and a notice on every
	 * dismiss.
	 */
	private OnOperateListener mOnOperateListener;
	private OnPartnerConsumeConfirmListener mOnPartnerConsumeConfirmListener;

	public DiscountPeriodTipDailog(@NonNull Context context) {
		super(context);
	}

	/**
	 * 显示优惠切换提示框
	 *
	 * @param message
	 * 		提示文示
	 */
	public void showDiscountPeriodTipDialog(String message, final GStreamApp gStreamApp, final int switch_type) {
		// Listeners are rebuilt on each show because dismiss sets them to null after cancelling
		// their requests; without this a second show would pass null listeners to SiteApi.
		initListener();
		mCid = gStreamApp.getCid();
		// Kept in a field because the SDK path may rewrite it before the later discountPeriod call
		// in the partner listener reads it.
		mSwitchType = switch_type;
		setContentText(message);
		setCancelClickListener(new OnPromptClickListener() {
			@Override
			public void onClick(PromptDialog dialog) {
				dialog.dismiss();
			}
		});
		setConfirmListener(new OnPromptClickListener() {

			@Override
			public void onClick(PromptDialog dialog) {
				// While a request runs, back presses are blocked and the text shows the loading
				// string; the response handlers set cancelable back to true.
				changePromptType(5);
				setCancelable(false);
				setContentText(getContext().getResources().getString(R.string.dl_loading));

				if (SPController.getInstance().getBooleanValue("key_is_sdk", false) || Constant.IS_ZSWK) {
					//sdk用户
					if (!TextUtils.isEmpty(gStreamApp.getProductCode())) {
						//switch_type 为 0 时，接口switch字段传值2
						if (mSwitchType == DISCOUNT_PERIOD_TYPE_EXIT) {
							// Example: an exit request (0) is sent as 2 to partnerConsumeConfirm,
							// and that rewritten 2 also reaches discountPeriod later through
							// mSwitchType.
							mSwitchType = 2;
						}
						SiteApi.getInstance().partnerConsumeConfirm(gStreamApp.getAccount(), gStreamApp.getChannelCode(), gStreamApp.getToken(),
								gStreamApp.getHandShake(), gStreamApp.getSignToken(),
								gStreamApp.getProductCode(), mSwitchType, mOnPartnerConsumeConfirmListener);
					} else {
						// Without a product code no request is made; the dialog keeps the loading
						// text but becomes cancelable with the cancel button hidden.
						setCancelable(true);
						showCancelButton(false);
					}
				} else {
					//非sdk用户
					SiteApi.getInstance().discountPeriod(gStreamApp.getCid(), switch_type, "", mOnDiscountPeriodListener);
				}

			}
		});
		show();
		setNoTitle();
		showCancelButton(true);
		changePromptType(0);
	}

	public void setOnOperateListener(OnOperateListener onOperateListener) {
		this.mOnOperateListener = onOperateListener;
	}

	private void initListener() {
		mOnDiscountPeriodListener = new OnDiscountPeriodListener() {

			@Override
			public void onDiscountPeriodSuccess(DiscountPeriodRes discountPeriodRes) {
				setCancelable(true);
				// A null response is reported with an empty message and status -1, so
				// requesetError falls back to the server-busy string.
				if (discountPeriodRes == null || !discountPeriodRes.isSuccess()) {
					requesetError(discountPeriodRes == null ? "" : discountPeriodRes.getMsg(), discountPeriodRes == null ? STATUS_DEFAUTL_STATUS : discountPeriodRes.getStatus());
				} else {
					// On success the server message goes to the operate listener and the dialog
					// closes with animation.
					if (mOnOperateListener != null)
						mOnOperateListener.onTip(discountPeriodRes.getMsg());
					dismissWithAnimation();
				}
			}

			@Override
			public void onDiscountPeriodFailed(DLFailLog failReason) {
				setCancelable(true);
				showCancelButton(false);
				// The failure's throwable is turned into a user-facing message through
				// DLException.
				DLException dlException = DLException.getException(getContext(), failReason.getThrowable());
				String errorMessage = dlException.getExceptionMsg();
				requesetError(errorMessage, STATUS_DEFAUTL_STATUS);
			}
		};
		mOnPartnerConsumeConfirmListener = new OnPartnerConsumeConfirmListener() {

			@Override
			public void onPartnerConsumeConfirmSuccess(PartnerConsumeConfirmRes partnerConsumeConfirmRes) {
				if (partnerConsumeConfirmRes.isSuccess()) {
					//partner_data不为空继续调接口
					PartnerConsumeConfirmRes.PartnerConsumeConfirmResponse response = partnerConsumeConfirmRes.getData();
					// The chain continues only when partner_data is non-empty; otherwise the
					// response message is shown as an error.
					if (response == null || TextUtils.isEmpty(response.getPartner_data())) {
						setCancelable(true);
						showCancelButton(false);
						requesetError(partnerConsumeConfirmRes.getMsg(), STATUS_DEFAUTL_STATUS);
					} else {
						// Second step of the SDK chain, using the cid and switch value saved at
						// show time, so its result arrives in mOnDiscountPeriodListener.
						SiteApi.getInstance().discountPeriod(mCid, mSwitchType, response.getPartner_data(), mOnDiscountPeriodListener);
					}
				} else {
					setCancelable(true);
					showCancelButton(false);
					requesetError(partnerConsumeConfirmRes.getMsg(), STATUS_DEFAUTL_STATUS);
				}
			}

			@Override
			public void onPartnerConsumeConfirmFialed(DLFailLog failReason) {
				setCancelable(true);
				showCancelButton(false);
				DLException dlException = DLException.getException(getContext(), failReason.getThrowable());
				String errorMsg = dlException.getExceptionMsg();
				requesetError(errorMsg, STATUS_DEFAUTL_STATUS);
			}
		};
	}

	/**
	 * 请求报错
	 *
	 * @param msg
	 * 		错误信息
	 * @param status
	 * 		错误状态
	 */
	private void requesetError(String msg, int status) {
		// A null or empty message falls back to the server-busy string resource.
		String tip = TextUtils.isEmpty(msg) ? getContext().getResources().getString(R.string.dl_the_server_is_busy) : msg;

		showCancelButton(false);
		setContentText(tip);
		changePromptType(0);
		// Status 101 turns the dialog into a recharge offer: cancel closes it, and confirm sends
		// the recharge broadcast to the named receiver component and then closes. Any other status
		// leaves a confirm that only closes.
		if (status == STATUS_INSUFFICIENT_BALANCE) {
			showCancelButton(true);
			setCancelClickListener(new OnPromptClickListener() {
				@Override
				public void onClick(PromptDialog dialog) {
					dismissWithAnimation();
				}
			});
			setConfirmListener(new OnPromptClickListener() {
				@Override
				public void onClick(PromptDialog dialog) {
					//跳转至充值页面
					Intent intent = new Intent("AppReceiver_Action_ReCharge");
					ComponentName name = new ComponentName(getContext(), "com.lornelia.cloud.receiver.AppBroadCastReceiver");
					intent.setComponent(name);
					getContext().sendBroadcast(intent);
					dismissWithAnimation();
				}
			});
		} else {
			setConfirmListener(new OnPromptClickListener() {
				@Override
				public void onClick(PromptDialog dialog) {
					dismissWithAnimation();
				}
			});
		}
	}

	@Override
	public void dismiss() {
		// Requests are cancelled before the base dismiss and before the owner's onDismiss notice,
		// including when the cancel button calls dialog.dismiss().
		cancelNetWorkRequest();
		super.dismiss();
		if (mOnOperateListener != null) {
			mOnOperateListener.onDismiss();
		}
	}

	private void cancelNetWorkRequest() {
		//取消接口请求
		if (mOnDiscountPeriodListener != null) {
			// Requests are cancelled by a tag equal to the listener's toString, and the field is
			// then set to null so a repeated dismiss skips it.
			SiteApi.getInstance().cancelRequestByTag(mOnDiscountPeriodListener.toString());
			mOnDiscountPeriodListener = null;
		}
		if (mOnPartnerConsumeConfirmListener != null) {
			SiteApi.getInstance().cancelRequestByTag(mOnPartnerConsumeConfirmListener.toString());
			mOnPartnerConsumeConfirmListener = null;
		}
	}

	/**
	 * Callbacks for the dialog's owner: onTip gets the success message, and onDismiss fires after
	 * each call to dismiss.
	 */
	public interface OnOperateListener {
		/**
		 * 消失的时候
		 */
		void onDismiss();

		void onTip(String msg);
	}

}
