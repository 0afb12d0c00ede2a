/*
 * Connects the three clickable views of VoiceRoomListFragment to its onClik method after the base
 * binding runs, and detaches them on unbind. Each listener is a DebouncingOnClickListener, and
 * each view is kept in a field so unbind can clear it.
 */
package com.lanvivia.voicemodel.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class VoiceRoomListFragment_ViewBinding extends BaseRoomListFragment_ViewBinding {
    private VoiceRoomListFragment target;

    private View view7f0b0057;
    private View view7f0b0158;
    private View view7f0b0226;

    @UiThread
    public VoiceRoomListFragment_ViewBinding(final VoiceRoomListFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, so each of the three ids must exist in
        // the inflated layout.
        view = Utils.findRequiredView(source, R.id.btn_build_room, "method 'onClik'");
        view7f0b0057 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClik(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_decor_view, "method 'onClik'");
        view7f0b0158 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClik(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_build_room_layout, "method 'onClik'");
        view7f0b0226 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClik(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws because target is nulled on the first; this class's listeners are
        // removed before super.unbind runs.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view7f0b0057.setOnClickListener(null);
        view7f0b0057 = null;
        view7f0b0158.setOnClickListener(null);
        view7f0b0158 = null;
        view7f0b0226.setOnClickListener(null);
        view7f0b0226 = null;

        super.unbind();
    }
}
