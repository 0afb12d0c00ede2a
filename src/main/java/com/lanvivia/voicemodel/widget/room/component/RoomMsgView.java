/*
 * Builds the live room's lower strip: a chat message list plus small action buttons, red-envelope
 * and scratch widgets, and a pendant container. The constructor inflates the layout and binds the
 * views. Only when the hosting context implements VoiceContract.View does it create the message
 * adapter and apply the owner-only control layout. Every click goes through click into the
 * RoomActionListener given at construction. The owning screen drives visibility through the
 * setters and feeds the envelope widgets through the listener returned by getEnvelopeListener.
 * Messages arrive through addMessage and addTalkText, which do nothing when no adapter was
 * created.
 */
package com.lanvivia.voicemodel.widget.room.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.model.VoiceTalkTextBean;
import com.lanvivia.voicemodel.ui.activity.room.listener.LiveRoomListenerAdapter;
import com.lanvivia.voicemodel.ui.adapter.VoiceImTextAdapter;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.SPUtils;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.SvgaKit;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;
import com.lanvivia.voicemodel.widget.RoomBannerView;
import com.lanvivia.voicemodel.widget.layoutmannage.FixLinearManager;

/**
 * @note 消息列表 + 各类功能小按钮
 */

public class RoomMsgView extends RelativeLayout {

    private static final String TAG = "RoomMsgView";
    @BindView(R.id.iv_scratch)
    FixSvgaImageView ivScratch;

    /**
     * Receives every button action and every envelope count change. It is dereferenced without a
     * null check, so a null listener fails on the first click or seat-status update.
     */
    private final RoomActionListener listener;

    @BindView(R.id.fl_envelope)
    View mFlEnvelope;
    @BindView(R.id.iv_step_room)
    View mIvStepRoom;
    /**
     * Looked up by id in the constructor instead of being bound, which lets it be final.
     */
    private final RecyclerView msgList;


    @BindView(R.id.ll_pendant)
    LinearLayout mLlPendant;
    @BindView(R.id.iv_input_enter_fan)
    ImageView mIvInputEnterFun;
    @BindView(R.id.iv_text_enter)
    TextView mTvTextEnter;
    @BindView(R.id.view_input_line)
    View mViewInputLine;
    @BindView(R.id.tv_join_voice)
    TextView mTvJoinVoice;
    @BindView(R.id.iv_join_voice)
    ImageView mIvJoinVoice;

    @BindView(R.id.iv_gift_tip)
    ImageView mIvGiftTip;
    @BindView(R.id.iv_recharge)
    ImageView mIvRecharge;
    @BindView(R.id.iv_recharge_tip)
    ImageView mIvRechargeTip;
    @BindView(R.id.view_private_new_msg)
    View mViewPrivateMsgTip;
    @BindView(R.id.tv_envelope_time)
    TextView mTvEnvelopeTime;
    @BindView(R.id.tv_envelope_count)
    TextView mTvEnvelopeCount;
    @BindView(R.id.iv_count_bg)
    ImageView mIvEnvelopeCountBg;
    @BindView(R.id.iv_gift)
    FixSvgaImageView mIvGift;

    /**
     * Null when the context does not implement VoiceContract.View; addMessage and addTalkText
     * check for that.
     */
    private VoiceImTextAdapter imTextAdapter;
    private int roomSubType;

    public RoomMsgView(@NonNull Context context, RoomActionListener listener) {
        super(context);
        this.listener = listener;
        // With attachToRoot true, this view becomes the parent and the returned root is this view
        // itself. Binding has to follow inflation so the annotated fields are filled before
        // anything below uses them.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_room_live_msg, this, true);
        ButterKnife.bind(this, rootView);
        msgList = (RecyclerView) findViewById(R.id.rv_msg);
        // Adapter setup and owner controls need the host to expose room state. Any other context
        // gets a list with no adapter and the controls as inflated.
        if (context instanceof VoiceContract.View) {
            VoiceContract.View view = (VoiceContract.View) context;
            imTextAdapter = new VoiceImTextAdapter(view.isOwner(), view, view.getOwnerUid());
            msgList.setLayoutManager(new FixLinearManager(context));
            imTextAdapter.bindToRecyclerView(msgList);
            roomSubType = view.getRoomSubType();
            updateOwnerControls(view.isOwner());
        }
        // The 12dp left padding applies whether or not an adapter was created.
        msgList.setPadding(ScreenUtil.dp2px(12.0F), 0, 0, 0);

        int svgaWidthHeight = ScreenUtil.dp2px(56.0F);
        // The scratch asset depends on whether Utils.activityValid reports true. Both animations
        // load into a fixed 56dp square.
        String lotteryName = Utils.activityValid() ? "iv_prize_for_10_1.svga" : "iv_prize_wait.svga";
        SvgaKit.getInstance().loadAssetSvga(lotteryName, ivScratch, svgaWidthHeight, svgaWidthHeight);
        SvgaKit.getInstance().loadAssetSvga("img_room_gift.svga", mIvGift, svgaWidthHeight, svgaWidthHeight);
    }

