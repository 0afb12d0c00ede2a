/*
 * Shows a centred prompt for a whole number of minutes and passes the typed text to a listener.
 * The caller picks the label with setType before show, and show clears the field, so one instance
 * can be reused for both kinds of duration. TimeInputFilter limits the field while typing. The OK
 * handler checks the finished text with BigDecimalTools.compareTo, then calls
 * OnTimeInputListener.onInput and dismisses; the close area only dismisses.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.utils.BigDecimalTools;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;

public class InputTimeDialog extends Dialog {
    // 0: PK时长，其他: 惩罚时长
    private int type = 0;

    private EditText timerEdit;
    private TextView typeView;
    private TextView okView;
    private LinearLayout closeLayout;
    private OnTimeInputListener listener;

    public InputTimeDialog(@NonNull Context context) {
        super(context, R.style.dark_CommonDialog);
        initView(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void show() {
        // The label and field are set after super.show(), so each showing follows the latest
        // setType call and starts with an empty field, even if this instance held text before.
        super.show();
        if (type == 0) {
            typeView.setText(Utils.getString(R.string.voice_pk_input_activity_minute));
        } else {
            typeView.setText(Utils.getString(R.string.voice_pk_input_punish_minute));
        }
        timerEdit.setText("");
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pk_input_time, null);
        timerEdit = view.findViewById(R.id.et_timer);
        typeView = view.findViewById(R.id.tv_input_type);
        okView = view.findViewById(R.id.tv_ok);
        closeLayout = view.findViewById(R.id.ll_close);
        // Listeners are attached before setContentView; they only need the views found above, not
        // the window.
        initListeners();

        setContentView(view);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width is the screen width minus 104 dp; height follows the content.
        params.width = ScreenUtil.getScreenW() - ScreenUtil.dp2px(104);
        params.gravity = Gravity.CENTER;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    public void setListener(com.lanvivia.voicemodel.widget.dialog.InputTimeDialog.OnTimeInputListener listener) {
        this.listener = listener;
    }

    private void initListeners() {
        timerEdit.setFilters(new InputFilter[]{new TimeInputFilter()});

        closeLayout.setOnClickListener(v -> dismiss());
        okView.setOnClickListener(v -> {
            String minute = timerEdit.getText().toString();
            // An empty field is ignored without a message, and the dialog stays open.
            if (TextUtils.isEmpty(minute)) {
                return;
            }
            // When BigDecimalTools.compareTo returns false for the text against "1", the field is
            // cleared, a toast is shown and the listener is not called.
            if(!BigDecimalTools.compareTo(minute,"1")){
                timerEdit.setText("");
                ToastUtil.show(R.string.voice_text_input_above_0);
                return;
            }
            // With no listener set, OK still dismisses the dialog and the value is dropped.
            if (listener != null) listener.onInput(minute);
            dismiss();
        });
    }

    private class TimeInputFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            try {
                if ("".equals(source)) { //如果删除
                    return source;
                }
                // The resulting text is built from dest with the replaced range swapped for the
                // new characters. More than two characters is dropped.
                String result = dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
                if (result.length() > 2) { //结果超过两位
                    source = "";
                } else if (result.length() == 2) { //结果为两位
                    //转为数字判断
                    int textNumber = Integer.parseInt(result);
                    // A two-digit result above 15 is rejected by returning an empty source. With
                    // "1" already typed, "2" gives 12 and is kept, while "6" gives 16 and is
                    // dropped. Single-digit results are not checked.
                    if (textNumber > 15) {
                        source = "";
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            return source;
        }
    }

    public interface OnTimeInputListener {
        void onInput(String time);
    }
}
