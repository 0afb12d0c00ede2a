package com.lornelia.cloud.launch;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.bean.Connect;
import com.lornelia.cloud.bean.ExpandArchiveBean;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.components.DalongApplication;
import com.lornelia.cloud.core.support.monitor.ActivityMonitor;
import com.lornelia.cloud.data.io.user.DLUserManager;
import com.lornelia.cloud.log.Logger;
import com.lornelia.cloud.mode.ApiFactory;
import com.lornelia.cloud.net.api.BaseApi;
import com.lornelia.cloud.request.RequestParams;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.dlbaselib.util.JsonUtils;
import com.lornelia.games.communication.dlstream.rstp.io.data.MultiRoomBean;
import com.lornelia.gamestream.core.bean.GameAccountInfo;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity;
import com.lornelia.gamestream.core.ui.gameview.GameView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns a granted meal (the server's connect answer) into a stream session: a GStreamApp handed to
 * the streaming screen, or, in a relay room, to the room's game view. Also holds the small steps
 * the connect flows share: cancelling a held server, the expand archive list, the teenage-mode
 * prompt.
 */
public final class StreamLauncher {

    private StreamLauncher() {
    }

    /**
     * Starts streaming on the meal's machine. Nothing happens for a null meal; a meal lacking any
     * address, port or session field only shows a toast (the debug build names the cause).
     *
     * @param autoSelect whether the saved game account of the product is sent along
     */
    public static void connectMeal(Activity activity, Connect.Meal meal, boolean autoSelect,
                                   ExpandArchiveBean expandArchiveBean) {
        connectMeal(activity, meal, autoSelect, expandArchiveBean, UserPrefs.getUserType(),
                DLUserManager.getInstance().getUserToken());
    }

    /** As above, as the user of the given type and token (the older login keeps its own). */
    public static void connectMeal(Activity activity, Connect.Meal meal, boolean autoSelect,
                                   ExpandArchiveBean expandArchiveBean, String userType, String token) {
        if (activity == null || meal == null) {
            return;
        }
        if (TextUtils.isEmpty(meal.getCid()) || TextUtils.isEmpty(meal.getC_type())
                || TextUtils.isEmpty(meal.getIp()) || meal.getCentport() == 0
                || meal.getVideoport() == 0 || meal.getAudioport() == 0
                || TextUtils.isEmpty(meal.getSession_key())) {
            Logger.logError("connectMeal: meal lacks connect parameters " + meal.getCid());
            Toast.makeText(activity, com.lornelia.cloud.BuildConfig.DEBUG ? "连接缺少参数" : "服务器地址异常",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        GStreamApp app = new GStreamApp();
        app.setHost(meal.getIp());
        app.setInnerip(meal.getInnerip());
        app.setControlPort(meal.getCentport());
        app.setHttpcentport(meal.getHttpcentport());
        app.setVideoPort(meal.getVideoport());
        app.setTcpvideoport(meal.getTcpvideoport());
        app.setAudioPort(meal.getAudioport());
        app.setMousePort(meal.getCursorport());
        app.setToolPort(meal.getToolport());
        app.setTestNetDelayPort(meal.getSpeed_port());
        app.setSpare_port(meal.getSpare_port());
        app.setControl_port(meal.getControl_port());
        app.setFile_transfer_port(meal.getFile_transfer_port());
        app.setConnectivity_port(meal.getConnectivity_port());
        app.setPush_flow_port(meal.getPush_flow_port());
        app.setSessionKey(meal.getSession_key());
        app.setCid(meal.getCid());
        app.setcType(meal.getC_type());
        app.setProductCode(meal.getProductcode());
        app.setServerIdcId(meal.getServer_idc_id());
        app.setStartMode(meal.getStartMode());
        app.setFirstLogin((byte) 1);
        app.setWssToken(token);
        if ("visitor".equals(userType)) {
            app.setTourists("1");
        } else {
            app.setTourists("0");
        }
        app.setUserName(SpUtils.getValueFrom(activity, "visitor".equals(userType) ? "tourists_uname" : "UserPhoneNum", ""));

        GameAccountInfo accountInfo = new GameAccountInfo();
        if (autoSelect && !TextUtils.isEmpty(meal.getAccount_num())) {
            accountInfo.setGaccount(meal.getAccount_num());
            accountInfo.setGpasswd(meal.getAccount_pwd());
        }
        accountInfo.setExpand_list(getExpandList(activity, expandArchiveBean, meal.getProductcode()));
        app.setGameAccountInfo(accountInfo);

        SpUtils.putValue("my_current_product_code", meal.getProductcode());
        Logger.logInfo("connectMeal cid=" + meal.getCid() + " product=" + meal.getProductcode());
        GameStreamActivity.launch(activity, app);
    }

    /**
     * Asks the server to release the machine held for the connect answer {@code data} (its JSON
     * carries the resource id). The answer is only logged.
     */
    public static void cancelServer(String data, String loginName, String isRent) {
        Connect.CdataBean cdata = JsonUtils.fromJson(data, Connect.CdataBean.class);
        if (cdata == null || TextUtils.isEmpty(cdata.getResid())) {
            Logger.logError("cancelServer2: no resource id in " + data);
            return;
        }
        Map<String, String> params = RequestParams.of()
                .putParam("resourceid", cdata.getResid())
                .putParam("login_name", loginName == null ? "" : loginName)
                .putParam("is_rent", isRent)
                .getSignedParams();
        ApiFactory.createApi(BaseApi.baseUrl, BaseApi.class).cancelServer(params)
                .enqueue(new Callback<SimpleResult>() {
                    @Override
                    public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                        boolean ok = response.isSuccessful() && response.body() != null
                                && response.body().isSuccess();
                        Logger.logInfo("cancelServer2 " + (ok ? "success" : "failed"));
                    }

                    @Override
                    public void onFailure(Call<SimpleResult> call, Throwable t) {
                        Logger.logError("cancelServer2 failed", t);
                    }
                });
    }

    /**
     * The expand archives to start the game with: the entries of the archive bean (archived ones
     * first), as the stream expects them. Empty when there is no bean.
     */
    public static List<GameAccountInfo.Expand> getExpandList(Context context, ExpandArchiveBean bean,
                                                             String productCode) {
        List<GameAccountInfo.Expand> expands = new ArrayList<>();
        if (bean == null) {
            return expands;
        }
        addExpands(expands, bean.getArchive_list());
        addExpands(expands, bean.getNot_archive_list());
        Logger.logInfo("expand list of " + productCode + ": " + expands.size());
        return expands;
    }

    private static void addExpands(List<GameAccountInfo.Expand> expands,
                                   List<ExpandArchiveBean.ArchiveListBean> archives) {
        if (archives == null) {
            return;
        }
        for (ExpandArchiveBean.ArchiveListBean archive : archives) {
            if (archive != null) {
                expands.add(new GameAccountInfo.Expand(archive.getType(), archive.getGoods_id(),
                        archive.getStart_path()));
            }
        }
    }

    /** The teenage-mode prompt; its button opens the page that changes the mode. */
    public static void showTeenageModePrompt(final Context context, String msg) {
        if (context == null) {
            return;
        }
        PromptDialog dialog = new PromptDialog(context);
        dialog.setContentText(msg);
        dialog.setConfirmText(context.getString(R.string.i_know));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setConfirmListener(new PromptDialog.OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog prompt) {
                prompt.dismiss();
                WebViewActivity.launch(context, context.getString(R.string.minetab_teenage_mode),
                        AppConstants.YOUTH_MODEL_CHANGE_URL);
            }
        });
        dialog.show();
    }

    /**
     * Streams the relay room's game into the live room on top: its game view is built here and
     * handed to the room. Without a live room on top the stream screen is opened instead, but
     * only when the launch is automatic.
     */
    public static void startRelayGameView(GStreamApp app, MultiRoomBean multiRoomBean, boolean isAutoLaunch) {
        if (app == null) {
            return;
        }
        if (multiRoomBean != null) {
            app.setMultiRoomBean(multiRoomBean);
        }
        Activity top = ActivityMonitor.INSTANCE.getCurrentActivity();
        if (top instanceof VoiceContract.View && top instanceof androidx.fragment.app.FragmentActivity
                && !top.isFinishing()) {
            VoiceContract.VoiceLive live = ((VoiceContract.View) top).getLiveView();
            if (live != null) {
                GameView gameView = new GameView(top, app,
                        ((androidx.fragment.app.FragmentActivity) top).getSupportFragmentManager(),
                        top.findViewById(android.R.id.content));
                live.connectRelayGameStream(gameView, live.getGameViewEvent());
                return;
            }
        }
        Logger.logInfo("startRelayGameView: no live room on top, auto=" + isAutoLaunch);
        if (isAutoLaunch) {
            GameStreamActivity.launch(top != null ? top : DalongApplication.getInstance(), app);
        }
    }
}
