/*
 * Inflates the naming rule layout and shows the rule text with one part highlighted in orange.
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
import android.widget.TextView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.utils.Utils;

@SuppressLint("ViewConstructor")
public class NamingRuleView extends LinearLayout {

    private TextView rulerText;

    public NamingRuleView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.naming_rule, this, true);
        initViews();
    }

    /**
     * Colors the text between the marker "大于等于" and "水晶". The span starts four characters after
     * the marker's index, skipping the marker itself, and ends before "水晶". For "...大于等于100水晶..."
     * only "100" is colored.
     */
    private void initViews() {
        rulerText = findViewById(R.id.tv_ruler);
        String content = Utils.getString(R.string.voice_text_naming_ruler2);
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9914")),
                content.indexOf("大于等于") + 4, content.indexOf("水晶"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        rulerText.setText(spannableString);
    }
}
