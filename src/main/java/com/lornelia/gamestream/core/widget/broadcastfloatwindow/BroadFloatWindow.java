/*
 * Runs the expanded floating control panel for a live broadcast: buttons to collapse, lock, toggle
 * live streaming, mute, start or stop relay capture, step transparency and return to the room,
 * plus a chat input. The constructor reads the starting state from the DlLiveChat singleton and
 * SPController preferences. It then registers with EventBus and with DlLiveChat, which reports
 * relay results to onToggle and send results to onEvent. Clicks update icons and forward to
 * FloatMenuListener or FoldListener, so setListeners must be called before any button is clicked,
 * because onClick uses both listeners without a null check.
 */
package com.lornelia.gamestream.core.widget.broadcastfloatwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornelia.base.db.SPController;
import com.lornelia.base.util.eventbus.org.greenrobot.EventBus;
import com.lornelia.base.util.eventbus.org.greenrobot.Subscribe;
import com.lornelia.base.util.eventbus.org.greenrobot.ThreadMode;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.bean.DlLiveStateBean;
import com.lornelia.gamestream.core.bean.LiveBroadcastAction;
import com.lornelia.gamestream.core.bean.LiveBroadcastSendMsg;
import com.lornelia.gamestream.core.constant.KeyboardConstants;
import com.lornelia.gamestream.core.loader.DLImageLoader;
import com.lornelia.gamestream.core.task.AudioRecorder;
import com.lornelia.gamestream.core.task.DlLiveChat;
import com.lornelia.gamestream.core.utils.CommonUtils;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.utils.SoftKeyboardUtil;
import com.lornelia.gamestream.core.utils.ToastUtil;
import com.lornelia.gamestream.core.widget.tip.ToastHelper;

public class BroadFloatWindow extends FrameLayout implements View.OnClickListener,StatusCallback, ToggleCallback {

    private final Context context;
    private ImageView bulbIcon;
    private ImageView homeIcon;
    private ImageView relayIcon;
    private ImageView voiceIcon;
    private ImageView liveIcon;
    private ImageView lockIcon;
    private boolean isLive;// 推流状态
    private FoldListener windowListener;
    private FloatMenuListener actionListener;
    /**
     * Transparency step, kept in the range 0 to 3 and starting from the stored preference value,
     * or 0 if none is stored.
     */
    private int bulbLevel = 0;
    private boolean isMuted;
    private boolean isLocked;
    /**
     * Passed as is to onReturnToRoom, and nothing in this class sets it to anything other than
     * false.
     */
    private boolean homeFlag = false;
    private EditText msgEditText;
    private TextView sendTextView;
    private DlLiveChatControlView chatControlView;

    public BroadFloatWindow(Context context) {
        this(context,null);
    }

    public BroadFloatWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        bulbLevel = SPController.getInstance().getIntValue("key_live_float_alpha_degree",0);
        // Live only when the state equals STATE_LIVE_CONTINUE; any other state counts as not live.
        isLive = DlLiveChat.getInstance().getLiveState()==DlLiveChat.STATE_LIVE_CONTINUE;
        isMuted = DlLiveChat.getInstance().isMuteState();
        if (!isLive){//未直播时重置并保存锁定状态，否则读取保存的锁定状态
            isLocked = false;
            SPController.getInstance().setBooleanValue("key_live_float_is_locked",isLocked);
        }else {
            isLocked = SPController.getInstance().getBooleanValue("key_live_float_is_locked",false);
        }

