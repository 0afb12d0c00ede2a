/*
 * Shows a live-room red-envelope dialog with one of two panels: the envelope's claim condition
 * with a grab button, or, once the current user has claimed, the amount won and the list of
 * claimers. onCreate picks a portrait or landscape layout, and checkReceived chooses the panel
 * from the receive list in the EnvelopeInfoModel. The opened flag and the envelope status gate
 * grabbing, while the LiveRoomListener callbacks onRoomNotice and onSessionId switch between
 * countdown text and grab or prompt text. A grab click only goes to the EnvelopeDialogListener;
 * receiveEnvelope does the network claim and, on code 100, refetches the envelope and switches to
 * the result panel.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.model.EnvelopeInfoModel;
import com.lanvivia.voicemodel.model.EnvelopeModel;
import com.lanvivia.voicemodel.net.api.BaseApi;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.ui.activity.room.UserProxy;
import com.lanvivia.voicemodel.ui.activity.room.listener.LiveRoomListener;
import com.lanvivia.voicemodel.ui.activity.room.envelope.dialog.EnvelopeDialogListener;
import com.lanvivia.voicemodel.ui.activity.room.envelope.adapter.EnvelopeReceiveAdapter;
import com.lanvivia.voicemodel.utils.DialogUtils;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.JsonUtil;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.RxUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;
import com.lanvivia.voicemodel.widget.layoutmannage.FixLinearManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.HttpException;

public class EnvelopeDialog extends Dialog implements LiveRoomListener {

    /**
     * Values for ruleType, mapped in showEnvelopeInfo from the rule_key strings "all", "attention"
     * and "fansGroup".
     */
    public static final int TYPE_ALL = 1;
    public static final int TYPE_FOLLOW = 2;
    public static final int TYPE_FAN_GROUP = 3;

    private final EnvelopeModel envelope;
    private final EnvelopeInfoModel envelopeInfo;
    private Context context;
    private boolean landscape;
    private UserProxy userProxy;
    /**
     * Shown as a queue count line in showEnvelopeInfo; zero or negative hides it.
     */
    private int queueCount;
    /**
     * True while grabbing is allowed: onSessionId sets it, onRoomNotice clears it, and
     * onReceiveClick does nothing while it is false.
     */
    private boolean opened;
    private Unbinder unbinder;

    @BindView(R.id.iv_open_bg)
    ImageView mIvOpenBg;
    @BindView(R.id.tv_ruler)
    TextView mTvRuler;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.li_container)
    LinearLayout mLiContainer;
    @BindView(R.id.ll_result)
    LinearLayout mLlResult;
    @BindView(R.id.iv_head_result)
    ImageView mIvHeadResult;
    @BindView(R.id.tv_name_result)
    TextView mTvNameResult;
    @BindView(R.id.tv_envelope_crystal)
    TextView mTvEnvelopeCrystal;
    @BindView(R.id.tv_free_count)
    TextView mTvFreeCount;
    @BindView(R.id.rv_receive)
    RecyclerView mRvReceive;
    @BindView(R.id.tv_me_send_too)
    TextView tvMeSendToo;
    @BindView(R.id.tv_reward)
    TextView tvReward;
    @BindView(R.id.tv_queue_count)
    TextView mTvQueueCount;
    @BindView(R.id.tv_open_ruler)
    TextView mTvOpenRuler;
    @BindView(R.id.tv_ruler_more)
    ImageView mTvRulerMore;
    @BindView(R.id.fl_receive)
    View mFlReceive;
    @BindView(R.id.tv_introduce1)
    TextView mTvIntroduce;


    private final EnvelopeDialogListener listener;
    /**
     * Stays 0 if rule_key matches none of the three cases, and then neither click switch acts on
     * it.
     */
    private int ruleType = 0;
    /**
     * Multiplies the sp sizes in onSessionId, showGrabButton and receiveEnvelope; in landscape 20
     * * 0.8 = 16 sp and 40 * 0.8 = 32 sp.
     */
    private float scale = 1.0f;//适用横屏文字大小缩小处理


    /**
     * Only stores arguments, because views are bound later in onCreate; envelopeInfo must not be
     * null since getRedEnvelope is called on it at once.
     */
    public EnvelopeDialog(@NonNull Context context, @NonNull EnvelopeInfoModel envelopeInfo, @Nullable EnvelopeDialogListener listener, int queueCount, boolean landscape, UserProxy userProxy, boolean opened) {
        super(context, R.style.CommonWithBgDialog);
        this.envelope = envelopeInfo.getRedEnvelope();
        this.envelopeInfo = envelopeInfo;
        this.context = context;
        this.landscape = landscape;
        this.userProxy = userProxy;
        this.queueCount = queueCount;
        this.opened = opened;
        this.listener = listener;
        if (this.landscape) scale = 0.8f;

    }

    /**
     * 是否是自己发送的红包
     */
    private boolean isOwnEnvelope() {
        // Lets the sender grab their own follow or fans-group envelope without meeting the
        // condition.
        return TextUtils.equals(envelope.getUser_id(), App.getUid());
    }

    private void requestEnvelopeInfo() {
        Utils.notifyProgressState(true);
        RxUtil.addHttpSubscribe(Utils.getServiceMethod(0).getEnvelopeInfo(envelope.getId()), new CommonSubscriber<RespResult<EnvelopeInfoModel>>() {
            @Override
            public void onNext(@NonNull RespResult<EnvelopeInfoModel> result) {
                Utils.notifyProgressState(false);
                // getIncludeNull may yield null; bindResult then returns early, while onShow still
                // fires.
                EnvelopeInfoModel data = result.getIncludeNull();
                bindResult(data);
                // For an "all" envelope the listener also receives the description through
                // onEnvelopeError, or a fixed greeting when the description is empty.
                if (data != null && "all".equals(data.getRedEnvelope().getRule_key())) {
                    if (listener != null) {
                        String desc = data.getRedEnvelope().getDescription();
                        String description = TextUtils.isEmpty(desc) ? "恭喜发财，大吉大利！" : desc;
                        listener.onEnvelopeError(description);
                    }
                }
                // Fires after every successful response, whatever the rule.
                if (listener != null) {
                    listener.onShow();
                }
            }
        });
    }

    private void showEnvelopeInfo() {
        // Shows the condition panel and hides the result panel; bindResult does the reverse.
        ViewUtil.setGone(false, mLiContainer);
        ViewUtil.setGone(true, mLlResult);
        String desc = envelope.getDescription();
        String rule_key = envelope.getRule_key();
        // A switch on a null String throws NullPointerException, so rule_key must be set.
        switch (rule_key) {
            case "attention":
                ruleType = TYPE_FOLLOW;
                if (TextUtils.isEmpty(desc)) {
                    mTvRuler.setText(Utils.getString(R.string.voice_text_envelope_ruler, "关注房主"));
                } else {
                    mTvRuler.setText(desc);
                }
                // The more arrow is hidden when the user already follows or is muted.
                ViewUtil.setGone(userProxy.getFollowing() || userProxy.getMuted(), mTvRulerMore);
                // Before opening, the button text shows the condition; once opened, the
                // onSessionId call below replaces it.
                if (!opened) {
                    mTvOpenRuler.setText(R.string.voice_envelope_open_follow);
                }
                break;
            case "fansGroup":
                ruleType = TYPE_FAN_GROUP;
                if (TextUtils.isEmpty(desc)) {
                    mTvRuler.setText(Utils.getString(R.string.voice_text_envelope_ruler, "加入粉丝团"));
                } else {
                    mTvRuler.setText(desc);
                }
                if (!opened) {
                    mTvOpenRuler.setText(R.string.voice_envelope_join_fan_group);
                }
                ViewUtil.setGone(userProxy.getFanBadge() || userProxy.getMuted(), mTvRulerMore);
                break;
            case "all":
                ruleType = TYPE_ALL;
                if (TextUtils.isEmpty(desc)) {
                    mTvRuler.setText(Utils.getString(R.string.voice_text_envelope_ruler, "所有用户"));
                } else {
                    mTvRuler.setText(desc);
                }
                if (!opened) {
                    mTvOpenRuler.setText(R.string.voice_envelope_open_all);
                }
                break;
        }

        // An already opened envelope goes straight through onSessionId, which ignores its argument
        // and shows the grab button or the condition prompt.
        if (opened) {
            onSessionId(Utils.getString(R.string.voice_text_open));
        }

        // Type 1 uses the common background, and every other type uses the super one.
        if (envelope.getType() == 1) {
            mIvOpenBg.setImageResource(R.mipmap.room_img_hongbao_open_common);
        } else {
            mIvOpenBg.setImageResource(R.mipmap.room_img_open_super);
        }
        GlideUtil.loadImage(context, envelope.getUser().getAvatar(), mIvHead, null, ScreenUtil.dp2px(60.0F));
        mTvName.setText(Utils.getString(R.string.voice_text_envelope_from, envelope.getUser().getRealName()));
        mTvQueueCount.setText(Utils.getString(R.string.voice_text_envelope_queue_count, queueCount));
        ViewUtil.setGone(queueCount <= 0, mTvQueueCount);
    }


    @Override
    public void dismiss() {
        // Releases the bindings; the network callbacks check bound views for null in case a
        // response arrives after this.
        super.dismiss();
        Utils.safeUnbind(unbinder);
    }

    @OnClick({R.id.ll_ruler, R.id.fl_receive, R.id.iv_close, R.id.tv_introduce1, R.id.tv_introduce2, R.id.tv_share1, R.id.tv_share2, R.id.tv_reward, R.id.tv_me_send_too})
    public void onClick(View view) {

        int viewId = view.getId();
        // The condition row passes follow envelopes to onCloseEnvelope and fans-group envelopes to
        // onOpenEnvelope, and does nothing for an "all" envelope.
        if (viewId == R.id.ll_ruler) {//参与条件
            switch (ruleType) {
                case TYPE_ALL:
                    //全体不需要做什么
                    break;
                case TYPE_FOLLOW:
                    if (listener != null) listener.onCloseEnvelope(this);
                    break;
                case TYPE_FAN_GROUP:
                    if (listener != null) listener.onOpenEnvelope(this);
                    break;
            }
        } else if (viewId == R.id.fl_receive) {
            onReceiveClick(view);
        } else if (viewId == R.id.iv_close) {
            dismiss();
        } else if (viewId == R.id.tv_introduce1 || viewId == R.id.tv_introduce2) {
            DialogUtils.showEnvelopeDesc(context);
        } else if (viewId == R.id.tv_me_send_too) {
            if (listener != null) listener.onRefresh();
            dismiss();
        } else if (viewId == R.id.tv_reward) {
            if (listener != null) listener.onCancel();
            dismiss();
        } else if (viewId == R.id.tv_share1 || viewId == R.id.tv_share2) {
            if (listener != null) listener.onConfirm();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both layouts must contain every @BindView id, or ButterKnife.bind fails for the missing
        // one.
        setContentView(landscape ? R.layout.dialog_open_envelope_land : R.layout.dialog_open_envelope);
        unbinder = ButterKnife.bind(this);
        setWindowLayout();
        // Runs after binding because it writes to bound views.
        checkReceived();
    }

    private void setWindowLayout() {
        Window window = getWindow();
        if (window != null) {
            // Width is the screen width minus 104 pixels, e.g. 1080 - 104 = 976 px.
            window.setLayout(ScreenUtil.getScreenW() - 104, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    private void checkReceived() {
        // Without an envelope nothing is filled in, and the layout shows as inflated.
        if (envelope == null) {
            return;
        }
        List<EnvelopeModel> receiveRedEnvelope = envelopeInfo.getReceiveRedEnvelope();
        if (ListUtil.isEmpty(receiveRedEnvelope)) {//没有领取过,显示红包分配信息条件
            showEnvelopeInfo();
            return;
        }
        boolean received = false;
        //如果领取过,显示红包分配结果
        for (EnvelopeModel envelope : receiveRedEnvelope) {
            if (TextUtils.equals(envelope.getUser().getUserId(), App.getUid())) {
                mTvEnvelopeCrystal.setText(String.valueOf(envelope.getCrystal()));
                received = true;
                break;
            }
        }
        // A receive list without the current user still shows the condition panel, so other users'
        // claims do not hide the grab button.
        if (received) {
            bindResult(envelopeInfo);
        } else {
            showEnvelopeInfo();
        }
    }

    public void onReceiveClick(View v) {

        // Two gates: envelope status 1, which onSessionId sets, and the opened flag; failing
        // either makes the click a no-op and leaves the view enabled.
        if (envelope.getStatus() != 1) {
            return;//不是打开状态
        }
        if (!opened) return;//没有打开,不是抢状态
        // Stays disabled until a successful receiveEnvelope response re-enables it, and HTTP
        // errors leave it disabled.
        v.setEnabled(false);//防止多次点击
        if (listener != null) {
            listener.onSendEnvelope(ruleType, this);
        }
    }

    @Override
    public void onRoomNotice(String code) {
        // Clears opened so onReceiveClick rejects grabs while the countdown text is shown.
        opened = false;
        if (mTvOpenRuler != null) {
            mTvOpenRuler.setTextSize(landscape ? 20 : 28);
            String content = Utils.getString(R.string.voice_envelope_time_text, code);
            SpannableString spannableString = new SpannableString(content);
            AbsoluteSizeSpan textSpan = new AbsoluteSizeSpan(ScreenUtil.sp2px(landscape ? 14.0F : 16.0F));
            // Text from index 6 to the end is drawn at 14 or 16 sp and the first six characters at
            // the view's 20 or 28 sp; the formatted string needs at least six characters, or
            // setSpan throws.
            spannableString.setSpan(textSpan, 6, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvOpenRuler.setText(spannableString);
        }
    }

    @Override
    public void onSessionId(String id) {

        if (mTvOpenRuler != null) {
            switch (ruleType) {
                case TYPE_ALL:
                    showGrabButton();
                    break;
                case TYPE_FOLLOW:
                    if (userProxy.getFollowing() || userProxy.getMuted() || isOwnEnvelope()) {//已经关注
                        showGrabButton();
                    } else {//提示关注
                        mTvOpenRuler.setTextSize(20 * scale);
                        mTvOpenRuler.setText(R.string.voice_envelope_open_follow);
                    }
                    break;
                case TYPE_FAN_GROUP:
                    if (userProxy.getFanBadge() || userProxy.getMuted() || isOwnEnvelope()) {//已经是粉丝团

                        showGrabButton();
                    } else {//提示加入粉丝团
                        mTvOpenRuler.setTextSize(20 * scale);
                        mTvOpenRuler.setText(R.string.voice_envelope_join_fan_group);
                    }
                    break;
            }
        }
        // Status 1 and opened together let onReceiveClick through, including for ruleType 0, where
        // the text is left unchanged.
        if (envelope != null) envelope.setStatus(1);//改变状态
        opened = true;//已经打开
    }

    @Override
    public void onSeatStatus(int seat, boolean mute, boolean blacklist, boolean open) {
    }

    public void receiveEnvelope(String shareType) {
        int id = envelope.getId();
        BaseApi methods = Utils.getServiceMethod(0);
        Map<String, String> map = new HashMap<>();
        // The share type is sent as the "type" field alongside the envelope id.
        map.put("type", shareType);
        RxUtil.addHttpSubscribe(methods.receiveEnvelope(id, map), new CommonSubscriber<RespResult<Object>>() {
            @Override
            protected void handleHttpException(HttpException e) {
                try {
                    // A null error body or unparsable JSON lands in the catch and is only printed.
                    DLApiResponse errorModel = JsonUtil.fromJson(e.response().errorBody().string(), DLApiResponse.class);
                    String msg = errorModel.getMessage();

                    // Only the exact server messages for sold-out and expired envelopes switch to
                    // the empty background and matching text; any other message is shown as a
                    // toast.
                    boolean isOut = TextUtils.equals(msg, "红包已经发完");
                    boolean isOutTime = TextUtils.equals(msg, "红包已经过期");
                    if (isOut || isOutTime) {//抢完或过期
                        mIvOpenBg.setImageResource(R.mipmap.room_img_envelope_empty);
                    } else {
                        ToastUtil.show(msg);
                    }
                    // Every parsed error disables the receive area, so the grab cannot be repeated
                    // from this dialog.
                    mFlReceive.setEnabled(false);
                    if (isOut) {
                        mTvOpenRuler.setText(R.string.voice_envelope_empty);
                        mTvOpenRuler.setTextSize(20 * scale);
                    }
                    if (isOutTime) {
                        mTvOpenRuler.setText(R.string.voice_envelope_expire);
                        mTvOpenRuler.setTextSize(20 * scale);
                    }

                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onNext(@NonNull RespResult<Object> result) {
                // Returns if the response arrives after the dialog's views were released.
                if (mFlReceive == null) return;
                // Only code 100 triggers the refetch that fills the result panel; any other code
                // just re-enables the receive area.
                if (result.getCode() == 100) {
                    requestEnvelopeInfo();
                }
                mFlReceive.setEnabled(true);
            }
        });
    }

    public void showGrabButton() {
        // 40 sp, or 32 sp in landscape where scale is 0.8.
        mTvOpenRuler.setTextSize(40 * scale);
        mTvOpenRuler.setText("抢");
    }


    private void bindResult(EnvelopeInfoModel data) {
        // Returns without change when data is null or the views are released.
        if (data == null || mLlResult == null) return;
        ViewUtil.setGone(true, mLiContainer);
        ViewUtil.setGone(false, mLlResult);

        // The avatar and sender name come from the envelope passed to the constructor, not from
        // data.
        GlideUtil.loadImage(context, envelope.getUser().getAvatar(), mIvHeadResult, null, ScreenUtil.dp2px(32.0F));
        mTvNameResult.setText(Utils.getString(R.string.voice_text_envelope_from, envelope.getUser().getRealName()));

        // Looks up the current user's amount; if the user is absent, mTvEnvelopeCrystal keeps any
        // value set earlier by checkReceived.
        List<EnvelopeModel> joins = data.getReceiveRedEnvelope();
        int joinCount = joins.size();
        int totalMax = data.getRedEnvelope().getNum();
        for (EnvelopeModel join : joins) {
            if (TextUtils.equals(join.getUser().getUserId(), App.getUid())) {
                mTvEnvelopeCrystal.setText(String.valueOf(join.getCrystal()));
                break;
            }
        }
        // Fills the format with the claimer count and the envelope's num, e.g. 3 and 10 for three
        // claims on a ten-part envelope.
        mTvFreeCount.setText(Utils.getString(R.string.voice_envelope_free, data.getReceiveRedEnvelope().size(), data.getRedEnvelope().getNum()));

        // A new layout manager and adapter are created on each call, so a refetch replaces the
        // list instead of appending to it.
        mRvReceive.setLayoutManager(new FixLinearManager(context));
        BaseQuickAdapter<EnvelopeModel, BaseViewHolder> adapter = new EnvelopeReceiveAdapter();
        mRvReceive.setAdapter(adapter);
        adapter.setNewData(data.getReceiveRedEnvelope());
    }

    private void resetState() {

    }


}
