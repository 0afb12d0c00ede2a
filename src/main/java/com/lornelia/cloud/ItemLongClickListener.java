/*
 * Long-press handler for the list that reads group and child positions from tags on the pressed
 * row view and opens the activity's window for that child.
 */
package com.lornelia.cloud;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final YunComputerActivity activity;

    ItemLongClickListener(YunComputerActivity a) {
        activity = a;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View arg1, int position, long id) {
        // Both tags must be set as Integer on every row, because a missing tag makes the unboxing
        // throw NullPointerException.
        int groupPosition = (Integer) arg1.getTag(R.layout.item_yuncomputer_group);
        int childPosition = (Integer) arg1.getTag(R.layout.item_yuncomputer_child);
        // Rows tagged with child position -1 still consume the press but open no window.
        if (childPosition == -1)
            return true;
        activity.showWindow(groupPosition, childPosition);
        return true;
    }
}
