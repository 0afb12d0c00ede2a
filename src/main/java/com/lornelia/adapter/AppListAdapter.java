/*
 * Lists app entries, each row showing an icon, name, description and one action button, and reuses
 * row views through a ViewHolder stored in the tag. At bind time each row decides between a web
 * link, opening an installed package, or a download handed to NotificationDownloadService; the
 * click listener then acts on that decision.
 */
package com.lornelia.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.AppInfo;
import com.lornelia.cloud.util.ImageLoader;
import com.lornelia.util.CloudUtils;
import com.lornelia.utils.NotificationDownloadService;

import java.util.List;

/**
 * Recommended apps on the about page: icon, name, description and an open/install button.
 * Click type "2" is a web link; otherwise an installed app is opened and a missing one is
 * downloaded by NotificationDownloadService (which then installs it).
 */
public class AppListAdapter extends BaseAdapter {
    /**
     * Each row's download uses 1000 plus its position as the notification id, so row 3 uses 1003
     * and rows get distinct ids.
     */
    private static final int NOTIFICATION_ID_BASE = 1000;

    private final Context context;
    private final List<AppInfo> apps;

    public AppListAdapter(Context context, List<AppInfo> apps) {
        this.context = context;
        this.apps = apps;
        // The download service must be running before a download is asked for.
        context.startService(new Intent(context, NotificationDownloadService.class));
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The child views are looked up once per new row; recycled rows reuse the holder kept in
        // their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_aboutus_recommend_app, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.aboutusAct_item_appIcon);
            holder.name = (TextView) convertView.findViewById(R.id.aboutusAct_item_appName);
            holder.desc = (TextView) convertView.findViewById(R.id.aboutusAct_item_appDescription);
            holder.open = (TextView) convertView.findViewById(R.id.aboutusAct_item_OpenApp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AppInfo app = apps.get(position);
        holder.name.setText(app.getTitle());
        holder.desc.setText(app.getDesc());
        ImageLoader.load(context, app.getPngpath(), holder.icon);
        // A package version of 0 counts as not installed. The result is captured at bind time and
        // is only refreshed when the row is bound again.
        final boolean installed = CloudUtils.getPackageVersion(context, app.getPackage_name()) != 0;
        // A link row always reads open, whatever is installed.
        holder.open.setText("2".equals(app.getClick_type()) || installed ? R.string.open : R.string.install);
        holder.open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("2".equals(app.getClick_type())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getUrl()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (installed) {
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage(app.getPackage_name());
                    // getLaunchIntentForPackage returns null for a package with no launch entry,
                    // and then the click does nothing.
                    if (intent != null) {
                        context.startActivity(intent);
                    }
                } else if (NotificationDownloadService.serviceContext != null) {
                    NotificationDownloadService.startDownload(app.getUrl(), NOTIFICATION_ID_BASE + position, app.getTitle());
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        ImageView icon;
        TextView name;
        TextView desc;
        TextView open;
    }
}
