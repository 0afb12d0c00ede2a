/*
 * Full-width dialog at the bottom of the screen with a DatePicker capped at the current moment,
 * plus cancel and confirm buttons. Confirming turns the picked year and month into a Date, passes
 * it to the OnDateSelectedListener if one is set, and then closes the dialog. Cancel, back and
 * outside taps only close it.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.utils.ScreenUtil;

import java.util.Calendar;
import java.util.Date;

public class DatePickerDialog extends Dialog {

    @BindView(R.id.date_picker)
    DatePicker mDatePicker;

    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    @BindView(R.id.tv_enter)
    TextView tv_enter;

    private Unbinder unbinder;

    public interface OnDateSelectedListener{
        void onDateSelected(Date date);
    }

    /**
     * Optional; with none set, confirming just closes the dialog.
     */
    private OnDateSelectedListener listener;
    /**
     * A repeat dismiss makes unbind throw; the exception is caught and printed here.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        try {
            if (unbinder != null)
                unbinder.unbind();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public DatePickerDialog(Context context) {
        super(context, R.style.dark_CommonDialog);
        initView();
        applyWindowLayout();
    }

    private void applyWindowLayout() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ScreenUtil.getScreenW();
        lp.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }

    /**
     * Binding must come before the picker calls, because mDatePicker is null until ButterKnife
     * assigns it. The max date keeps future days from being chosen.
     */
    private void initView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_date, null);
        setContentView(v);
        unbinder = ButterKnife.bind(this, v);
        mDatePicker.setMaxDate(System.currentTimeMillis());
        // UNSPECIFIED lets the picker measure at its natural size.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mDatePicker.measure(width, height);
    }

    /**
     * Overrides Dialog.cancel without calling super, so back and outside taps close the dialog
     * without firing any OnCancelListener.
     */
    @Override
    @OnClick(R.id.tv_cancel)
    public void cancel() {
        dismiss();
    }

    /**
     * Only year and month come from the picker. Day of month stays today's, capped at the length of
     * the chosen month, and time of day stays that of the current moment.
     */
    @OnClick(R.id.tv_enter)
    public void enter() {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Dropping to day 1 before changing year and month keeps a day such as 31 from rolling
        // into the next month when getActualMaximum makes the calendar recompute.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, mDatePicker.getYear());
        calendar.set(Calendar.MONTH, mDatePicker.getMonth());
        // Example: on 31 March with February 2023 picked, the maximum is 28, so the result is 28
        // February 2023 at the current time of day.
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        Date date = calendar.getTime();
        // The listener receives the date before the dialog closes.
        if(listener != null) listener.onDateSelected(date);
        dismiss();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }
}
