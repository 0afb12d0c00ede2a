/*
 * Binding for BuildRoomDialog. It finds the voice, game and cancel views under the source view and
 * routes their clicks through debouncing listeners to the dialog's voice, game and cancel methods.
 * unbind detaches all three listeners and can run only once.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class BuildRoomDialog_ViewBinding implements Unbinder {
    private BuildRoomDialog target;


    private View voiceView, gameView,cancelView;

    @UiThread
    public BuildRoomDialog_ViewBinding(BuildRoomDialog target) {
        // The one-argument form searches the dialog window's decor view, so the content view must
        // already be set. BuildRoomDialog.initView calls setContentView before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BuildRoomDialog_ViewBinding(BuildRoomDialog target, View source) {
        this.target = target;

        voiceView = Utils.findRequiredView(source, R.id.tv_voice, "method 'voice'");
        voiceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voice();
            }
        });

        gameView = Utils.findRequiredView(source, R.id.tv_game, "method 'game'");
        gameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.game();
            }
        });


        // Clicks on tv_cancel call the overridden cancel, which only dismisses.
        cancelView = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BuildRoomDialog target = this.target;
        // A second unbind, such as one from a repeated dismiss, throws here because the first one
        // nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing each listener drops its captured reference to the dialog.
        voiceView.setOnClickListener(null);
        voiceView = null;

        gameView.setOnClickListener(null);
        gameView = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
