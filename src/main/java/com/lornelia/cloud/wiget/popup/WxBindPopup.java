/*
 * Shows a bottom sheet tied to a WeChat binding. When no account is bound, it prompts for binding
 * and starts WeChat authorization. When bound, it shows the avatar and nickname, and its button
 * sends an encrypted confirmCashOrder request. Callers set the state with setState and the account
 * details and cash code with setData before show, and register a ResultListener to learn whether
 * the request succeeded. The host window is dimmed while the sheet is shown and restored in
 * onDismiss.
 */
package com.lornelia.cloud.wiget.popup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennevia.util.AppLog;
import com.fennevia.util.NetworkUtil;
import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.BaseEncryptData;
import com.lornelia.cloud.mode.ApiFactory;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.util.EncryptedResponseParser;
import com.lornelia.cloud.util.GlideImageLoader;
import com.lornelia.cloud.wxapi.WechatManager;
import com.lornelia.dlbaselib.util.SignatureUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 微信绑定弹窗
 */
public class WxBindPopup extends BasePopup
        implements PopupWindow.OnDismissListener, View.OnClickListener {

    /**
     * Only these two values change what show and onClick do. The default 0 leaves the views
     * untouched and makes the button do nothing.
     */
    public static final int STATE_NOT_BOUND = 1;
    public static final int STATE_BOUND = 2;

    private int state;

    private ImageView qrImageView;
    private String avatarUrl;
    private String nickname;
    private TextView nicknameView;
    private TextView tipsView;
    private ImageView iconView;
    /**
     * This field is package-private and may stay null; every call site checks it first.
     */
    ResultListener listener;
    private String cashCode;

    public WxBindPopup(Context context) {
        super(context, R.layout.pop_wx_bind);
        setAnimationStyle(R.style.downToUpAnim);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOnDismissListener(this);
        bindViews();
    }


    private void bindViews() {
        qrImageView = findViewById(R.id.pop_wx_id_img);
        iconView = findViewById(R.id.pop_wx_id_icon);
        nicknameView = findViewById(R.id.pop_wx_nickname);
        tipsView = findViewById(R.id.pop_wx_id_tips);
        Button bindButton = findViewById(R.id.pop_wx_id_button);

        bindButton.setOnClickListener(this);
    }


    /**
     * The content is filled in after the window is shown, using whatever setState and setData last
     * stored.
     */
    public void show(View parent) {
        AppLog.log("BY", "WxBindPop--show");
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        setWindowAlpha(0.7f);
        if (state == STATE_NOT_BOUND) {
            tipsView.setText(getString(R.string.not_bind_wechat));
            nicknameView.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
            // When not bound, the image view shows a fixed placeholder and the name and icon are
            // hidden.
            qrImageView.setBackgroundResource(R.mipmap.wx_no_bind);
        } else if (state == STATE_BOUND) { // 已绑定，显示提示语+用户头像和昵称
            nicknameView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);
            tipsView.setText(getString(R.string.putforward_your_wechat));
            // An empty avatar URL or nickname leaves whatever the views already held.
            if (!TextUtils.isEmpty(avatarUrl)) {
                GlideImageLoader.loadImageNoAnimation(getContext(), qrImageView, avatarUrl);
            }
            if (!TextUtils.isEmpty(nickname)) {
                nicknameView.setText(nickname);
            }
        }
    }




    /**
     * 设置绑定状态
     */
    public void setState(int state) {
        this.state = state;
    }

    public void initPopup() {
        // Without a network the method returns, and the listener is never called.
        if (!NetworkUtil.isNetworkConnected(getContext())) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("status", "1");
        params.put("cashcode", cashCode);
        params.put("event", "confirmCashOrder");
        // auth is computed over the three entries already in the map and then added to that same
        // map. It is sent alongside them but is not covered by its own signature.
        params.put("auth", com.lornelia.dlbaselib.util.CryptoUtil.hash(
                SignatureUtils.signParams(params)
        ));
        // The whole map, auth included, is encrypted with the same key that is later used to parse
        // the response.
        ApiFactory.getApi().confrimPurtforward(com.lornelia.dlbaselib.util.CryptoUtil.encryptParams(params, "officalNetworkSecret"))
                .enqueue(new Callback<BaseEncryptData>() {
                    @Override
                    public void onResponse(Call<BaseEncryptData> call, Response<BaseEncryptData> response) {
                        // An empty body never reaches the listener. An HTTP error or a network
                        // failure reports failure; a parsed response reports its result.
                        if (response.isSuccessful()) {
                            if (response.body() == null) {
                                return;
                            }
                            ApiResponse<?> parse = EncryptedResponseParser.parseResponse(response.body(), "officalNetworkSecret");
                            if (listener != null) {
                                listener.onResult(parse.isSuccess());
                            }
                        } else if (listener != null) {
                            listener.onResult(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseEncryptData> call, Throwable t) {
                        AppLog.log("BY", "wxBindPop---putforward onFailure : " + t.getMessage());
                        if (listener != null) {
                            listener.onResult(false);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // When bound, the popup is dismissed first and then the confirmation is sent. The result
        // arrives later through the listener.
        if (state == STATE_BOUND) {
            dismiss();
            initPopup();
        } else if (state == STATE_NOT_BOUND) {
            dismiss();
            // When not bound, the popup closes and WeChat authorization starts, with false passed
            // as given.
            WechatManager.getInstance().authorize(false);
        }
    }

    @Override
    public void onDismiss() {
        // The dimming applied in show is undone on every dismissal, whether it comes from onClick
        // or elsewhere.
        setWindowAlpha(1f);
    }

    public void setData(String nickname, String avatarUrl, String cashCode) {
        this.avatarUrl = avatarUrl;
        this.nickname = nickname;
        this.cashCode = cashCode;
    }

    @Override
    public void setWindowAlpha(float alpha) {
        // The context must be an Activity, or the cast throws ClassCastException. The alpha
        // applies to the whole host window: 0.7 while the sheet is shown and 1 after it closes.
        WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) getContext()).getWindow().setAttributes(lp);
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public interface ResultListener {
        void onResult(boolean succ);
    }

}