    /**
     * Always hides the text join button. For the owner it also shows the icon join button unmuted,
     * hides the fans icon and the input divider, and gives the text entry a 12dp left inset in
     * their place. For non-owners the rest of the layout stays as inflated.
     */
    private void updateOwnerControls(boolean owner) {
        ViewUtil.setGone(true, mTvJoinVoice);
        if (owner) {
            ViewUtil.setGone(false, mIvJoinVoice);
            Utils.setMuteState(false, mIvJoinVoice);
            ViewUtil.setGone(true, mIvInputEnterFun, mViewInputLine);
            int padding = ScreenUtil.dp2px(12.0F);
            mTvTextEnter.setPadding(padding, 0, 0, 0);
        }
    }

    /**
     * 红包悬浮布局在接力或接力排队下方的位置
     */
    private void anchorEnvelope(boolean isStrategy) {
        // The existing params are changed in place and set back so the view picks up the new BELOW
        // rule. A later call replaces this anchor, because RelativeLayout keys each rule by its
        // verb.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) mFlEnvelope.getLayoutParams();
        layoutParams.addRule(BELOW, isStrategy ? R.id.rv_relay_queue : R.id.ll_relay_seat);
        mFlEnvelope.setLayoutParams(layoutParams);
    }

    public void setEnvelopeVisible(boolean isVisible) {
        // ViewUtil.setGone takes a hide flag first, so the visibility argument is inverted here
        // and in the other visibility setters.
        ViewUtil.setGone(!isVisible, mFlEnvelope);
    }

    public void setJoinVoiceMute(boolean isMute) {
        Utils.setMuteState(isMute, mIvJoinVoice);
    }

    @OnClick({R.id.fl_envelope, R.id.iv_step_room, R.id.tv_join_voice, R.id.iv_join_voice,
            R.id.iv_gift, R.id.iv_recharge, R.id.iv_private_msg,
            R.id.iv_more_fun, R.id.iv_text_enter, R.id.iv_scratch})
    public void click(View view) {
        // One handler serves all ten bound clickable views, so it dispatches on the view id.
        int id = view.getId();
        if (id == R.id.fl_envelope) {
            listener.onEnvelopeClick();
        } else if (id == R.id.iv_step_room) {
            listener.onStepRoomClick();
        } else if (id == R.id.tv_join_voice) {
            listener.onJoinVoiceTextClick();
        } else if (id == R.id.iv_join_voice) {
            listener.onJoinVoiceClick();
        } else if (id == R.id.iv_gift) {
            // A gift tap while the tip is showing stores the gift_tip preference as true and hides
            // the tip, before the listener is notified.
            if (mIvGiftTip.getVisibility() == View.VISIBLE) {
                SPUtils.put("gift_tip", true);
                ViewUtil.setGone(true, mIvGiftTip);
            }
            listener.onGiftClick();
        } else if (id == R.id.iv_recharge) {
            listener.onRechargeClick();
        } else if (id == R.id.iv_private_msg) {
            listener.onPrivateMsgClick();
        } else if (id == R.id.iv_more_fun) {
            listener.onMoreFunClick();
        } else if (id == R.id.iv_text_enter) {
            listener.onTextEnterClick();
        } else if (id == R.id.iv_scratch) {
            // This is the only action that hands a view to the listener: the scratch animation
            // view itself.
            listener.onScratchClick(ivScratch);
        }
    }

    public void setPrivateMsgTipVisible(boolean isVisible) {
        ViewUtil.setGone(!isVisible, mViewPrivateMsgTip);
    }

    public void setRechargeTipVisible(boolean isVisible) {
        ViewUtil.setGone(!isVisible, mIvRechargeTip);
    }

    public void setStepRoomVisible(boolean isVisible) {
        ViewUtil.setGone(!isVisible, mIvStepRoom);
        LogUtil.d(TAG, "dispatchStepEvent = %b", isVisible);
    }

    public LinearLayout getLlPendant() {
        return mLlPendant;
    }

    public void setIvRechargeView(boolean enable) {
        Utils.setFirstRechargeEnable(enable, mIvRecharge);
    }

    public void setTvJoinVoiceVisible(boolean isVisible) {
        ViewUtil.setGone(!isVisible, mTvJoinVoice);
    }

    public void setEnvelopeAnchor(boolean anchorPracticeQueue) {
        // Despite the parameter name, true anchors the envelope under the relay queue list and
        // false under the relay seat row.
        anchorEnvelope(anchorPracticeQueue);
    }

