/*
 * Debug screen that stores a fixed IP address and a set of stream port numbers in preferences
 * through SPController. initData loads the saved switch state, IP and ports into the form, and the
 * switch's listener saves its state at once and shows or hides the form. The save button checks
 * and parses five port fields before writing anything, then stores them with the IP and closes the
 * screen. The second button opens StreamSettingsActivity.
 */
package com.lornelia.cloud.app.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lornelia.base.db.SPController;
import com.lornelia.base.widget.switchbutton.SwitchButton;
import com.lornelia.cloud.R;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.games.preferences.StreamSettingsActivity;
import com.lornelia.gamestream.core.utils.GSLog;

public class UseFixedIpActivity extends BaseAcitivity implements View.OnClickListener {
    @BindView(R.id.sb_use_fixed_ip)
    SwitchButton mSbUseFixedIp;
    @BindView(R.id.tv_use_fixed_ip)
    TextView mTvSbUseFixedIp;
    @BindView(R.id.ll_use_fixed_ip)
    LinearLayout mLLUseFixedIp;
    @BindView(R.id.et_input_ip)
    EditText mEtInputIp;
    @BindView(R.id.et_input_control_port)
    EditText mEtControlPort;
    @BindView(R.id.et_video_port)
    EditText mEtVideoPort;
    @BindView(R.id.et_audio_port)
    EditText mEtAudioPort;
    @BindView(R.id.et_cusor_port)
    EditText mEtCursorPort;
    @BindView(R.id.et_speed_port)
    EditText mEtSpeedPort;
    @BindView(R.id.et_assistant_port)
    EditText mEtAssistantPort;
    @BindView(R.id.btn_use_fixed_ip)
    Button mBtnUseFixedIp;
    @BindView(R.id.btn_debug_connect)
    Button mBtnDebugConnect;

    /**
     * Preference keys shared by the load in initData and the save in onClick, and KEY_USE_FIXED_IP
     * is written only by the switch.
     */
    public static final String KEY_USE_FIXED_IP     = "key_use_fixed_ip";
    public static final String KEY_FIXED_IP         = "key_fixed_ip";
    public static final String KEY_CONTROL_PORT     = "key_control_port";
    public static final String KEY_VIDEO_PORT       = "key_video_port";
    public static final String KEY_AUDIO_PORT       = "key_audio_port";
    public static final String KEY_CURSOR_PORT      = "key_cursor_port";
    public static final String KEY_SPEED_PORT       = "key_speed_port";
    public static final String KEY_ASSISTANT_PORT   = "key_assistant_port";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_use_fixed_ip;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        boolean useFixedIp = SPController.getInstance().getBooleanValue(KEY_USE_FIXED_IP, false);
        mSbUseFixedIp.setChecked(useFixedIp);
        mTvSbUseFixedIp.setText(useFixedIp ? getString(R.string.use_fixed_ip_open) : getString(R.string.use_fixed_ip_off));
        // The IP and port form is shown only while the switch is on.
        mLLUseFixedIp.setVisibility(useFixedIp ? View.VISIBLE : View.GONE);

        // Ports that were never set read as 0.
        int controlPort = SPController.getInstance().getIntValue(KEY_CONTROL_PORT, 0);
        int videoPort   = SPController.getInstance().getIntValue(KEY_VIDEO_PORT, 0);
        int audioPort   = SPController.getInstance().getIntValue(KEY_AUDIO_PORT, 0);
        int cursorPort  = SPController.getInstance().getIntValue(KEY_CURSOR_PORT, 0);
        int speedPort   = SPController.getInstance().getIntValue(KEY_SPEED_PORT, 0);
        int assistantPort = SPController.getInstance().getIntValue(KEY_ASSISTANT_PORT, 0);

        // 0 is shown as an empty field rather than "0": a stored 0 or a missing key leaves the box
        // blank, while a stored 5000 shows "5000".
        mEtControlPort.setText(controlPort==0?"":controlPort+"");
        mEtVideoPort.setText(videoPort==0?"":videoPort+"");
        mEtAudioPort.setText(audioPort==0?"":audioPort+"");
        mEtCursorPort.setText(cursorPort==0?"":cursorPort+"");
        mEtSpeedPort.setText(speedPort==0?"":speedPort+"");
        mEtAssistantPort.setText(assistantPort==0?"":assistantPort+"");

