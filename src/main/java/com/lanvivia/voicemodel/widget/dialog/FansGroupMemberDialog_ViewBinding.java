/*
 * Connects FansGroupMemberDialog's annotated fields and click handlers to views in its layout, and
 * undoes that on unbind. The constructor looks up each required view by id in the source view,
 * casts it to the field's type and stores it on the dialog. The back button and the title also get
 * debounced click listeners that call onViewClicked and onModify. unbind clears every field and
 * listener and throws if called twice; the dialog's dismiss catches that exception.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.widget.VoiceRefreshLayout;

public class FansGroupMemberDialog_ViewBinding implements Unbinder {
    private FansGroupMemberDialog target;

    private View ivBackView;
    private View tvTitleView;

    @UiThread
    public FansGroupMemberDialog_ViewBinding(FansGroupMemberDialog target) {
        // Searches the dialog window's decor view, so it works only after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FansGroupMemberDialog_ViewBinding(final FansGroupMemberDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description string if the id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // Kept separately so unbind can still remove the listener after the dialog's own field is
        // nulled.
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onModify'");
        target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        tvTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onModify();
            }
        });
        target.tvMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_member_count, "field 'tvMemberCount'", TextView.class);
        target.rvMember = Utils.findRequiredViewAsType(source, R.id.rv_member, "field 'rvMember'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.tvOwnerDesc = Utils.findRequiredViewAsType(source, R.id.tv_owner_desc, "field 'tvOwnerDesc'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", VoiceRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FansGroupMemberDialog target = this.target;
        // A second unbind is rejected because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvMemberCount = null;
        target.rvMember = null;
        target.tvEmpty = null;
        target.tvOwnerDesc = null;
        target.mRefreshLayout = null;

        // Removing the listeners stops clicks from reaching a dialog whose view fields are now
        // null.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvTitleView.setOnClickListener(null);
        tvTitleView = null;
    }
}
