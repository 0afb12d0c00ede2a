/*
 * Binds a list of ServiceInfoFun entries to rows showing a picture, a title and button text. The
 * adapter keeps its own copy of the entries: setData replaces it and getView reads it by position.
 * A tap on a row's button is handed to the listener as the whole row view plus that row's
 * position. With a null listener, taps do nothing.
 */
package com.lornelia.cloud.wiget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennevia.view.listener.TitleBarActions;
import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.ServiceInfoFun;
import com.lornelia.cloud.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The function rows of the older service detail (picture, title, button); a tap on a row's button
 * is reported with the row's view and position.
 */
public class FunctionAdapter extends BaseAdapter {

    private final Context context;
    private final TitleBarActions.TitleBarListener listener;
    private final List<ServiceInfoFun> data = new ArrayList<>();

    public FunctionAdapter(Context context, TitleBarActions.TitleBarListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen here; null leaves the adapter empty.
     */
    public void setData(List<ServiceInfoFun> functions) {
        data.clear();
        if (functions != null) {
            data.addAll(functions);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so changing it directly does not call
     * notifyDataSetChanged.
     */
    public List<ServiceInfoFun> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ServiceInfoFun getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the entries are replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.view_serviceinfoact_listview_item, parent, false);
        ServiceInfoFun fun = data.get(position);
        ImageLoader.load(context, (ImageView) row.findViewById(R.id.serviceInfoAct_listview_item_img), fun.getPic_url());
        ((TextView) row.findViewById(R.id.serviceInfoAct_listview_item_text)).setText(fun.getTitle());
        TextView button = row.findViewById(R.id.serviceInfoAct_listview_item_btn);
        button.setText(fun.getBtn_text());
        // A new listener is set on every bind and replaces the one from the row's previous use, so
        // a recycled row reports its current position.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(row, position);
                }
            }
        });
        return row;
    }
}
