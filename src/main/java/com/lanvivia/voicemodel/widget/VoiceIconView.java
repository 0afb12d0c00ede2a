/*
 * Composite icon that inflates widget_voice_icon into itself and binds its three image views with
 * ButterKnife. The constructor reads initial voice and seat status integers from XML attributes
 * and stores them. The getters and setters read and write those two fields, and setmVoiceStatus is
 * the only method that also changes an image view.
 */
package com.lanvivia.voicemodel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.R2;

/**
 * 包含图标，座位状态，声音状态的组件
 */
public class VoiceIconView extends RelativeLayout {
    /**
     * Stored statuses are compared against these constants, so values given through the
     * voiceStatus and seatStatus attributes must use the same numbers.
     */
    public static final int VOICE_STATUS_NONE = 0;
    public static final int VOICE_STATUS_MUTED = 2;
    public static final int SEAT_STATUS_NONE = 0;
    public static final int SEAT_STATUS_OCCUPIED = 1;
    public static final int SEAT_STATUS_LOCKED = 2;
    @BindView(R2.id.iv_icon)
    ImageView iv_icon;
    @BindView(R2.id.iv_seat_status)
    ImageView iv_seat_status;
    @BindView(R2.id.iv_voice_status)
    ImageView iv_voice_status;


    private View rootView;

    private int voiceStatus;
    private int seatStatus;

    public VoiceIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, the inflater returns this view itself, so binding against
        // rootView finds the image views inside the inflated layout.
        rootView = LayoutInflater.from(context).inflate(R.layout.widget_voice_icon, this, true);
        ButterKnife.bind(this, rootView);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VoiceIconView);
        voiceStatus = ta.getInt(R.styleable.VoiceIconView_voiceStatus, VOICE_STATUS_NONE);
        seatStatus = ta.getInt(R.styleable.VoiceIconView_seatStatus, SEAT_STATUS_NONE);
        ta.recycle();

        init();
    }

    private void init() {

    }

    public int getmSeatStatus() {
        return seatStatus;
    }

    public int getmVoiceStatus() {
        return voiceStatus;
    }

    /**
     * Only stores the value; no image view changes.
     */
    public void setmSeatStatus(int status) {
        this.seatStatus = status;
    }

    /**
     * Shows the voice image first, then hides it for NONE or sets the mute icon for MUTED. Any
     * other value, such as 1, leaves the image shown with whatever it displayed before.
     */
    public void setmVoiceStatus(int status) {
        this.voiceStatus = status;
        iv_voice_status.setVisibility(VISIBLE);
        switch (status) {
            case VoiceIconView.VOICE_STATUS_NONE:
                iv_voice_status.setVisibility(GONE);
                break;
            case VoiceIconView.VOICE_STATUS_MUTED:
                iv_voice_status.setImageResource(R.mipmap.room_icon_mute);
                break;
        }
    }

}
