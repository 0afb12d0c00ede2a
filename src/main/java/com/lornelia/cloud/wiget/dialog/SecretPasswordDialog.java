package com.lornelia.cloud.wiget.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.SecretBean;
import com.lornelia.cloud.util.GlideImageLoader;
import com.lanvivia.voicemodel.utils.RoomUtil;

/**
 * Shown on the home screen when the clipboard held a room's secret password: it shows who shared
 * the room and whether it is live, and its button takes the user into that room.
 */
public class SecretPasswordDialog extends BaseDialog {

    private final Activity activity;
    private final SecretBean secretBean;

    public SecretPasswordDialog(@NonNull Activity activity, @NonNull SecretBean secretBean) {
        super(activity);
        this.activity = activity;
        this.secretBean = secretBean;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_secret_password;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ImageView cover = findViewById(R.id.iv_cover);
        TextView name = findViewById(R.id.tv_name);
        TextView liveState = findViewById(R.id.tv_live_state);
        GlideImageLoader.loadWithDefaultPlaceholder(activity, secretBean.getCover(), cover);
        name.setText(activity.getString(R.string.sharedui_secret_invited_by,
                secretBean.getUser_name() == null ? "" : secretBean.getUser_name()));
        liveState.setText(secretBean.getLive() == 1 ? R.string.sharedui_secret_living : R.string.sharedui_secret_not_living);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // A password without a room (room_id 0) only shows who shared it. The room is entered as
                // the voice tab enters one (enterRoomNew waits for a library load nothing starts).
                if (secretBean.getRoom_id() > 0) {
                    RoomUtil.enterRoom(secretBean.getRoom_id(), false);
                }
            }
        });
    }
}
