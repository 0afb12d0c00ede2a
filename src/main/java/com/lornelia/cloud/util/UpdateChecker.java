/*
 * Asks the server whether a newer app version exists and shows the result. checkUpdate can show a
 * loading dialog, builds a signed parameter map and enqueues an asynchronous Retrofit call; its
 * callbacks dismiss the dialog and either pass the body to handleUpdateInfo or call scheduleRetry.
 * scheduleRetry posts a CheckDoneEvent on RxEventBus after a delay, and most outcomes that do not
 * end in the update dialog or the AboutUsActivity toast post it. The loading and update dialogs
 * are created once per instance and reused on later calls.
 */
package com.lornelia.cloud.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.about.AboutUsActivity;
import com.lornelia.cloud.bean.UpdateInfo;
import com.lornelia.cloud.event.CheckDoneEvent;
import com.lornelia.cloud.mode.ApiFactory;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.lornelia.cloud.wiget.dialog.UpdateAppDialog;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.dlbaselib.util.SignatureUtils;
import com.lornelia.gamestream.core.utils.ToastUtil;
import com.meituan.android.walle.WalleChannelReader;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateChecker {
    private final WeakReference<Context> contextRef;
    private final Context context;
    private UpdateAppDialog updateDialog;
    private LoadingDialog loadingDialog;
    public UpdateChecker(Context context) {
        this.context = context;
        this.contextRef = new WeakReference<>(context);
    }

    // ---- helpers ----

    private boolean isContextGone() {
        // For an Activity, "gone" means finishing or destroyed; any other context counts as gone
        // only when the weak reference has been cleared.
        Context ctx = contextRef == null ? null : contextRef.get();
        if (ctx instanceof Activity) {
            Activity activity = (Activity) ctx;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return ctx == null;
    }

    private void scheduleRetry() {
        // A Handler made with no Looper argument posts to the calling thread's looper, which is
        // the main thread for Retrofit callbacks on Android; the event fires 1500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RxEventBus.getInstance().post(new CheckDoneEvent());
            }
        }, 1500);
    }

    // ---- public API ----

    public void checkUpdate(boolean show) {
        if (show) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(context);
            }
            loadingDialog.show();
        }

        final HashMap<String, String> params = new HashMap<>();
        // The channel is read from the APK via Walle, with ChannelHelper as the fallback when that
        // yields null.
        String channelCode = WalleChannelReader.getChannel(context);
        if (channelCode == null) channelCode = ChannelHelper.getChannel(context);
        final String nonce = RandomUtils.getRandomOfLetterAndNumber(20);

        params.put("appkey", PartnerManager.getAppKey());
        params.put("channel_code", channelCode);
        // Concatenating with an empty string turns a null version name into the text "null"
        // instead of a null map value.
        params.put("version", AppUtils.getVersionName(context, context.getPackageName()) + "");
        params.put("partner_code", "YOUR_PARTNER_CODE");
        params.put("nonce", nonce);
        // The signature is computed from the map as it stands here, so it covers the five entries
        // above but not "sign" itself; a parameter put after this line would be sent unsigned.
        params.put("sign", CryptoUtil.encode(SignatureUtils.signParamsWithSecret(params, getSignKey())));

        ApiFactory.getOpenApi().checkUpdate(params).enqueue(new Callback<UpdateInfo>() {
            @Override
            public void onResponse(Call<UpdateInfo> call, Response<UpdateInfo> response) {
                // When the screen is gone, no dialog or toast is touched; only the CheckDoneEvent
                // is scheduled.
                if (isContextGone()) { scheduleRetry(); return; }
                if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
                // isSuccessful means an HTTP 2xx status; any other status skips handleUpdateInfo.
                if (response.isSuccessful()) {
                    handleUpdateInfo(response.body());
                } else {
                    scheduleRetry();
                }
            }

            @Override
            public void onFailure(Call<UpdateInfo> call, Throwable t) {
                // Scheduled before the gone check, so the event is posted even when no toast can
                // be shown.
                scheduleRetry();
                if (isContextGone()) return;
                if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
                Toast.makeText(context, getStringRes(R.string.server_err), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void handleUpdateInfo(UpdateInfo updateInfo) {
        // Both the status flag and the string code "200" must match; anything else takes the error
        // branch below.
        if (updateInfo.isStatus() && updateInfo.getCode().equals("200")) {
            UpdateInfo.DataBean dataBean = updateInfo.getData();
            if (dataBean == null) { scheduleRetry(); return; }

            // is_force "2" shows no dialog: on the About screen the user gets the no-update toast,
            // elsewhere only the event is posted. "1" hides the dialog's cancel button, and any
            // other value, such as "0", keeps it.
            if ("2".equals(dataBean.getIs_force())) {
                if (context instanceof AboutUsActivity) {
                    ToastUtil.getInstance().show(getStringRes(R.string.notUpdate));
                } else {
                    scheduleRetry();
                }
            } else {
                if (updateDialog == null) {
                    updateDialog = new UpdateAppDialog(context);
                    // Not cancelable, so back presses and outside taps do not close it; only its
                    // own buttons can.
                    updateDialog.setCancelable(false);
                }
                updateDialog.setCancelButtonEnabled(!"1".equals(dataBean.getIs_force()));
                updateDialog.setUpdateInfo(updateInfo);
                updateDialog.show();
            }
        } else {
            // The server's message is preferred and the generic server error string is the
            // fallback.
            if (!TextUtils.isEmpty(updateInfo.getMsg())) {
                Toast.makeText(context, updateInfo.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, getStringRes(R.string.server_err), Toast.LENGTH_SHORT).show();
            }
            scheduleRetry();
        }
    }

    // 按包名选择签名密钥
    private String getSignKey() {
        // The signing secret is chosen by the running package name; an unlisted package gets the
        // default key.
        switch (context.getPackageName()) {
            case "com.lanvivia.cloud":
                return "YOUR_SIGN_KEY_CLOUD";
            case "com.yswk.wk":
                return "YOUR_SIGN_KEY_WK";
            case "com.kuaishou.qudaobao":
                return "YOUR_SIGN_KEY_QUDAOBAO";
            case "com.kol.qudaobao":
                return "YOUR_SIGN_KEY_KOL";
            default:
                return "YOUR_SIGN_KEY_DEFAULT";
        }
    }

    private String getStringRes(int resId) {
        return context.getResources().getString(resId);
    }
}
