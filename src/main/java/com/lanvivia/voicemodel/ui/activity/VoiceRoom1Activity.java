/*
 * Screen that hosts a single VoiceTabFragment in the fl_voice container of activity_voice_room.
 * start launches it from any Context. initData sets the VoiceTabFragment.test flag, creates the
 * fragment and hands it, with the saved state and the support fragment manager, to a
 * FragNavController.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseActivity;
import com.lanvivia.voicemodel.base.BasePresenter;
import com.lanvivia.voicemodel.base.VoiceRoomView;
import com.lanvivia.voicemodel.component.FragNavController;
import com.lanvivia.voicemodel.ui.fragment.VoiceTabFragment;

public class VoiceRoom1Activity extends BaseActivity<BasePresenter> implements VoiceRoomView {
    public static void start(Context context) {
        Intent intent = new Intent(context, VoiceRoom1Activity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_room;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The flag is static, so it is set before the fragment is built and stays set for every
        // later VoiceTabFragment in the process.
        VoiceTabFragment.test = true;
        VoiceTabFragment voiceTabFragment = new VoiceTabFragment();
        new FragNavController(savedInstanceState,
                getSupportFragmentManager(),
                R.id.fl_voice,
                voiceTabFragment);
    }
}
