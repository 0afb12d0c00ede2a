/*
 * A RecyclerView whose only override passes child removal straight to the superclass.
 */
package com.lornelia.cloud.wiget.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class ExpandPopRecyclerView extends RecyclerView{


    public ExpandPopRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
    }
}
