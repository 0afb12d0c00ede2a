package com.fennevia.view.listener;

import android.view.View;

/**
 * Callbacks of the older screens' lists under the title bar: a tap on a row (its view and position).
 */
public interface TitleBarActions {

    interface TitleBarListener {
        void onItemClick(View itemView, int position);
    }
}
