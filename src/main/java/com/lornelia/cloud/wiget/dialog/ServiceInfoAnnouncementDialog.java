package com.lornelia.cloud.wiget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lornelia.cloud.R;

/**
 * The full announcement of a game's detail page: title, subhead and content, closed by its
 * button (tv_cancel, which BaseDialog closes the dialog with). A missing subhead hides its line.
 */
public class ServiceInfoAnnouncementDialog extends BaseDialog {

    private final String title;
    private final String subhead;
    private final String content;

    public ServiceInfoAnnouncementDialog(@NonNull Context context, String title, String subhead, String content) {
        super(context);
        this.title = title;
        this.subhead = subhead;
        this.content = content;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_service_info_announcement;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        TextView subheadView = findViewById(R.id.tv_head);
        if (TextUtils.isEmpty(subhead)) {
            subheadView.setVisibility(View.GONE);
        } else {
            subheadView.setText(subhead);
        }
        ((TextView) findViewById(R.id.tv_content)).setText(content);
    }
}
