/*
 * Butter Knife binding for BuildRoomActivity: the constructor finds each required view in the
 * given root and assigns it to the activity's fields. It also wires the game picker, the build
 * button and the cover area to their handlers through debouncing click listeners. unbind undoes
 * this once by clearing the fields and listeners; a second call throws.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.widget.RoomNameEditText;

public class BuildRoomActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also makes it the check against unbinding twice.
     */
    private BuildRoomActivity target;
    /**
     * Kept only so unbind can remove the click listener.
     */
    private View allGameView;

    private View buildRoomView;

    private View selectPhotoView;

    @UiThread
    public BuildRoomActivity_ViewBinding(BuildRoomActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BuildRoomActivity_ViewBinding(final BuildRoomActivity target, View source) {
        this.target = target;
        target.rl_default = Utils.findRequiredViewAsType(source,R.id.rl_default,"field 'rl_default'", RelativeLayout.class);
        target.iv_default_type = Utils.findRequiredViewAsType(source,R.id.iv_default_type,"field 'iv_default_type'", ImageView.class);
        target.iv_default_check = Utils.findRequiredViewAsType(source,R.id.iv_default_check,"field 'iv_default_check'", ImageView.class);

        target.iv_default = Utils.findRequiredViewAsType(source,R.id.iv_default,"field 'iv_default'", ImageView.class);
        target.tv_game_name = Utils.findRequiredViewAsType(source,R.id.tv_game_name,"field 'tv_game_name'", TextView.class);

        allGameView = Utils.findRequiredView(source, R.id.rl_all_game, "field 'rl_all_game' and method 'allGame'");
        target.rl_all_game = Utils.castView(allGameView, R.id.rl_all_game, "field 'rl_all_game'", RelativeLayout.class);
        // The debouncing listener drops rapid repeat clicks, so a quick double tap does not open
        // two pickers or send two build requests.
        allGameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.allGame();
            }
        });

        target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
        target.et_room_name = Utils.findRequiredViewAsType(source,R.id.et_room_name,"field 'et_room_name'", RoomNameEditText.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);

        target.tv_right_click = Utils.findRequiredViewAsType(source,R.id.tv_right_click,"field 'tv_right_click'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source,R.id.tv_title,"field 'tv_title'", TextView.class);
        buildRoomView = Utils.findRequiredView(source, R.id.btn_build_room, "field 'mBtnCommit' and method 'build'");
        target.mBtnCommit = Utils.castView(buildRoomView, R.id.btn_build_room, "field 'mBtnCommit'", Button.class);
        buildRoomView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.build();
            }
        });

        // rl_cover has no field in the activity; only its click handler is bound.
        selectPhotoView = Utils.findRequiredView(source, R.id.rl_cover, "method 'selectPhoto'");
        selectPhotoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.selectPhoto();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets target be nulled first while its fields are still cleared below.
        BuildRoomActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rl_default = null;
        target.iv_default_type = null;
        target.iv_default_check = null;
        target.iv_default = null;
        target.tv_game_name = null;
        target.rl_all_game = null;


        target.iv_cover = null;
        target.et_room_name = null;
        target.iv_back = null;

        target.tv_right_click = null;
        target.tv_title = null;

        target.mBtnCommit = null;

        // Listeners are removed before the views are dropped, so the views no longer hold
        // references to the activity.
        allGameView.setOnClickListener(null);
        allGameView = null;

        buildRoomView.setOnClickListener(null);
        buildRoomView = null;
        selectPhotoView.setOnClickListener(null);
        selectPhotoView = null;
    }
}
