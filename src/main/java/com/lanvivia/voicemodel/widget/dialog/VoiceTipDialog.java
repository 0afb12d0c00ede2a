/*
 * Shows a centred card for a voice room, with its logo, the host's avatar and name, a close button
 * and an enter button, all wired through ButterKnife. Entering records the room through
 * OnLayUtils, opens the room by a voice link carrying its id, and dismisses. Every dismissal
 * unbinds the views, resets StatisticsManager, marks the user as out of the room and then calls
 * the DismissCallback. initView must run before initWindow, because initWindow resizes the bound
 * logo view.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.callback.DismissCallback;
import com.lanvivia.voicemodel.statistics.StatisticsManager;
import com.lanvivia.voicemodel.model.EntertainModel;
import com.lanvivia.voicemodel.utils.ActUtils;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.widget.RoundImageView;

/**
 * 语音房弹窗
 */
public class VoiceTipDialog extends Dialog {

    @BindView(R.id.iv_tip_ava)
    ImageView ivTipAva;
    @BindView(R.id.iv_tip_icon)
    RoundImageView ivTipIcon;//头像
    @BindView(R.id.tv_tip_name)
    TextView tvTipName;//名字
    @BindView(R.id.layout)
    RelativeLayout layout;

    private Context context;
    private Unbinder unbinder;
    private EntertainModel.Room room;
    /**
     * Called at the end of every dismiss. If it is not set, the call throws and the exception is
     * caught.
     */
    private DismissCallback dismissCallback;

    public VoiceTipDialog(@NonNull Context context, EntertainModel.Room room) {
        super(context, R.style.dark_CommonDialog);
        this.context = context;
        this.room = room;
        initView(context);
        initWindow();
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    @OnClick(R.id.iv_close)
    public void click() {
        dismiss();
    }

    @Override
    public void dismiss() {
        // All cleanup after super.dismiss sits in one try block. A second dismiss makes unbind
        // throw because the bindings are already cleared; the catch prints the exception, and the
        // statistics reset and callback later in the block do not run.
        super.dismiss();
        try {
            if (unbinder != null)unbinder.unbind();
            StatisticsManager.getInstance().reset();
            StatisticsManager.getInstance().setInRoom(false);
            dismissCallback.onDismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.iv_tip_enter)
    public void enterRoom() {
        // Rooms without a game are logged with product code "0" and id 0; otherwise the game's
        // product code and id are used.
        if (room.getGame() == null) {
            OnLayUtils.onLayRoomList("0", 0, room.getId(), room.getRoom_name(), 9, room.getRoom_type());
        } else {
            OnLayUtils.onLayRoomList(room.getGame().getProductcode(), room.getGame().getProductid(), room.getId(), room.getRoom_name(), 9, room.getRoom_type());
        }
        OnLayUtils.onLayRoomHomePage(14);
        // The room id fills the %1$d placeholder of the voice link.
        ActUtils.startActivity(String.format("dalong://voice?room_id=%1$d", room.getId()));
        dismiss();
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_voice_tips, null);
        setContentView(view);
        // Binding happens right after setContentView, so the annotated fields are set before the
        // images and name are loaded below.
        unbinder = ButterKnife.bind(this, view);
        GlideUtil.loadImgToWebp(this.context, room.getLogo(), ivTipAva);
        String realName=null;
        // When the room has a user, the avatar and name come from that user; otherwise they come
        // from the room's own avatar and realname fields.
        if(room.getUser()!=null){
            GlideUtil.loadImage(this.context, room.getUser().getAvatar(), ivTipIcon);
            realName = room.getUser().getRealName();
        }else{
            GlideUtil.loadImage(this.context, room.getAvatar(), ivTipIcon);
            realName = room.getRealname();
        }
        // An empty or null real name falls back to the user's user name when the room has a user.
        if(TextUtils.isEmpty(realName) && room.getUser()!=null) tvTipName.setText(room.getUser().getUserName());
        else tvTipName.setText(realName);
    }

    private void initWindow() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Card width is the screen width minus 80 dp, and the logo height below is the screen
        // width minus 96 dp.
        params.width = ScreenUtil.getScreenW() - ScreenUtil.dp2px(80F);
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
        RelativeLayout.LayoutParams avaParams = (RelativeLayout.LayoutParams) ivTipAva.getLayoutParams();
        avaParams.height = ScreenUtil.getScreenW() - ScreenUtil.dp2px(96F);
        ivTipAva.setLayoutParams(avaParams);
    }
}
