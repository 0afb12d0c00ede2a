/*
 * Shows a centred, cancelable notice with a title and a message, closed by its one bind_id button.
 * The constructor inflates the layout and sizes the window. Callers then fill the two text lines
 * through setTexts, which relies on initView having already looked the views up.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.utils.ScreenUtil;

public class CurrencyNoticeDialog extends Dialog {

    private TextView cancelText;
    private TextView firstText;
    private TextView secondText;
    private View flContainer;
    private TextView bindIdButton;

    public CurrencyNoticeDialog(Context context) {
        super(context, R.style.dark_CommonDialog);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_currency, null);
        setContentView(view);

        secondText = (TextView) view.findViewById(R.id.lf_view2);
        firstText = (TextView) view.findViewById(R.id.lf_view1);
        cancelText = view.findViewById(R.id.cancel);
        bindIdButton = view.findViewById(R.id.bind_id);
        flContainer = view.findViewById(R.id.fl_view1);

        // The fl_view1 block and the cancel text are hidden, which leaves bind_id as the only
        // action, and that button only dismisses.
        flContainer.setVisibility(View.GONE);

        cancelText.setVisibility(View.GONE);
        bindIdButton.setOnClickListener(v -> {
            dismiss();
        });

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Window attributes are set after setContentView. The height wraps the content and the
        // width is the screen width minus dp2px(104), with the decor padding zeroed so the width
        // is not inset further.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = ScreenUtil.getScreenW() - ScreenUtil.dp2px(104);
        params.gravity = Gravity.CENTER;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(params);
    }

    public void setTexts(String title, String message) {
        firstText.setText(title);
        secondText.setText(message);
    }
}
