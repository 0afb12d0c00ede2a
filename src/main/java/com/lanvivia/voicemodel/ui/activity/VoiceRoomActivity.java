/*
 * Hosts a VoiceRoomListFragment created with the number 43 in the fl_voice container, passes it
 * the same number again through changeGameId half a second later, and offers a static starter.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseActivity;
import com.lanvivia.voicemodel.base.BasePresenter;
import com.lanvivia.voicemodel.base.BaseView;
import com.lanvivia.voicemodel.component.FragNavController;
import com.lanvivia.voicemodel.ui.fragment.VoiceRoomListFragment;

public class VoiceRoomActivity extends BaseActivity<BasePresenter> implements BaseView {

    private VoiceRoomListFragment listFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_room;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        listFragment = VoiceRoomListFragment.instance(43);
        // The controller object is not stored; only the construction call, with the saved state
        // and container id, is used.
        new FragNavController(savedInstanceState,getSupportFragmentManager(),R.id.fl_voice,listFragment);

        // The Handler is tied to the thread that creates it, here the UI thread, so changeGameId
        // runs there 500 ms later rather than during initData.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listFragment.changeGameId(43);
            }
        }, 500);
    }

    public static void start(Context context){
        Intent intent = new Intent(context, VoiceRoomActivity.class);
        context.startActivity(intent);
    }
}
