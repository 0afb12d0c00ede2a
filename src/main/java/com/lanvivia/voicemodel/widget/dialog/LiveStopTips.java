/*
 * Tip dialog with a single acknowledgement button, tv_know, that dismisses it; the bindViews and
 * setupWindow overrides only defer to the base class.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;

import butterknife.OnClick;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.dialog.CommonDialog;

public class LiveStopTips extends CommonDialog {

    public LiveStopTips(@NonNull Context context) {
        super(context, false);
        setContentView(R.layout.dialog_live_stop_tips);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
    }

    @OnClick(R.id.tv_know)
    public void onClick(View view) {
        // The id check keeps onClick limited to tv_know even if more ids are added to the binding.
        int id = view.getId();
        if (id == R.id.tv_know) {
            dismiss();
        }
    }

    @Override
    protected void setupWindow(Window window) {
        super.setupWindow(window);
    }
}
