// Stand-in for the KF5 customer-service SDK (vendor AAR, not served): the help-center screen. With no KF5 service here it says so and can only be closed.
package com.kf5.sdk.helpcenter.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class HelpCenterTypeActivity extends Activity {
    public static void start(Context context) {
        Intent intent = new Intent(context, HelpCenterTypeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("帮助中心暂不可用");
        setContentView(text);
    }
}
