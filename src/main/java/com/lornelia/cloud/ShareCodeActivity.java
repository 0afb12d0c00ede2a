/*
 * Shows the invitation code stored in preferences. A tap on the share button hands a text
 * containing the code to whatever app the user picks from a chooser.
 */
package com.lornelia.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lornelia.util.AppPreferences;

/**
 * The user's invitation code (kept from the user info), shared through another app: a new user
 * registering with it brings the user points.
 */
public class ShareCodeActivity extends BaseCloudComputerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_code);
        initTitle();
        tvTitle.setText(R.string.share_code_screen_title);
        // Read once when the screen is created and captured by the click listener, so a later
        // change to the preference is not seen until the screen is recreated.
        final String code = AppPreferences.getPref("user_invite_code", this);
        ((TextView) findViewById(R.id.share_code_screen_code)).setText(code);
        Button share = (Button) findViewById(R.id.share_code_screen_share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                // The code fills the placeholder of the share text.
                send.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_code_screen_text, code));
                startActivity(Intent.createChooser(send, getString(R.string.share_code_screen_title)));
            }
        });
    }
}
