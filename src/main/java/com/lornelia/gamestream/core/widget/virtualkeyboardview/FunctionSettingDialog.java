/*
 * Menu dialog for the virtual-keyboard settings. Cancel closes it. The transparency and
 * motion-sensing entries close it and then open a sub-dialog, which is created on the first click
 * and reused on later clicks. Before the transparency dialog is filled in, the stored
 * "key_trans_num" value (default 128) is reloaded into the shared Constant field. That value is
 * passed to the dialog, and an analytics event is logged.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.lornelia.base.db.SPController;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.constant.Constant;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.gyroscope.SensorDialog;

public class FunctionSettingDialog extends Dialog implements View.OnClickListener{
    private TransDialog mTransDlg;
    private SensorDialog sensorDialog;

    public FunctionSettingDialog(@NonNull Context context) {
        super(context, R.style.dl_style_base_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_dialog_virtual_keyboard_function_setting);
        init();
    }

    private void init(){
        findViewById(R.id.dl_keyboard_function_setting_cancel).setOnClickListener(this);
        findViewById(R.id.dl_keyboard_setting_trans).setOnClickListener(this);
        findViewById(R.id.dl_keyboard_setting_bodyfeeling).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dl_keyboard_function_setting_cancel) {  //取消
            dismiss();
        } else if (id == R.id.dl_keyboard_setting_trans) {   //透明度设置
            dismiss();
            if (mTransDlg==null){
                mTransDlg = new TransDialog(getContext());
            }
            // show() runs TransDialog.onCreate synchronously on the first show, which builds its
            // views. It must come before setCurTrans, which uses the seek bar and the preview
            // views.
            mTransDlg.show();
            Constant.DL_KEYBOARD_KEY_TRANS = SPController.getInstance().getIntValue("key_trans_num",128);
            // true makes setCurTrans also move the seek bar to match the loaded value, not just
            // redraw the previews.
            mTransDlg.setCurTrans(Constant.DL_KEYBOARD_KEY_TRANS, true);
            DLAnalysisAgent.getInstance().AnalysysTrack(getContext(),"virturl_keyboard_transparency");
        } else if (id == R.id.dl_keyboard_setting_bodyfeeling) { //体感设置
            dismiss();
            if (sensorDialog==null){
                sensorDialog = new SensorDialog(getContext());
            }
            sensorDialog.show();
        }
    }
}