    /**
     * Returns a fresh adapter on each call, whose overrides update the envelope widgets. The
     * session-id and room-notice callbacks both write the same time label, so whichever arrives
     * last wins.
     */
    public LiveRoomListenerAdapter getEnvelopeListener() {
        return new LiveRoomListenerAdapter() {
            @Override
            public void onSessionId(String timeText) {
                super.onSessionId(timeText);
                mTvEnvelopeTime.setText(timeText);
            }

            @Override
            public void onRoomNotice(String roomNotice) {
                super.onRoomNotice(roomNotice);
                mTvEnvelopeTime.setText(roomNotice);
            }

            @Override
            public void onSeatStatus(int count, boolean chaoHongBao, boolean hideEnvelope, boolean forceOpenEnvelope) {
                super.onSeatStatus(count, chaoHongBao, hideEnvelope, forceOpenEnvelope);
                // A positive count shows the envelope, and zero or a negative count hides it. The
                // count is reported to the listener in both cases.
                if (count > 0) {
                    ViewUtil.setGone(false, mFlEnvelope);
                    // The badge counts envelopes beyond the one shown. A count of 3 shows the
                    // badge reading 2, while a count of 1 hides the badge.
                    boolean noEnvelopeCountBg = count <= 1;
                    ViewUtil.setGone(noEnvelopeCountBg, mTvEnvelopeCount, mIvEnvelopeCountBg);
                    if (count > 1) {
                        mTvEnvelopeCount.setText(String.valueOf(count - 1));
                        // The badge icon follows chaoHongBao. The frame background follows
                        // hideEnvelope, with the same choice as in setEnvelopeState.
                        mIvEnvelopeCountBg.setImageResource(chaoHongBao
                                ? R.mipmap.hongbao_icon_chao
                                : R.mipmap.hongbao_icon_pu);
                    }
                    mFlEnvelope.setBackgroundResource(hideEnvelope
                            ? R.mipmap.room_img_chaohong_gua
                            : R.mipmap.room_img_hongbao_gua);
                    if (forceOpenEnvelope) {
                        // Forcing the envelope open reuses onSessionId to put the localized open
                        // text into the time label.
                        onSessionId(Utils.getString(R.string.voice_text_open));
                    }
                    LogUtil.d(TAG, "有红包");
                } else {
                    ViewUtil.setGone(true, mFlEnvelope);
                }
                listener.onEnvelopeCountChanged(count);
            }
        };
    }

    /**
     * Appends any message object without scrolling. addTalkText goes through addDataAndScroll
     * instead and passes canAppend on.
     */
    public void addMessage(Object msg) {
        if (imTextAdapter != null) {
            imTextAdapter.addData(msg);
        }
    }

    public void addTalkText(VoiceTalkTextBean msgText, boolean canAppend) {
        if (imTextAdapter != null) {
            imTextAdapter.addDataAndScroll(msgText, canAppend);
        }
    }

    /**
     * Unlike the seat-status path, this leaves the count badge and time label untouched. It
     * changes the frame background only when showing the envelope.
     */
    public void setEnvelopeState(boolean visible, boolean hideEnvelope) {
        ViewUtil.setGone(!visible, mFlEnvelope);
        if (visible) {
            mFlEnvelope.setBackgroundResource(hideEnvelope
                    ? R.mipmap.room_img_chaohong_gua
                    : R.mipmap.room_img_hongbao_gua);
        }
    }

    /**
     * 添加挂件
     */
    public void addPendant(View pendant) {
        mLlPendant.addView(pendant);
    }

    /**
     * 刮刮乐放在广告横幅上方
     */
    public void anchorScratchBelow(RoomBannerView bannerView) {
        // A null banner leaves the scratch view's rules unchanged. Otherwise the scratch view is
        // placed above the banner by its id, which only resolves when the banner is a sibling in
        // the same RelativeLayout.
        if (bannerView != null) {
            ((LayoutParams) ivScratch.getLayoutParams()).addRule(RelativeLayout.ABOVE, bannerView.getId());
        }
    }

    public void setInputFansIcon(int grade) {
        // The icon updates only while it is visible. For the owner, whose icon updateOwnerControls
        // hid, the grade is ignored.
        if (mIvInputEnterFun.getVisibility() == View.VISIBLE) {
            mIvInputEnterFun.setImageResource(Utils.getInputFansIcon(grade));
        }
    }

    /**
     * One callback per clickable control, plus the envelope count reported from the seat-status
     * listener.
     */
    public interface RoomActionListener {

        void onJoinVoiceClick();

        void onEnvelopeClick();

        void onStepRoomClick();

        void onJoinVoiceTextClick();

        void onGiftClick();

        void onRechargeClick();

        void onPrivateMsgClick();

        void onMoreFunClick();

        void onTextEnterClick();

        void onEnvelopeCountChanged(int envelopeCount);

        void onScratchClick(FixSvgaImageView ivScratch);
    }
}
