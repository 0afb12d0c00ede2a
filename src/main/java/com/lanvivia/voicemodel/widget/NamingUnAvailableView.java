/*
 * Shows how far a crystal count falls short of a naming requirement and lets the user apply. The
 * constructor picks one of two layouts by comparing NamingInfo's need with its crystal count.
 * bindViews() then fills in the rule text, a percent progress bar with a label that slides along
 * it, and either the shortfall or an available message. The apply button is wired only if the
 * chosen layout has one; it disables itself and fires the callback set through setCallback().
 */
package com.lanvivia.voicemodel.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.callback.SimpleCallback;
import com.lanvivia.voicemodel.model.NamingInfo;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;

@SuppressLint("ViewConstructor")
public class NamingUnAvailableView extends LinearLayout {

    private TextView contentText;
    private ProgressBar progressBar;
    private TextView progressText;
    private TextView needText;
    private TextView applyButton;
    private final NamingInfo info;
    private SimpleCallback callback;

    public NamingUnAvailableView(Context context, NamingInfo info) {
        super(context);
        this.info = info;
        setOrientation(LinearLayout.VERTICAL);
        // A zero or negative shortfall picks the available layout, which matches the lack > 0 test
        // in bindViews().
        int resId = info.getNeed() - info.getCrystal() <= 0
                ? R.layout.naming_available
                : R.layout.naming_unavailable;
        LayoutInflater.from(context).inflate(resId, this, true);
        bindViews();
    }

    private void bindViews() {
        contentText = findViewById(R.id.tv_naming_content);
        progressBar = findViewById(R.id.progress_naming);
        progressText = findViewById(R.id.tv_naming_progress);
        needText = findViewById(R.id.tv_naming_need);
        applyButton = findViewById(R.id.tv_apply_mic);
        if (applyButton != null) {
            // The button disables itself on the first tap, and nothing here enables it again. With
            // no callback set, the tap only disables it.
            applyButton.setOnClickListener(v -> {
                ViewUtil.setEnabled(false, applyButton);
                if (callback != null) {
                    callback.callback();
                }
            });
        }
        contentText.setText(Utils.getString(R.string.vocie_text_naming_ruler_content, info.getNeed()));
        int need = info.getNeed();
        int have = info.getCrystal();
        // Integer percent, e.g. 30 of 120 gives 25. A need of 0 counts as full.
        progressBar.setProgress(need > 0 ? have * 100 / need : 100);
        int lack = need - have;
        int total = ScreenUtil.getScreenW() - ScreenUtil.dp2px(80);
        // The label reads the value back from the bar, and setProgress clamps to the bar's range,
        // so 150 of 100 crystals shows the maximum rather than 150.
        progressText.setText(progressBar.getProgress() + "%");
        // Maps 0–100 percent onto offsets from -total/2 to +total/2 relative to the label's
        // laid-out position. With total 1000px and 25%, the shift is 250 - 500 = -250px.
        progressText.setTranslationX(total / 100f * progressBar.getProgress() - total / 2f);
        if (lack > 0) {
            String text = Utils.getString(R.string.voice_text_naming_need, lack);
            SpannableString spannableString = new SpannableString(text);
            // The orange span runs from index 3 up to the first "水" in the formatted text.
            int crystalIndex = text.indexOf("水");
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9914")), 3,
                    crystalIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            needText.setText(spannableString);
        } else {
            needText.setText(R.string.voice_text_naming_seat_avaliable);
        }
    }

    public void setCallback(SimpleCallback callback) {
        this.callback = callback;
    }
}