        // Paired with the unregister in onDetachedFromWindow; until then the @Subscribe methods
        // below get events on the main thread.
        EventBus.getDefault().register(this);
        // Must run after isLocked, isLive and isMuted are set, because initViews picks icons and
        // visibility from them.
        initViews();
        // Makes onToggle receive the result of each relay start or stop request.
        DlLiveChat.getInstance().setRelayListener(this);
    }


    @SuppressLint({"ClickableViewAccessibility", "ResourceType"})
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.dl_broadcast_broadfloatwindow, this, true);
        LinearLayout contentView = findViewById(R.id.broad_content);
        ImageView ivClose = findViewById(R.id.broadcast_close);// 关闭
        lockIcon = findViewById(R.id.broadcast_lock);
        liveIcon = findViewById(R.id.broadcast_live);// 直播
        voiceIcon = findViewById(R.id.broadcast_voice);// 静音
        relayIcon = findViewById(R.id.broadcast_relay);//开始或停止采集
        bulbIcon = findViewById(R.id.broadcast_bulb);// 灯泡
        homeIcon = findViewById(R.id.broadcast_home);// 回到房间
        chatControlView = findViewById(R.id.dl_live_chat_control);// 控制器（聊天操作）
        msgEditText = findViewById(R.id.edt_msg);// 输入框
        sendTextView = findViewById(R.id.tv_send);// 发送按钮
        DLImageLoader.getInstance().displayImage(lockIcon, isLocked ? R.mipmap.dl_broadcast_lock : R.mipmap.dl_broadcast_unlock);
        DLImageLoader.getInstance().displayImage(liveIcon, isLive?R.mipmap.dl_broadcast_live_close:R.mipmap.dl_broadcast_live_open);
        DLImageLoader.getInstance().displayImage(voiceIcon, isMuted ? R.mipmap.dl_broadcast_voice_close : R.mipmap.dl_broadcast_voice_open);
        // Relay state 1 shows the start icon, and any other value shows the stop icon.
        DLImageLoader.getInstance().displayImage(relayIcon, getRelayState()==1?R.mipmap.dl_live_relay_start:R.mipmap.dl_live_relay_stop);
        // Only forwards the lock to the chat control view; the isLocked field is already set by
        // the constructor.
        setIsLocked(isLocked);
        // A relay state of -1 hides the relay button even when unlocked, the same rule the lock
        // branch of onClick applies.
        relayIcon.setVisibility(isLocked||getRelayState()==-1?GONE:VISIBLE);
        liveIcon.setVisibility(isLocked ? GONE : VISIBLE);
        voiceIcon.setVisibility(isLocked ? GONE : VISIBLE);
        bulbIcon.setVisibility(isLocked ? GONE : VISIBLE);
        homeIcon.setVisibility(isLocked ? GONE : VISIBLE);
        // The cast requires broad_content's parent in the layout to be a RelativeLayout, or it
        // throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        // With the relay button hidden (state -1) the panel is 200dp tall, and otherwise it is
        // 234dp, leaving room for that button.
        layoutParams.height = CommonUtils.dip2px(context,getRelayState()==-1?200:234);
        contentView.setLayoutParams(layoutParams);
        ivClose.setOnClickListener(this);
        lockIcon.setOnClickListener(this);
        liveIcon.setOnClickListener(this);
        voiceIcon.setOnClickListener(this);
        relayIcon.setOnClickListener(this);
        bulbIcon.setOnClickListener(this);
        homeIcon.setOnClickListener(this);
        sendTextView.setOnClickListener(this);
        msgEditText.setOnTouchListener((v, event) -> onKeyboardTouch(v,event));
        // Routes send results to onEvent, which clears the input on success.
        DlLiveChat.getInstance().setIliveSendListener(this);
    }

    // 输入框按下时记录触摸状态，不消费事件
    private static boolean onKeyboardTouch(View v,MotionEvent event){
        // Only a press sets the shared touch flag, and returning false leaves the EditText free to
        // take focus and open the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboardConstants.touchState = 1;
        }
        return false;
    }

    private void sendMessage() {
        // Null or empty text sends nothing, but whitespace-only text such as " " is not empty and
        // is sent.
        if (msgEditText.getText() != null && !TextUtils.isEmpty(msgEditText.getText().toString())) {
                DlLiveChat.getInstance().sendLiveMsg(msgEditText.getText().toString());
        }
    }

    private int getRelayState(){
        return DlLiveChat.getInstance().getRelayState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LiveBroadcastAction(LiveBroadcastAction liveBroadcastAction) {
        // Only action 1 triggers a send, and all other action codes are ignored.
        if (liveBroadcastAction.getAction() == 1) {
            sendMessage();
        }
    }

    public void setListeners(FloatMenuListener listener, FoldListener windowListener) {
        this.actionListener = listener;
        this.windowListener = windowListener;
    }

    public boolean isLocked(){
        return isLocked;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.broadcast_close) {// 折叠
            windowListener.onCollapse();
        } else if (id == R.id.broadcast_lock) {// 锁定
            // Lock hides every action button except lock and close, then saves the new value so a
            // window built while live restores it in the constructor.
            isLocked = !isLocked;
            DLImageLoader.getInstance().displayImage(lockIcon, isLocked ? R.mipmap.dl_broadcast_lock : R.mipmap.dl_broadcast_unlock);
            liveIcon.setVisibility(isLocked ? GONE : VISIBLE);
            voiceIcon.setVisibility(isLocked ? GONE : VISIBLE);
            relayIcon.setVisibility(isLocked||getRelayState()==-1? GONE : VISIBLE);
            bulbIcon.setVisibility(isLocked ? GONE : VISIBLE);
            homeIcon.setVisibility(isLocked ? GONE : VISIBLE);
            actionListener.onLockChanged(isLocked);
            SPController.getInstance().setBooleanValue("key_live_float_is_locked",isLocked);
        } else if (id == R.id.broadcast_live) {// 直播
            // The flag flips at once, and setLiveState later overwrites it with the state carried
            // by a DlLiveStateBean event.
            isLive = !isLive;
            DLImageLoader.getInstance().displayImage(liveIcon, isLive?R.mipmap.dl_broadcast_live_close:R.mipmap.dl_broadcast_live_open);
            actionListener.onLiveChanged(isLive);
        } else if (id == R.id.broadcast_voice) {// 静音
            // Only unmuting needs record permission, and muting never checks it; the cast means
            // context must be an Activity when unmuting.
            if (isMuted && !AudioRecorder.hasRecordPermission((Activity) context)){
                ToastHelper.getInstance().show(getContext(), getResources().getString(R.string.dl_no_audio_perimssion));
                return;
            }
            isMuted = !isMuted;
            DlLiveChat.getInstance().setMuteState(isMuted);
            DLImageLoader.getInstance().displayImage(voiceIcon, isMuted ? R.mipmap.dl_broadcast_voice_close : R.mipmap.dl_broadcast_voice_open);
            actionListener.onMuteChanged(isMuted);
        } else if (id == R.id.broadcast_relay) {//开始或停止采集游戏画面
            // Passes true when the relay is in state 1; the icon is not changed here but in
            // onToggle once the result arrives.
            DlLiveChat.getInstance().startGameRelay(getRelayState()==1);
        } else if (id == R.id.broadcast_bulb) {// 灯泡
            bulbLevel += 1;
            // Wraps after 3, so repeated clicks go 0, 1, 2, 3, 0; the new level is passed to the
            // listener but not written to preferences here.
            bulbLevel = bulbLevel > 3 ? 0 : bulbLevel;
            actionListener.onAlphaChanged(bulbLevel);
        } else if (id == R.id.broadcast_home) {// 回到房间
            actionListener.onReturnToRoom(homeFlag);
        } else if (id == R.id.tv_send) {// 发送消息
           sendMessage();
        }
    }

    @Override
    protected void onDetachedFromWindow(){
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Forwards to the chat control view only and leaves the isLocked field unchanged.
     */
    public void setIsLocked(boolean isLocked) {
        chatControlView.setIsLocked(isLocked);
    }

    public void setIsLongMoving(boolean isLongMoving) {
        chatControlView.setIsLongMoving(isLongMoving);
    }

    public void setIsUnfold(boolean isUnfold) {
        // Visible when unfolded, the opposite of ClosedBroadFloatWindow.setIsUnfold, so exactly
        // one of the two shows.
        this.setVisibility(isUnfold?VISIBLE:GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("ResourceType")
    public void setLiveState(DlLiveStateBean dlLiveStateBean) {
        isLive = dlLiveStateBean.getState() == DlLiveChat.STATE_LIVE_CONTINUE;
        GSLog.info("updateLiveState setLiveState isContinue = " + isLive);
        DLImageLoader.getInstance().displayImage(liveIcon, isLive ? R.mipmap.dl_broadcast_live_close : R.mipmap.dl_broadcast_live_open);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSendMsg(LiveBroadcastSendMsg liveBroadcastSendMsg) {
        // Fills the input without sending; a later LiveBroadcastAction with action 1 or a click on
        // send does the sending.
        msgEditText.setText(liveBroadcastSendMsg.getMsg());
    }

    @Override
    public void onEvent(int code, String message) {
        // Code 0 is success: the input is cleared and the keyboard hidden. Any other code shows
        // the message as a toast unless it is empty.
        if (code == 0) {
            msgEditText.setText("");
            SoftKeyboardUtil.Companion.hideSoftInputKeyboard(sendTextView);
        } else {
            if (!TextUtils.isEmpty(message))
                ToastUtil.getInstance().show(message);
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public void onToggle(boolean success, int code) {
        if (!success){
            // Failure code 1 reports a failed start and code 2 a failed stop; any other failure
            // code shows nothing.
            if (code == 1){
                ToastHelper.getInstance().show(getContext(), String.format(getResources().getString(R.string.dl_menu_relay_fail_tips),getResources().getString(R.string.dl_menu_start_relay)));
            }else if (code == 2){
                ToastHelper.getInstance().show(getContext(), String.format(getResources().getString(R.string.dl_menu_relay_fail_tips),getResources().getString(R.string.dl_menu_stop_relay)));
            }
            return;
        }

        // On success, code 1 shows the start icon and any other code shows the stop icon.
        DLImageLoader.getInstance().displayImage(relayIcon, code==1?R.mipmap.dl_live_relay_start:R.mipmap.dl_live_relay_stop);
    }
}
