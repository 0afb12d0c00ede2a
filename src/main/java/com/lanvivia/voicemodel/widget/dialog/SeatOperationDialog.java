/*
 * Presents the actions available on one voice-room seat and reports the chosen one to a
 * SeatOperationListener. A caller first calls one of the updateSeatState overloads, then shows the
 * dialog. That call stores the seat and its position and decides which option rows and divider
 * lines are visible for the caller's role. A click on any row dismisses the dialog and, when a
 * listener is set, passes the stored position, an operation constant and the seat. operationMode
 * is shared state: only the seven-argument overload changes it, and the new value stays for later
 * calls.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.model.SeatBean;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;

public class SeatOperationDialog extends Dialog implements View.OnClickListener {
    /**
     * Operation codes handed to SeatOperationListener.onOperate by onClick.
     */
    public static final int TAKE_SEAT = 0;//上麦
    public static final int CHANGE_SEAT = 1;//换麦
    public static final int LEAVE_SEAT = 2;//下麦
    public static final int PICK_UP = 3;//抱麦
    public static final int KICK_OUT = 4;//踢麦
    public static final int MUTE_SEAT = 5;//静音麦位
    public static final int CLOSE_SEAT = 6;//关闭麦位
    public static final int MUTE_ALL_SEAT = 7;//禁麦
    public static final int CLOSE_ALL_SEAT = 8;//禁麦

    private TextView seatIndexText;
    private TextView takeSeatText;
    private View takeSeatLine;
    private TextView changeSeatText;
    private View changeSeatLine;
    private TextView leaveSeatText;
    private View leaveSeatLine;
    private TextView pickUpText;
    private View pickUpLine;
    private TextView kickOutText;
    private View kickOutLine;
    private TextView muteSeatText;
    private View muteSeatLine;
    private TextView closeSeatText;
    private View closeSeatLine;
    private View muteAllSeatLine;
    private TextView closeAllSeatText;

    private SeatOperationListener listener;
    private int seatPosition;
    private SeatBean seat;

    /**
     * Starts at 1, so until the seven-argument overload sets another value, the take-seat row uses
     * the direct up-mic text for every role.
     */
    private int operationMode = 1;

    public SeatOperationDialog(@NonNull Context context) {
        super(context, R.style.CommonDialog);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_seat_operation_layout, null);
        this.setContentView(view);

        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        // The window is centred, as tall as its content and narrower than the screen by
        // dp2px(104); the decor padding is zeroed so the width is not reduced further.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = ScreenUtil.getScreenW() - ScreenUtil.dp2px(104);
        params.gravity = Gravity.CENTER;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(params);

        // Views are looked up on the dialog itself, which works because setContentView has already
        // run.
        seatIndexText = findViewById(R.id.tv_seat_index);

        takeSeatText = findViewById(R.id.tv_take_seat);
        changeSeatText = findViewById(R.id.tv_change_seat);
        leaveSeatText = findViewById(R.id.tv_leave_seat);
        pickUpText = findViewById(R.id.tv_pick_up);
        kickOutText = findViewById(R.id.tv_kick_out);
        muteSeatText = findViewById(R.id.tv_mute_seat);
        closeSeatText = findViewById(R.id.tv_close_seat);
        closeAllSeatText = findViewById(R.id.tv_close_all_seat);

        takeSeatLine = findViewById(R.id.v_take_seat_line);
        changeSeatLine = findViewById(R.id.v_change_seat_line);
        leaveSeatLine = findViewById(R.id.v_leave_seat_line);
        pickUpLine = findViewById(R.id.v_pick_up_line);
        kickOutLine = findViewById(R.id.v_kick_out_line);
        muteSeatLine = findViewById(R.id.v_mute_seat_line);
        closeSeatLine = findViewById(R.id.v_close_seat_line);
        muteAllSeatLine = findViewById(R.id.v_mute_all_seat_line);

        takeSeatText.setOnClickListener(this);
        changeSeatText.setOnClickListener(this);
        leaveSeatText.setOnClickListener(this);
        pickUpText.setOnClickListener(this);
        kickOutText.setOnClickListener(this);
        muteSeatText.setOnClickListener(this);
        closeSeatText.setOnClickListener(this);
        closeAllSeatText.setOnClickListener(this);
        // Cancel shares this listener but matches no branch in onClick, so it only dismisses.
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Dismissing before the listener check means every click closes the dialog, including
        // cancel and clicks made with no listener set.
        dismiss();//点击后隐藏弹框

        if (listener == null) return;

        int id = v.getId();
        if (id == R.id.tv_take_seat) {
            //上麦
            listener.onOperate(seatPosition, TAKE_SEAT, seat);
        } else if (id == R.id.tv_change_seat) {
            //换麦
            listener.onOperate(seatPosition, CHANGE_SEAT, seat);
        } else if (id == R.id.tv_leave_seat) {
            //下麦
            listener.onOperate(seatPosition, LEAVE_SEAT, seat);
        } else if (id == R.id.tv_pick_up) {
            //抱麦
            listener.onOperate(seatPosition, PICK_UP, seat);
        } else if (id == R.id.tv_kick_out) {
            //踢麦
            listener.onOperate(seatPosition, KICK_OUT, seat);
        } else if (id == R.id.tv_mute_seat) {
            //禁麦
            listener.onOperate(seatPosition, MUTE_SEAT, seat);
        } else if (id == R.id.tv_close_seat) {
            //关麦
            listener.onOperate(seatPosition, CLOSE_SEAT, seat);
        } else if (id == R.id.tv_close_all_seat) {
            //禁麦
            listener.onOperate(seatPosition, CLOSE_ALL_SEAT, seat);
        }
    }

    public void setListener(SeatOperationListener listener) {
        this.listener = listener;
    }

    /**
     * 更新麦位状态
     */
    public void updateSeatState(int position, SeatBean info, boolean isOwner, final boolean isFree, boolean isAdmin, boolean delAdmin) {
        // Index 9 gets its own naming label and keeps the value 9. Any other index is shown and
        // stored 1-based: 0 displays and stores 1, and 8 stores 9.
        if (position == 9) {
            seatIndexText.setText(Utils.getString(R.string.voice_text_naming));
        } else {
            position++;
            seatIndexText.setText(Utils.getString(R.string.voice_relay_empty_name, position));
        }
        // onClick later reports these two values, so a click always carries the seat and position
        // from the latest update.
        seat = info;
        seatPosition = position;

        // Every row and line is hidden first, so no visibility from an earlier seat carries over;
        // the rules below then set each one again.
        takeSeatText.setVisibility(View.GONE);
        takeSeatLine.setVisibility(View.GONE);
        changeSeatText.setVisibility(View.GONE);
        changeSeatLine.setVisibility(View.GONE);
        leaveSeatText.setVisibility(View.GONE);
        leaveSeatLine.setVisibility(View.GONE);
        pickUpText.setVisibility(View.GONE);
        pickUpLine.setVisibility(View.GONE);
        kickOutText.setVisibility(View.GONE);
        kickOutLine.setVisibility(View.GONE);
        muteSeatText.setVisibility(View.GONE);
        muteSeatLine.setVisibility(View.GONE);
        closeSeatText.setVisibility(View.GONE);
        closeSeatLine.setVisibility(View.GONE);
        muteAllSeatLine.setVisibility(View.GONE);
        closeAllSeatText.setVisibility(View.GONE);

        // info must not be null, since its lock, mute and user id are read directly; a lock or
        // mute value of 1 means locked or muted.
        boolean isClose = info.getLock() == 1;
        boolean isMute = info.getMute() == 1;
        // An owner or delAdmin gets the mute, close and close-all rows; for anyone else they stay
        // hidden.
        int controlState = isOwner || delAdmin ? View.VISIBLE : View.GONE;
        closeSeatText.setVisibility(controlState);
        closeSeatLine.setVisibility(controlState);
        closeAllSeatText.setVisibility(controlState);
        muteAllSeatLine.setVisibility(controlState);
        muteSeatText.setVisibility(controlState);
        muteSeatLine.setVisibility(controlState);
        // The owner, an admin, or anyone while operationMode is 1 sees the direct up-mic text;
        // anyone else in another mode sees the apply text.
        if (operationMode == 1 || isAdmin || isOwner) {
            takeSeatText.setText(Utils.getString(R.string.voice_text_operate_up_mic));
        } else {
            takeSeatText.setText(Utils.getString(R.string.voice_text_apply_mic));
        }
        // The mute and close labels follow the seat's current state; for example, a seat with mute
        // 1 offers the unmute text.
        if (isOwner || delAdmin) {
            muteSeatText.setText(Utils.getString(isMute ? R.string.voice_text_unmute : R.string.voice_text_mute_mic));
            closeSeatText.setText(Utils.getString(isClose ? R.string.voice_text_unlock : R.string.voice_text_lock_mic));
        }
        //如果是当前位置是空位
        if (TextUtils.isEmpty(info.getUserId())) {
            // For a vacant seat (empty user id), isFree true shows change-seat to non-owners and
            // keeps take-seat hidden; isFree false shows take-seat.
            if (isFree) {
                if (!isOwner) {
                    changeSeatText.setVisibility(View.VISIBLE);
                    changeSeatLine.setVisibility(View.VISIBLE);
                }
            } else {
                takeSeatText.setVisibility(View.VISIBLE);
                takeSeatLine.setVisibility(View.VISIBLE);
            }

            // The owner, an admin or delAdmin may pick a user onto the vacant seat.
            if (isOwner || isAdmin || delAdmin) {
                pickUpText.setVisibility(View.VISIBLE);
                pickUpLine.setVisibility(View.VISIBLE);
            }
        } else {    //如果已经有人
            //如果没有上锁
            if (!isClose) {
                // Occupied and unlocked: the mute row follows controlState again. The seat holder,
                // matched against App.getUid(), gets leave-seat, while an owner or delAdmin gets
                // kick-out for anyone else.
                muteSeatText.setVisibility(controlState);
                muteSeatLine.setVisibility(controlState);

                if (TextUtils.equals(App.getUid(), info.getUserId())) {
                    leaveSeatText.setVisibility(View.VISIBLE);
                    leaveSeatLine.setVisibility(View.VISIBLE);
                } else {
                    if (isOwner || delAdmin) {
                        kickOutText.setVisibility(View.VISIBLE);
                        kickOutLine.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Occupied but locked: close-all is hidden even for the owner, and the owner, an
                // admin or delAdmin get pick-up instead of leave or kick.
                closeAllSeatText.setVisibility(View.GONE);
                muteAllSeatLine.setVisibility(View.GONE);
                if (isOwner || isAdmin || delAdmin) {
                    pickUpText.setVisibility(View.VISIBLE);
                    pickUpLine.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 更新麦位状态
     */
    public void updateSeatState(int position, SeatBean info, boolean isOwner, final boolean isFree, boolean isAdmin) {
        // The five-argument form passes delAdmin as false and keeps the current operationMode.
        updateSeatState(position, info, isOwner, isFree, isAdmin, false);
    }


    /**
     * 更新麦位状态
     */
    public void updateSeatState(int position, SeatBean info, boolean isOwner, final boolean isFree, boolean isAdmin, boolean isAdmin2, int operationMode) {
        // operationMode is stored before delegating so the label choice uses it; isAdmin2 is
        // passed on as delAdmin.
        this.operationMode = operationMode;
        updateSeatState(position, info, isOwner, isFree, isAdmin, isAdmin2);
    }

    public interface SeatOperationListener {
        void onOperate(int position, int operation, SeatBean item);
    }
}
