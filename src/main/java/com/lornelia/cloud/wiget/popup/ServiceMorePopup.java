/*
 * Builds an overflow menu for a service details screen with up to four entries: help center,
 * expand mall, share and game saves. The constructor sets each entry's visibility from its
 * arguments and a stored flag, then wires the click handlers. Every entry except the help center
 * acts only when the hosting context is a NewServiceInfoActivity. Those entries either call into
 * that activity or launch ArchiveManagementActivity, and then dismiss the popup.
 */
package com.lornelia.cloud.wiget.popup;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.analysys.AnalysysAgent;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.archivemanagement.ArchiveManagementActivity;
import com.lornelia.cloud.app.serviceinfo.serviceinfonew.NewServiceInfoActivity;
import com.lornelia.cloud.util.EventTracker;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.ViewUtils;
import com.kf5.sdk.helpcenter.ui.HelpCenterTypeActivity;

import java.util.HashMap;
import java.util.Map;

public class ServiceMorePopup extends BasePopup {

    public ServiceMorePopup(final Context context, final String category, int servicePayMode, boolean isLinux) {
        super(context, R.layout.pop_service_more);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvKf = findViewById(R.id.tv_kf);
        TextView tvExpandMall = findViewById(R.id.tv_expand_mall);
        TextView ivShare = findViewById(R.id.iv_share);
        TextView tvGameSave = findViewById(R.id.tv_game_save);
        // A pay mode of -1 hides the expand-mall entry. Any other value, including 0, shows it.
        if (servicePayMode == -1) {
            tvExpandMall.setVisibility(View.GONE);
        } else {
            tvExpandMall.setVisibility(View.VISIBLE);
        }
        // The stored IS_ARCHIVE value defaults to 0 when unset, which hides the game-save entry.
        // Any non-zero value shows it.
        int archiveFlag = SpUtils.getValue("IS_ARCHIVE", 0);
        if (archiveFlag==0) {
            tvGameSave.setVisibility(View.GONE);
        } else {
            tvGameSave.setVisibility(View.VISIBLE);
        }
        // Share is shown only when isLinux is false.
        ViewUtils.setViewsVisible(!isLinux, ivShare);

        // The help-center entry works from any context. It starts the help center and records two
        // analytics events, but leaves the popup open.
        tvKf.setOnClickListener(view -> {
            HelpCenterTypeActivity.start(context);
            Map<String,Object> properties = new HashMap<String,Object>(1);
            properties.put("customer_service_event_position", "4");
            AnalysysAgent.track(AppInfo.getContext(), "tab_customer_service",properties);
            EventTracker.trackProductCode(category, 2);
        });
        tvExpandMall.setOnClickListener(view -> {
            // If the context is not that activity, the click does nothing and the popup stays
            // open.
            if (context instanceof NewServiceInfoActivity) {
                ((NewServiceInfoActivity) context).requestExpandStartList();
                EventTracker.trackProductCode(category, 8);
                dismiss();
            }
        });
        ivShare.setOnClickListener(view -> {
            if (context instanceof NewServiceInfoActivity) {
                ((NewServiceInfoActivity) context).performShareClick();
                dismiss();
            }
        });
        tvGameSave.setOnClickListener(view -> {
            // A destroyed activity is also skipped, so nothing is started from an activity that is
            // already gone.
            if(context instanceof NewServiceInfoActivity && !((NewServiceInfoActivity)context).isDestroyed()){
                Intent intent = new Intent(context, ArchiveManagementActivity.class);
                intent.putExtra("KEY_GAME_SAVE_POSITION", "服务详情页");
                context.startActivity(intent);
                dismiss();
            }
        });
    }
}
