/*
 * Binds ServiceInfoFragmentNew's twenty-two view fields to views inside a root view supplied by
 * the caller, and sends clicks on nine of them to the fragment's onClick(View). Every click target
 * here is also a field, so each is looked up once, cast for the field, and kept in a View field
 * for cleanup. Only a root-view constructor exists, because a fragment has no window of its own.
 * unbind nulls all fields, removes the nine listeners and may succeed only once.
 */
package com.lornelia.cloud.app.serviceinfo.newserviceinfo;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.RoundAngleFrameLayout;
import com.lornelia.cloud.wiget.view.ScrollTextView;
import com.lornelia.cloud.wiget.view.banner.BGABanner;

public final class ServiceInfoFragmentNew_ViewBinding implements Unbinder {

    /**
     * Cleared by the first unbind. A null value makes a second call throw.
     */
    private ServiceInfoFragmentNew target;

    /**
     * One stored reference per clickable view. unbind needs these to remove the listeners, since
     * the matching target fields are nulled first.
     */
    private View overnightBtnView;
    private View resetView;
    private View logoutView;
    private View connectView;
    private View consituencyView;
    private View accountAssistantView;
    private View expandAllView;
    private View announcementView;
    private View detailOrderView;

    /**
     * The root must be the fragment's inflated view. Each lookup is required, so an id missing
     * under that root throws IllegalStateException.
     */
    @UiThread
    public ServiceInfoFragmentNew_ViewBinding(ServiceInfoFragmentNew target, View source) {
        this.target = target;

        View view;
        // Look up untyped, then castView to TextView for the field. A view of another class at
        // this id throws, naming mOvernightBtn in the message.
        view = Utils.findRequiredView(source, R.id.serviceInfoAct_overnight_btn, "field 'mOvernightBtn' and method 'onClick'");
        target.mOvernightBtn = Utils.castView(view, R.id.serviceInfoAct_overnight_btn, "field 'mOvernightBtn'", TextView.class);
        overnightBtnView = view;
        // A debouncing listener ignores further taps until a posted runnable re-enables clicks,
        // which keeps a double tap from reaching onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The connect layout is a field only, while the connect text view bound below is both a
        // field and a click target.
        target.mConnectLayout = Utils.findRequiredViewAsType(source, R.id.serviceInfoAct_connect_layout, "field 'mConnectLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.serviceInfoAct_reset, "field 'mResetTv' and method 'onClick'");
        target.mResetTv = Utils.castView(view, R.id.serviceInfoAct_reset, "field 'mResetTv'", TextView.class);
        resetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.serviceInfoAct_logout, "field 'mLogoutTv' and method 'onClick'");
        target.mLogoutTv = Utils.castView(view, R.id.serviceInfoAct_logout, "field 'mLogoutTv'", TextView.class);
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.serviceInfoAct_connect, "field 'mConnectTv' and method 'onClick'");
        target.mConnectTv = Utils.castView(view, R.id.serviceInfoAct_connect, "field 'mConnectTv'", TextView.class);
        connectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_consituency, "field 'mTvConsituency' and method 'onClick'");
        target.mTvConsituency = Utils.castView(view, R.id.tv_consituency, "field 'mTvConsituency'", TextView.class);
        consituencyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Field-only containers and labels take no listener; the fragment reads or changes them
        // through the fields.
        target.mLlBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_layout, "field 'mLlBottomLayout'", LinearLayout.class);
        // The field is typed as FrameLayout, so the view at this id must be a FrameLayout or a
        // subclass of it.
        view = Utils.findRequiredView(source, R.id.flt_account_assistant, "field 'mFltAccountAssistant' and method 'onClick'");
        target.mFltAccountAssistant = Utils.castView(view, R.id.flt_account_assistant, "field 'mFltAccountAssistant'", FrameLayout.class);
        accountAssistantView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The id is spelled differently from the field name. The lookup uses the id exactly as
        // written here, and the layout must declare it that way.
        target.mTvAccountAssistantTip = Utils.findRequiredViewAsType(source, R.id.tv_account_assitant_tip, "field 'mTvAccountAssistantTip'", TextView.class);
        target.mImgAccountAssistantIcon = Utils.findRequiredViewAsType(source, R.id.img_account_assistant_icon, "field 'mImgAccountAssistantIcon'", ImageView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_expand_all, "field 'mTvExpandAll' and method 'onClick'");
        target.mTvExpandAll = Utils.castView(view, R.id.tv_expand_all, "field 'mTvExpandAll'", TextView.class);
        expandAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRvGamePicture = Utils.findRequiredViewAsType(source, R.id.rv_game_picture, "field 'mRvGamePicture'", RecyclerView.class);
        // mTvMLTitle uses the generic id tv_title. If the root contains more than one view with
        // that id, findViewById returns the first one met while searching the hierarchy.
        target.mTvMLTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvMLTitle'", TextView.class);
        target.mRvMaybeLike = Utils.findRequiredViewAsType(source, R.id.rv_maybe_like, "field 'mRvMaybeLike'", RecyclerView.class);
        target.mLlGameDesc = Utils.findRequiredViewAsType(source, R.id.ll_game_desc, "field 'mLlGameDesc'", LinearLayout.class);
        target.mLlGamePic = Utils.findRequiredViewAsType(source, R.id.ll_game_pic, "field 'mLlGamePic'", LinearLayout.class);
        target.mLlAnnouncement = Utils.findRequiredViewAsType(source, R.id.ll_announcement, "field 'mLlAnnouncement'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_announcement, "field 'mTvAnnouncement' and method 'onClick'");
        // The announcement view must be the ScrollTextView widget; if the layout declares another
        // class at this id, castView throws.
        target.mTvAnnouncement = Utils.castView(view, R.id.tv_announcement, "field 'mTvAnnouncement'", ScrollTextView.class);
        announcementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRflBanner = Utils.findRequiredViewAsType(source, R.id.rfl_banner, "field 'mRflBanner'", RoundAngleFrameLayout.class);
        target.mBannerAd = Utils.findRequiredViewAsType(source, R.id.banner_ad, "field 'mBannerAd'", BGABanner.class);
        view = Utils.findRequiredView(source, R.id.tv_detail_order, "field 'tvDetailOrder' and method 'onClick'");
        // The detail-order view is bound as a Button. As with the others, its taps go to the
        // shared onClick(View).
        target.tvDetailOrder = Utils.castView(view, R.id.tv_detail_order, "field 'tvDetailOrder'", Button.class);
        detailOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Runs once per binding. The fragment's fields are nulled so that they no longer hold views
     * after its view is torn down.
     */
    @Override
    public void unbind() {
        ServiceInfoFragmentNew target = this.target;
        // A second call throws IllegalStateException rather than repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOvernightBtn = null;
        target.mConnectLayout = null;
        target.mResetTv = null;
        target.mLogoutTv = null;
        target.mConnectTv = null;
        target.mTvConsituency = null;
        target.mLlBottomLayout = null;
        target.mFltAccountAssistant = null;
        target.mTvAccountAssistantTip = null;
        target.mImgAccountAssistantIcon = null;
        target.mTvDesc = null;
        target.mTvExpandAll = null;
        target.mRvGamePicture = null;
        target.mTvMLTitle = null;
        target.mRvMaybeLike = null;
        target.mLlGameDesc = null;
        target.mLlGamePic = null;
        target.mLlAnnouncement = null;
        target.mTvAnnouncement = null;
        target.mRflBanner = null;
        target.mBannerAd = null;
        target.tvDetailOrder = null;

        // Each listener is removed before its reference is dropped, so these views no longer point
        // back to the fragment through the anonymous listeners. The order of the nine pairs does
        // not matter.
        overnightBtnView.setOnClickListener(null);
        overnightBtnView = null;
        resetView.setOnClickListener(null);
        resetView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        connectView.setOnClickListener(null);
        connectView = null;
        consituencyView.setOnClickListener(null);
        consituencyView = null;
        accountAssistantView.setOnClickListener(null);
        accountAssistantView = null;
        expandAllView.setOnClickListener(null);
        expandAllView = null;
        announcementView.setOnClickListener(null);
        announcementView = null;
        detailOrderView.setOnClickListener(null);
        detailOrderView = null;
    }
}
