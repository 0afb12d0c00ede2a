/*
 * Bottom popup that shows whether WeChat is bound, and either confirms a cash withdrawal or starts
 * WeChat authorization. Callers set the mode with setBindMode and, for the bound case, the avatar,
 * nickname and cash code with setWxUserInfo before calling show. show reads those fields to fill
 * the views and lowers the activity window alpha to 0.7 until onDismiss restores it. The button
 * dismisses the popup, then in bound mode calls putforward, which posts an encrypted
 * confirmCashOrder request and reports the result to ConfirmPutforward; in unbound mode it asks
 * WechatManager to authorize.
 */
package com.lornelia.cloud.wiget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.BaseEncryptData;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.mode.RetrofitUtil;
import com.lornelia.cloud.util.ApiResponseUtil;
import com.lornelia.cloud.util.ImageLoader;
import com.lornelia.cloud.wxapi.WechatManager;
import com.lornelia.dlbaselib.util.AuthUtil;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.fennevia.util.AppLog;
import com.fennevia.util.NetworkUtil;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WxBindPop extends BasePop implements PopupWindow.OnDismissListener,View.OnClickListener{

    public static final int WX_NOT_BIND = 1;//微信未绑定
    public static final int WX_BINDED = 2;//微信已绑定
    private ImageView imgHead;
    private ImageView imgWxIcon;
    private TextView tvNickname;
    private TextView tvTips;
    private Button mButton;
    /**
     * Stays 0 until setBindMode is called; with any value other than the two constants, show
     * leaves the views as laid out and the button does nothing.
     */
    private int mBindMode;
    /**
     * Sent as the cashcode field of the confirm request in putforward.
     */
    private String mCashcode;//提现码
    private String mHeadUrl;
    private String mNickname;

    public WxBindPop(Context context) {
        super(context, R.layout.pop_wx_bind);
        setAnimationStyle(R.style.downToUpAnim);
        // Overrides the wrap-content width set by BasePop so the popup spans the full width.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setOnDismissListener(this);
        initView();
    }

    private void initView() {
        imgHead = (ImageView) findView(R.id.pop_wx_id_img);
        imgWxIcon = (ImageView) findView(R.id.pop_wx_id_icon);
        tvNickname = (TextView) findView(R.id.pop_wx_nickname);
        tvTips = (TextView) findView(R.id.pop_wx_id_tips);
        mButton = (Button) findView(R.id.pop_wx_id_button);
        mButton.setOnClickListener(this);
    }

    /**
     * Mode and user info are read only here, so they must be set before each call.
     */
    public void show(View parent){
        AppLog.d("BY", "WxBindPop--show");
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        setWindowAlpha(0.7f);
        if(mBindMode == WX_NOT_BIND){
            tvTips.setText(getString(R.string.not_bind_wechat));//微信未绑定
            tvNickname.setVisibility(View.GONE);
            imgWxIcon.setVisibility(View.GONE);
            imgHead.setBackgroundResource(R.mipmap.wx_no_bind);
        }else if(mBindMode == WX_BINDED){
            tvNickname.setVisibility(View.VISIBLE);
            imgWxIcon.setVisibility(View.VISIBLE);
            tvTips.setText(getString(R.string.putforward_your_wechat));
            // An empty avatar URL or nickname leaves that view with whatever it already shows.
            if(!TextUtils.isEmpty(mHeadUrl)){
                ImageLoader.load(getContext(), imgHead, mHeadUrl);//加载微信用户头像
            }
            if(!TextUtils.isEmpty(mNickname)){
                tvNickname.setText(mNickname);//微信用户昵称
            }
        }
    }

    public void setBindMode(int mode){
        mBindMode = mode;
    }

    public void setWxUserInfo(String headIcon,String nickName,String cashcode){
        this.mHeadUrl = headIcon;
        this.mNickname = nickName;
        this.mCashcode = cashcode;
    }

    @Override
    public void onDismiss() {
        setWindowAlpha(1f);
    }

    private void setWindowAlpha(float alpha){
        // getContext is cast to Activity, so the popup must be built with an Activity context.
        WindowManager.LayoutParams lp=((Activity)getContext()).getWindow().getAttributes();
        lp.alpha=alpha;
        ((Activity)getContext()).getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        if(mBindMode == WX_BINDED){
            // Dismissing first runs onDismiss, which restores the window alpha before the request
            // or authorization starts.
            dismiss();
            putforward();
        }else if(mBindMode == WX_NOT_BIND){
            dismiss();
            WechatManager.getInstance().authorize(false);
        }
    }

    public void putforward() {
        // Without a network the request is skipped silently, and ConfirmPutforward is not called.
        if (!NetworkUtil.isNetAvailable(getContext())) {
            return;
        }
        // 确认信息
        Map<String, String> params = new HashMap<>();
        params.put("status", "1");
        params.put("cashcode", mCashcode);
        params.put("event", "confirmCashOrder");
        // auth is the MD5 of AuthUtil.getAuth over the three fields already in the map, and is
        // added only afterwards, so the signed input does not include auth itself.
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        RetrofitUtil.createYunApi().confrimPurtforward(CryptoUtil.encryptParams(params, "officalNetworkSecret")).enqueue(new Callback<BaseEncryptData>() {
            @Override
            public void onResponse(Call<BaseEncryptData> call, Response<BaseEncryptData> response) {
                if(response.isSuccessful()&&response.body()!=null){
                    // The body is converted with the same key name used for encryption, and its
                    // isSuccess decides the state that is reported.
                    ApiResponse<?> apiResponse = ApiResponseUtil.getApiResponse(response.body(), "officalNetworkSecret");
                    if (mConfirmPutforward != null){
                        mConfirmPutforward.showPutforwardState(apiResponse.isSuccess());
                    }
                }else if (mConfirmPutforward != null){
                    mConfirmPutforward.showPutforwardState(false);
                }
            }

            @Override
            public void onFailure(Call<BaseEncryptData> call, Throwable t) {
                AppLog.d("BY","wxBindPop---putforward onFailure : "+t.getMessage());
                if (mConfirmPutforward != null){
                    mConfirmPutforward.showPutforwardState(false);
                }
            }
        });
    }

    /**
     * May be null; every report in putforward checks it first.
     */
    ConfirmPutforward mConfirmPutforward;//提现结果回调接口

    public void setConfirmPutforward(ConfirmPutforward confirmPutforward) {
        this.mConfirmPutforward = confirmPutforward;
    }

    public interface ConfirmPutforward {
        void showPutforwardState(boolean isShow);
    }
}
