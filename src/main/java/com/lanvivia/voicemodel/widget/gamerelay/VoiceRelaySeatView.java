/*
 * Shows one seat in the voice relay game: the seat user's name and avatar, or an empty or locked
 * chair, plus a relay state badge and a player-number tag. It is built with a zero-based index,
 * inflates its layout and starts in the empty state. setSeatInfo switches between the user and
 * empty displays, while updateRelayState and showOwnerState set the badge and tag. Clicks reach
 * the parent through onSeatBound, but only after the view is attached and only if the parent
 * implements RelayViewListener.
 */
package com.lanvivia.voicemodel.widget.gamerelay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.model.SeatBean;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;
import com.lanvivia.voicemodel.widget.VoiceView;

public class VoiceRelaySeatView extends FrameLayout {

    private TextView nameView;
    private TextView playerNoView;
    private TextView stateView;
    private ImageView avatarView;
    private VoiceView voiceView;
    //座位号
    private int seatIndex;
    /**
     * Starts as a fresh bean so the empty state can read its lock before any setSeatInfo call;
     * setSeatInfo may later replace it with null.
     */
    private SeatBean seatBean = new SeatBean();

    private Context context;
    private RelayViewListener listener;
    /**
     * Last value given to updateRelayState or showOwnerState; 0 means no player number is shown.
     */
    private int controlType;

    public VoiceRelaySeatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceRelaySeatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this constructor inflates the layout. The bean stores a one-based seat number, so index
     * 0 becomes seat 1.
     */
    public VoiceRelaySeatView(@NonNull Context context, int index) {
        super(context, null);
        seatIndex = index;
        seatBean.setSeatIndex(seatIndex + 1);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.layout_voice_relay_seat_view, this, true);
        findViews();
    }

    private void bindClickListener() {
        setOnClickListener(view -> {
            if (null != listener) {
                listener.onSeatBound(seatIndex, seatBean);
            }

        });
    }

    /**
     * The views must be looked up before showEmptyState, which writes into them.
     */
    private void findViews() {
        voiceView = findViewById(R.id.voice_view);
        avatarView = findViewById(R.id.iv_head);
        stateView = findViewById(R.id.tv_relay_state);
        nameView = findViewById(R.id.tv_name);
        playerNoView = findViewById(R.id.tv_player_no);
        showEmptyState();
        bindClickListener();
    }

    public int getControlType() {
        return controlType;
    }

    public String getSeatUid() {
        return null == seatBean ? "" : seatBean.getUserId();
    }

    /**
     * The title uses the one-based seat number, so index 2 shows seat 3. Lock 0 or a null bean
     * shows the chair, lock 1 shows the lock icon, and any other lock value leaves the avatar as
     * it was.
     */
    private void showEmptyState() {
        nameView.setText(Utils.getString(R.string.voice_relay_empty_name, seatIndex + 1));
        if (null == seatBean || seatBean.getLock() == 0) {
            avatarView.setImageResource(R.mipmap.room_icon_chair);
        } else if (seatBean.getLock() == 1) {
            avatarView.setImageResource(R.mipmap.room_icon_lock);
        }
        stateView.setText("");
        stateView.setBackgroundResource(0);
        ViewUtil.setGone(false, stateView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Without a RelayViewListener parent, listener stays null and clicks do nothing.
        if (getParent() instanceof RelayViewListener) {
            listener = (RelayViewListener) getParent();
        }
    }

    public void setSeatInfo(SeatBean seatBean) {
        this.seatBean = seatBean;
        // A bean with an empty or null user id is treated as an empty seat.
        if (null != this.seatBean && !TextUtils.isEmpty(this.seatBean.getUserId())) {
            showSeatUser(seatBean);
        } else {
            showEmptyState();
        }
    }

    /**
     * Only the name and avatar change here; the state badge keeps whatever it last showed.
     */
    private void showSeatUser(SeatBean seatBean) {
        nameView.setText(seatBean.getUserName());
        GlideUtil.loadImage(context, seatBean.getUserAvatar(), avatarView, null, ScreenUtil.dp2px(36.0F));
    }

    @SuppressLint("SetTextI18n")
    public void updateRelayState(int status, int controlType) {
        this.controlType = controlType;
        // Status 200 or 1 shows the success badge, 100 shows the apply badge, and any other value
        // clears the text and background.
        if (status == 200 || status == 1) {
            stateView.setText(R.string.voice_relay_state_success);
            stateView.setBackgroundResource(R.drawable.bg_ff9914_r14);
        } else if (status == 100) {
            stateView.setText(R.string.voice_relay_state_apply);
            stateView.setBackgroundResource(R.drawable.solid_30ce89_r6);
        } else {
            stateView.setText("");
            stateView.setBackgroundResource(0);
        }
        // A non-zero controlType is shown with a P suffix, so 2 becomes 2P.
        if (controlType == 0) {
            ViewUtil.setGone(true, playerNoView);
        } else {
            ViewUtil.setGone(false, playerNoView);
            playerNoView.setText(controlType + "P");
        }

    }

    /**
     * Always shows the owner flag, whatever the relay status; the number tag comes from a
     * formatted string resource instead of concatenation.
     */
    public void showOwnerState(int controlType) {
        this.controlType = controlType;
        stateView.setText(Utils.getString(R.string.voice_text_owner_flag));
        stateView.setBackgroundResource(R.drawable.bg_ff9914_r14);
        if (controlType == 0) {
            ViewUtil.setGone(true, playerNoView);
        } else {
            ViewUtil.setGone(false, playerNoView);
            playerNoView.setText(Utils.getString(R.string.voice_relay_p_no, controlType));
        }
    }
}
