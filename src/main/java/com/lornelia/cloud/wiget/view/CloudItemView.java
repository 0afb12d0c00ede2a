/*
 * Builds a settings-style row from an inflated layout: a left icon, main and secondary texts, a
 * right-hand tip image and tip text, an open indicator and a divider. The constructor inflates the
 * children first and only then applies the XML attributes, because applyAttributes writes straight
 * into those child views. After construction, callers can read the main text, swap the icon,
 * replace the tip text, and hide the open indicator, which also re-anchors the tip text.
 */
package com.lornelia.cloud.wiget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornelia.cloud.R;

public class CloudItemView extends RelativeLayout {

    private View divider;
    //提示
    private TextView tipText;
    private ImageView openImage;
    private ImageView iconImage;
    private final Context context;
    private TextView contentText;
    private TextView contentTipText;
    private ImageView tipImage;

    public CloudItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        applyAttributes(attrs);
    }

    /**
     * Attributes are read by styleable index. Resource ids fall back to -1, and strings are
     * applied only when non-empty, so the layout's own values stay whenever an attribute is
     * absent.
     */
    private void applyAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.cloud_item_view);
        if (typedArray != null) {
            int imgIconRes = typedArray.getResourceId(3, -1);
            if (imgIconRes != -1) {
                iconImage.setBackgroundResource(imgIconRes);
            }

            String contentTxt = typedArray.getString(0);
            if (!TextUtils.isEmpty(contentTxt)) {
                contentText.setText(contentTxt);
            }

            String contentTipTxt = typedArray.getString(1);
            if (!TextUtils.isEmpty(contentTipTxt)) {
                contentTipText.setText(contentTipTxt);
            }

            int tipIconRes = typedArray.getResourceId(7, -1);
            if (tipIconRes != -1) {
                tipImage.setBackgroundResource(tipIconRes);
            }

            // The tip image defaults to hidden, whereas the divider, the open indicator and the
            // icon default to visible.
            boolean showTip = typedArray.getBoolean(6, false);
            if (showTip) {
                tipImage.setVisibility(VISIBLE);
            } else {
                tipImage.setVisibility(GONE);
            }

            String tipTxt = typedArray.getString(8);
            if (!TextUtils.isEmpty(tipTxt)) {
                tipText.setText(tipTxt);
            }

            boolean showDivider = typedArray.getBoolean(2, true);
            if (showDivider) {
                divider.setVisibility(VISIBLE);
            } else {
                divider.setVisibility(GONE);
            }
            boolean showOpenImg = typedArray.getBoolean(5, true);
            if (showOpenImg) {
                openImage.setVisibility(VISIBLE);
            } else {
                // Hiding the open indicator through XML uses INVISIBLE, so its space is kept,
                // unlike the GONE used for the other optional parts.
                openImage.setVisibility(View.INVISIBLE);
            }
            boolean showIconImg = typedArray.getBoolean(4, true);
            if (showIconImg) {
                iconImage.setVisibility(VISIBLE);
            } else {
                iconImage.setVisibility(GONE);
            }
            typedArray.recycle();
        }
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_cloud_item, this, true);
        iconImage = (ImageView) findViewById(R.id.view_item_icon_img);
        contentText = (TextView) findViewById(R.id.view_item_content_text);
        contentTipText = (TextView) findViewById(R.id.view_item_content_tip_text);
        tipImage = (ImageView) findViewById(R.id.view_item_tip_img);
        tipText = (TextView) findViewById(R.id.view_item_tip_text);
        openImage = (ImageView) findViewById(R.id.view_item_open_img);
        divider = findViewById(R.id.view_item_divider);
    }

    public String getContentText() {
        // Returns an empty string rather than null when the text view holds no text.
        return contentText.getText() == null ? "" : contentText.getText().toString();
    }

    public void setIcon(int drawable) {
        iconImage.setBackgroundResource(drawable);
    }

    public void setImgOpenVisibility(int visibility) {
        openImage.setVisibility(visibility);
        // Only GONE re-anchors the tip text, and only while the tip text is showing. It is then
        // pinned to the parent's right edge, centred vertically, with a px20 right margin.
        // INVISIBLE keeps the indicator's space, so it leaves the tip text where it is.
        if (visibility == GONE) {
            if (tipText != null && tipText.getVisibility() == VISIBLE) {
                LayoutParams layoutParams = (LayoutParams) tipText.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.setMargins(0,0,getResources().getDimensionPixelOffset(R.dimen.px20),0);
                tipText.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 设置右侧文字
     */
    public void setTipText(String text) {
        // A null argument clears the tip text instead of passing null to the TextView.
        if (text != null) {
            tipText.setText(text);
        } else {
            tipText.setText("");
        }
    }
}
