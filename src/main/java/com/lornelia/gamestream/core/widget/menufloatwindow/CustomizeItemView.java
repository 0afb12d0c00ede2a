/*
 * Compound view that inflates an icon-and-text layout into itself and fills it from XML
 * attributes. The constructor must inflate before reading attributes, since applyAttributes writes
 * into the views that inflation finds.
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

public class CustomizeItemView extends RelativeLayout {

    private final Context context;

    private ImageView iconView;
    private TextView textView;

    public CustomizeItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.dl_menu_customize_item_view);
        int iconRes = a.getResourceId(R.styleable.dl_menu_customize_item_view_dl_menu_customize_icon_res,
                0);
        // A resource id of 0 means the attribute is absent, so the layout's own image is kept.
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
        }
        String textContent = a.getString(R.styleable.dl_menu_customize_item_view_dl_menu_customize_text_content);
        // An empty or missing string leaves the layout's text in place.
        if (!TextUtils.isEmpty(textContent)) {
            textView.setText(textContent);
        }
        // Recycling the TypedArray after both reads returns it to the framework's pool.
        a.recycle();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_customize_item,
                this, true);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        textView = (TextView) findViewById(R.id.tv_text);
    }
}
