/*
 * Shows the recharge dialog layout as a fullscreen activity, started through the static launch
 * helper, fading in on start and fading out on finish.
 */
package com.lornelia.cloud.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.lornelia.cloud.R;

public class RechargeActivity extends Activity {

    public static void launch(Context context){
        Intent intent = new Intent(context,RechargeActivity.class);
        // Needed so launch works from a non-Activity context such as an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so this exit fade replaces the default closing animation.
        overridePendingTransition(R.anim.dl_anim_hold, R.anim.dl_fade_exit);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.dl_fade_enter, R.anim.dl_anim_hold);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dialog_recharge);
    }

}
