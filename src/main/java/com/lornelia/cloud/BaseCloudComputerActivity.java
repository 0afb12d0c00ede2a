package com.lornelia.cloud;

import android.view.View;
import android.widget.TextView;

/**
 * Base of the cloud-PC inner screens: a title bar with a back button (R.id.title_up_page) and a
 * title (R.id.tv_title). Screens call initTitle() after setContentView, set tvTitle's text, and
 * pass clicks they do not handle to super.onClick.
 */
public class BaseCloudComputerActivity extends BaseActivity implements View.OnClickListener {
    protected TextView tvTitle;

    protected void initTitle() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        View back = findViewById(R.id.title_up_page);
        if (back != null) {
            back.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_up_page) {
            finish();
        }
    }
}
