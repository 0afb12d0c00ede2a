/*
 * Shows preview strings, each cut with a trailing ellipsis to fit a fixed width. The width is
 * computed once in the constructor and reused for every row.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.utils.ScreenUtil;

import java.util.List;

/**
 * 聊天预览适配器
 */

public class ChatPreviewAdapter extends BaseAdapter<String> {
    private float ellipsizeWidth = 0;

    public ChatPreviewAdapter(List<String> data) {
        super(R.layout.item_chat_preview, data);
        initEllipsizeWidth();
    }

    private void initEllipsizeWidth() {
        if (ellipsizeWidth == 0) {
            // The width is 64% of the screen width minus 24dp. The multiply is done in int before
            // the float division. On a 1080px screen where 24dp is 72px, that gives 1008 * 64 /
            // 100f = 645.12px.
            ellipsizeWidth = (ScreenUtil.getScreenW() - ScreenUtil.dp2px(24)) * 64 / 100f;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        super.convert(helper, item);
        // The row's root view is cast to `TextView`, so `item_chat_preview` must have a `TextView`
        // as its root.
        TextView textView = (TextView) helper.itemView;
        TextPaint paint = textView.getPaint();
        // `TextUtils.ellipsize` measures with this view's own paint, so the cut follows the row's
        // actual text size and font.
        CharSequence result = TextUtils.ellipsize(item, paint, ellipsizeWidth, TextUtils.TruncateAt.END);
        textView.setText(result);
    }

}
