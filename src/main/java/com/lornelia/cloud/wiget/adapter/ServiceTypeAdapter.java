package com.lornelia.cloud.wiget.adapter;

import android.content.Context;

import java.util.List;

/**
 * The home tab's service-type tabs (one title per service type), as the recommended-service tabs
 * show theirs; a tapped or selected tab is reported by position.
 */
public class ServiceTypeAdapter extends ServiceCommendTabAdapter {

    public interface OnServiceTypeClickListener {
        void onServiceTypeClick(int position);
    }

    private final OnServiceTypeClickListener listener;

    public ServiceTypeAdapter(Context context, List<String> titles, final OnServiceTypeClickListener listener) {
        super(context, titles, new ServiceTabClickListener() {
            @Override
            public void onTabSelected(int index) {
                if (listener != null) {
                    listener.onServiceTypeClick(index);
                }
            }
        });
        this.listener = listener;
    }

    /** Selects the tab at the position as a tap on it would. */
    public void selectTab(int position) {
        if (listener != null && position < getCount()) {
            listener.onServiceTypeClick(position);
        }
    }
}