        mEtInputIp.setText(SPController.getInstance().getString(KEY_FIXED_IP,""));
        // Puts the cursor after the loaded IP text.
        mEtInputIp.setSelection(mEtInputIp.getText().toString().length());

        // The listener is set after the initial setChecked, so loading the saved state does not
        // run it or rewrite the preference.
        mSbUseFixedIp.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                mTvSbUseFixedIp.setText(isChecked ? getString(R.string.use_fixed_ip_open) : getString(R.string.use_fixed_ip_off));
                mLLUseFixedIp.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                // Reloads the saved IP, which replaces any unsaved text typed into the field.
                mEtInputIp.setText(SPController.getInstance().getString(KEY_FIXED_IP,""));
                // The switch state is saved at once, without the save button.
                SPController.getInstance().setBooleanValue(KEY_USE_FIXED_IP, isChecked);
                if(isChecked){
                    if(!TextUtils.isEmpty(mEtInputIp.getText())){
                        // Selection uses the trimmed length, so with trailing spaces the cursor
                        // lands before them.
                        mEtInputIp.setSelection(mEtInputIp.getText().toString().trim().length());
                    }
                }
            }
        });
        mBtnUseFixedIp.setOnClickListener(this);
        mBtnDebugConnect.setOnClickListener(this);
    }

    @Override
    public void onStatusChanged(int state) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    public static void start(Context context){
        Intent intent = new Intent(context, UseFixedIpActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        if(view.equals(mBtnUseFixedIp)){//保存并使用固定IP
            // Fields are checked in the order control, video, audio, cursor, speed, and the first
            // empty one shows its toast and returns before anything is written.
            try {
            if(TextUtils.isEmpty(mEtControlPort.getText().toString())){
                showToast("Input Control Port");
                return;
            }
            // parseInt rejects non-digits and values beyond int range, such as "abc" or
            // "99999999999", and control goes to the catch. No port range is checked, so "70000"
            // or "-1" is stored as typed.
            int controlPort = Integer.parseInt(mEtControlPort.getText().toString());
            if(TextUtils.isEmpty(mEtVideoPort.getText())){
                showToast("Input Video Port");
                return;
            }
            int videoPort = Integer.parseInt(mEtVideoPort.getText().toString());
            if(TextUtils.isEmpty(mEtAudioPort.getText())){
                showToast("Input Audio Port");
                return;
            }
            int audioPort = Integer.parseInt(mEtAudioPort.getText().toString());
            if(TextUtils.isEmpty(mEtCursorPort.getText())){
                showToast("Input Cursor Port");
                return;
            }
            int cursorPort = Integer.parseInt(mEtCursorPort.getText().toString());
            if(TextUtils.isEmpty(mEtSpeedPort.getText())){
                showToast("Input Speed Port");
                return;
            }
            int speedPort = Integer.parseInt(mEtSpeedPort.getText().toString());
            // The IP text is stored with no format check and may be empty.
            String inptIp = mEtInputIp.getText().toString();
            GSLog.info("---inptIp---> " + inptIp);
            // All writes come after every parse, so an invalid port leaves the stored values
            // untouched.
            SPController.getInstance().setStringValue(KEY_FIXED_IP, inptIp);
            SPController.getInstance().setIntValue(KEY_CONTROL_PORT, controlPort);
            SPController.getInstance().setIntValue(KEY_VIDEO_PORT, videoPort);
            SPController.getInstance().setIntValue(KEY_AUDIO_PORT, audioPort);
            SPController.getInstance().setIntValue(KEY_SPEED_PORT, speedPort);
            SPController.getInstance().setIntValue(KEY_CURSOR_PORT, cursorPort);
            // The assistant port field is never read here, and 0 is stored, so that field shows
            // blank next time.
            SPController.getInstance().setIntValue(KEY_ASSISTANT_PORT, 0);
            showCenteredToast(getString(R.string.set_ip_success));
            // Stores the same IP text again just before closing.
            SPController.getInstance().setStringValue(KEY_FIXED_IP, mEtInputIp.getText().toString());
            finish();
            } catch (NumberFormatException e) {
                showToast("Invalid Port");
            }
        }else if(view.equals(mBtnDebugConnect)){//调试连接
            // Opens stream settings without saving the form.
            StreamSettingsActivity.start(this);
        }
    }

    /**
     * Short toast placed in the center of the screen instead of at the default position.
     */
    private void showCenteredToast(String text){
        Toast toast =  Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
