/*
 * Links each @BindView field of VoiceGroupPetFragment to its view found by id in the inflated
 * layout, and clears those fields again on unbind. findRequiredViewAsType throws when a view is
 * missing or has the wrong type, so a layout change surfaces at bind time rather than as a later
 * null.
 */
package com.lanvivia.voicemodel.ui.fragment.Voice.GroupPet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.widget.RoundAngleFrameLayout;
import cn.bingoogolapple.bgabanner.BGABanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VoiceGroupPetFragment_ViewBinding implements Unbinder {
    private VoiceGroupPetFragment target;

    @UiThread
    public VoiceGroupPetFragment_ViewBinding(VoiceGroupPetFragment target, View source) {
        // The fragment is kept so that unbind can clear the same fields.
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mTagRecycler = Utils.findRequiredViewAsType(source, R.id.tag_recycler, "field 'mTagRecycler'", RecyclerView.class);
        target.mPetRecycler = Utils.findRequiredViewAsType(source, R.id.pet_recycler, "field 'mPetRecycler'", RecyclerView.class);
        target.mRflBanner = Utils.findRequiredViewAsType(source, R.id.rfl_banner, "field 'mRflBanner'", RoundAngleFrameLayout.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mBanner'", BGABanner.class);
        target.ivTabPx = Utils.findRequiredViewAsType(source, R.id.iv_tab_px, "field 'ivTabPx'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VoiceGroupPetFragment target = this.target;
        // A second unbind throws because target is nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the fragment's view fields are null, so fragment code that runs later cannot
        // touch them safely.
        target.mRefreshLayout = null;
        target.mTagRecycler = null;
        target.mPetRecycler = null;
        target.mRflBanner = null;
        target.mBanner = null;
        target.ivTabPx = null;
    }
}
