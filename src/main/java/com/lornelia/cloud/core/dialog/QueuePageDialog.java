/*
 * Shows a queue dialog built on a QueuePageLayer, with a banner marquee, and turns each of the
 * layer's close, recharge, assist and cancel buttons into dismiss() followed by one follow-up
 * action. Because every button goes through dismiss(), each click also cancels the pending banner
 * request and fires QueuePageListener.onDismiss. show() starts QueryQueueInfo polling and requests
 * banners; the banner callback fills the marquee factory. Callers push the queue count, VIP number
 * and assist status through the setters. setAuxiliaryQueue must run before the assist button is
 * clicked, or false is passed to QueueAssistActivity.
 */
package com.lornelia.cloud.core.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.analysys.AnalysysAgent;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.R;
import com.lornelia.cloud.api.connect.ConnectApi;
import com.lornelia.cloud.api.listener.OnCancelQueListener;
import com.lornelia.cloud.app.queuefloating.QueueFloatingProxy;
import com.lornelia.cloud.app.ququeassist.QueueAssistActivity;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.components.QueryQueueInfo;
import com.lornelia.cloud.core.common.component.dialoglayer.QueuePageLayer;
import com.lornelia.cloud.mode.BannerInfoApi;
import com.lornelia.cloud.mode.listener.CommonCallback;
import com.lornelia.cloud.util.Constant;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.TrackTools;
import com.lornelia.cloud.wiget.view.QueuePageMarqueeFactory;
import com.lornelia.gamestream.core.utils.ToastUtil;
import com.lornelia.gamestream.core.widget.marquee.MarqueeFactory;
import com.lornelia.gamestream.core.widget.marquee.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 描述：排队视窗
 *
 */
public class QueuePageDialog extends CustomDialog {
    private QueuePageLayer mQueuePageLayer;

    /**
     * Last value given to setAuxiliaryQueue, false until then; it is read when the assist button
     * opens QueueAssistActivity.
     */
    private boolean mIsOpenQueueAssist;

    private MarqueeFactory<LinearLayout, BannerInfo.BannerInfoDetial> mMarqueeFactory;
    private CommonCallback mBannerCallback;
    /**
     * Request handle from the latest show(), kept so that dismiss() can cancel it; a second show()
     * replaces it.
     */
    private Call mBannerInfoCall;

    /**
     * Kept for the toasts in the cancel-queue callbacks, which run after the dialog has been
     * dismissed.
     */
    private Context mContext;
    /**
     * Created the first time cancelQueue runs and reused on later calls, like mCancelQueListener.
     */
    private ConnectApi mConnectApi;
    private OnCancelQueListener mCancelQueListener;

    public interface QueuePageListener {
        void onDismiss();
    }

    private QueuePageListener listener;

    public QueuePageDialog(@NonNull final Activity context) {
        super(context, null, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mContext = context;
        mQueuePageLayer = new QueuePageLayer(context);
        setView(mQueuePageLayer);

        mQueuePageLayer.setOnQueuePageEventListener(new QueuePageLayer.OnQueuePageEventListener() {
            @Override
            public void onClickedClose(String count) {
                dismiss();

                //排队时将悬浮窗关闭状态置为打开状态
                SpUtils.put(context, "key_is_show_floating_queue", true);
                // The count reported by the layer is passed on, so the floating window can show it
                // after the dialog closes.
                QueueFloatingProxy.getInstance().showFloating(count);
            }

            @Override
            public void onClickedRecharge() {
                dismiss();
                MobclickAgent.onEvent(context,"CZ_PD");

                WebViewActivity.startActivity(context, context.getResources().getString(R.string.member_charge), Constant.Recharge_Url);
                //CE按钮点击事件
                Map<String, Object> map = new HashMap<>(1);
                map.put("CE_event_position", "2");
                AnalysysAgent.track(AppInfo.getContext(), "tab_CE_button", map);
            }

            @Override
            public void onClickedAuxiliaryQueue() {
                dismiss();
                QueueAssistActivity.start(context, mIsOpenQueueAssist);

                //辅助排队埋点
                Map<String, Object> map = new HashMap<>(1);
                map.put("setting_queue_assist_type", "2");
                AnalysysAgent.track(getContext(), "setting_queue_assist", map);
            }

            @Override
            public void onClickedCancelQueue() {
                dismiss();
                // The cancel request is sent after the dialog closes, so its result shows only as
                // a toast through mContext.
                cancelQueue();

                QueueFloatingProxy.getInstance().dismissFloating();
            }


        });

        // getWindow() can return null, and the animation style is applied only when a window
        // exists.
        if (getWindow() != null){
            getWindow().setWindowAnimations(R.style.style_queue_page_dialog);
        }
        // Outside taps do not close the dialog, so it is left only through the layer's buttons or
        // dismiss().
        setCanceledOnTouchOutside(false);
        mMarqueeFactory = new QueuePageMarqueeFactory(context);

        mQueuePageLayer.getMarqueeView().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClickListener(View mView, Object mData, int position) {
                // Marquee items come from the list handed to mMarqueeFactory in the banner
                // callback. An item opens a page only when its click type is "1" and its URL is
                // non-empty; other items ignore the click.
                BannerInfo.BannerInfoDetial mBannerInfoDetial = (BannerInfo.BannerInfoDetial) mData;
                if (mBannerInfoDetial != null && "1".equals(mBannerInfoDetial.getClick_type())
                        && !TextUtils.isEmpty(mBannerInfoDetial.getClick_url())) {
                    dismiss();
                    WebViewActivity.startActivity(context, "", mBannerInfoDetial.getClick_url());
                    TrackTools.trackAd("1", "6", mBannerInfoDetial.getTitle());
                }
            }
        });

