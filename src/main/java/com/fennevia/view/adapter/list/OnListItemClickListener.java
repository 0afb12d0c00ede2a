package com.fennevia.view.adapter.list;

import android.view.View;

import com.fennevia.view.adapter.CommonListAdapter;

/**
 * A list screen that handles a click on a row's clickable view (the test server list: the row
 * asks whether to switch to its server). It is given to the list adapter as its view click
 * listener.
 */
public interface OnListItemClickListener extends CommonListAdapter.OnViewClickListener {

    void showChangeServerDialog(View clickView, int position);

    @Override
    default void onViewClick(View v, int position) {
        showChangeServerDialog(v, position);
    }
}
