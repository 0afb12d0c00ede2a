/*
 * Compound view that inflates an icon-and-label layout into itself, fills it from XML attributes,
 * and lets code change the icon and text later. initViews must run before applyAttributes, since
 * the attributes are written into the views found after inflation.
 */
package com.lornelia.gamestream.core.widget.menufloatwindow;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;

public class SimpleItemView extends RelativeLayout {
    private ImageView iconView;
    private TextView textView;
    private Context context;

    public SimpleItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        applyAttributes(attrs);
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_simple_item,
                this, true);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        textView = (TextView) findViewById(R.id.tv_text);
    }

    /**
     * Sets both parts unconditionally, so an empty label clears the text.
     */
    public void setItem(int srcId, String label) {
        iconView.setImageResource(srcId);
        textView.setText(label);
    }

    /**
     * Gives callers the icon view itself, for listeners or image changes.
     */
    public ImageView getIcon() {
        return iconView;
    }

    public void setText(String text) {
        // A null text leaves the current label; an empty string still clears it.
        if (text == null) {
            return;
        }
        textView.setText(text);
    }

    private void applyAttributes(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.dl_menu_simple_item_view);
        int iconRes = a.getResourceId(R.styleable.dl_menu_simple_item_view_dl_menu_simple_icon_res, 0);
        // A resource id of 0 means the attribute is unset, so the layout's default image stays.
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
        }
        String textContent = a.getString(R.styleable.dl_menu_simple_item_view_dl_menu_simple_text_content);
        if (!TextUtils.isEmpty(textContent)) {
            textView.setText(textContent);
        }
        a.recycle();
    }
}