        // Flipping starts with an empty factory, and banners appear once mBannerCallback supplies
        // data after show().
        mQueuePageLayer.getMarqueeView().setMarqueeFactory(mMarqueeFactory);
        mQueuePageLayer.getMarqueeView().startFlipping();

        mBannerCallback = new CommonCallback() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onSuccess(List result) {
                // A null or empty list leaves the marquee with whatever data it already had, and
                // onFail does the same.
                if (result != null && !result.isEmpty()) {

                    // For example, 3 banners rotate every 3000 ms with fades, while a single
                    // banner gets interval 0 and no animations, so it stays still.
                    if (result.size() > 1) {//轮播
                        mQueuePageLayer.getMarqueeView().setFlipInterval(3000);
                        mQueuePageLayer.getMarqueeView().setInAndOutAnimation(R.anim.fade_in_queue_page_banner, R.anim.fade_out_quque_page_banner);
                    } else {
                        mQueuePageLayer.getMarqueeView().setFlipInterval(0);
                        mQueuePageLayer.getMarqueeView().setInAndOutAnimation(null, null);
                    }

                    mMarqueeFactory.setData(result);
                }

            }

            @Override
            public void onFail(String result) {

            }
        };
    }


    /**
     * 取消排队
     */
    private void cancelQueue() {
        if (mConnectApi == null) {
            mConnectApi = new ConnectApi();
        }
        if (mCancelQueListener == null) {
            mCancelQueListener = new OnCancelQueListener() {
                @Override
                public void onSuccess(String cdata) {
                    if (mContext != null) {
                        ToastUtil.getInstance().show(mContext.getString(R.string.wait_cancel_succ));
                    }
                }

                @Override
                public void onFail(boolean redHint, String msg) {
                    if (mContext != null) {
                        ToastUtil.getInstance().show(mContext.getString(R.string.wait_cancel_fail));
                    }
                }
            };
        }
        mConnectApi.doCancelQueue(null, mCancelQueListener);
        // The event is tracked right after the request is issued, whether or not the cancel later
        // succeeds.
        AnalysysAgent.track(mContext, "connect_queue_cancel");
    }


    @Override
    public void show() {
        super.show();
        // Polling starts on every show(); dismiss() does not stop it.
        QueryQueueInfo.getInstance().startInterval();

        mBannerInfoCall = BannerInfoApi.getBannerInfo("queue", "1", "", mBannerCallback);
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Cancelling keeps a late banner response from feeding the marquee after the dialog is
        // gone.
        if (mBannerInfoCall != null) mBannerInfoCall.cancel();
        if (mBannerCallback != null) mBannerInfoCall = null;

        // Fires on every dismiss, including those triggered by the four button handlers.
        if(listener != null){
            listener.onDismiss();
        }
    }

    public void setVipNumber(String number) {
        mQueuePageLayer.setVipNumber(number);
    }


    public void setQueueNumber(String number) {
        mQueuePageLayer.setQueueNumber(number);
    }

    public void setAuxiliaryQueue(boolean isOpen) {
        mIsOpenQueueAssist = isOpen;
        // The flag is stored for the assist button and also sent to the layer so it can display
        // the status.
        mQueuePageLayer.setAuxiliaryQueueStatus(isOpen);
    }

    @Override
    public void onDetachedFromWindow() {
        try {
            // An IllegalArgumentException from the superclass detach is swallowed, and in that
            // case only the marquee's flipping is stopped.
            super.onDetachedFromWindow();
        } catch (IllegalArgumentException e) {
            mQueuePageLayer.getMarqueeView().stopFlipping();
        }
    }
    /**
     * Holds a single listener: a later call replaces it, and null turns off the dismiss
     * notification.
     */
    public void setQueuePageListener(QueuePageListener listener) {
        this.listener = listener;

    }
}
