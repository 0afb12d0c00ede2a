/*
 * Builds each marquee row on demand from one AdText: a vertically centred LinearLayout holding one
 * single-line TextView that is cut with an ellipsis at its end.
 */
package com.lornelia.cloud.wiget.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.cloud.bean.AdText;
import com.lornelia.gamestream.core.widget.marquee.MarqueeFactory;

/**
 * The home tab's scrolling notices: one line of text per ad text (its text, else its name).
 */
public class AdMarqueeFactory extends MarqueeFactory<LinearLayout, AdText> {

    private final Context context;

    public AdMarqueeFactory(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected LinearLayout generateMarqueeItemView(AdText data) {
        LinearLayout item = new LinearLayout(context);
        item.setGravity(Gravity.CENTER_VERTICAL);
        TextView text = new TextView(context);
        text.setSingleLine(true);
        text.setEllipsize(TextUtils.TruncateAt.END);
        // Null or empty text falls back to the name. If the name is also null, the row shows empty
        // text.
        text.setText(TextUtils.isEmpty(data.getTextInfo()) ? data.getName() : data.getTextInfo());
        item.addView(text);
        return item;
    }
}
