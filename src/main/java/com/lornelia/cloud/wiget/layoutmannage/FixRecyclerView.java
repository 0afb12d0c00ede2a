package com.lornelia.cloud.wiget.layoutmannage;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FixRecyclerView extends RecyclerView {

    public FixRecyclerView(@NonNull Context context) {
        super(context);
    }

    public FixRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FixRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        // Over-scroll is switched off each time a layout manager is set.
        if(getOverScrollMode()!=OVER_SCROLL_NEVER) {
            setOverScrollMode(OVER_SCROLL_NEVER);
        }
        // The grid check must come first because GridLayoutManager extends LinearLayoutManager.
        // Span count, span size lookup, orientation and reverse layout carry over. getLayoutManager()
        // then returns the new manager, not the one passed in.
        if(layout instanceof GridLayoutManager){
            // replace with a manager that swallows layout exceptions
            GridLayoutManager layoutManager= (GridLayoutManager)layout;
            FixGridLayoutManager fixManager = new FixGridLayoutManager(getContext(),layoutManager.getSpanCount(),
                    layoutManager.getOrientation(),layoutManager.getReverseLayout());
            fixManager.setSpanSizeLookup(layoutManager.getSpanSizeLookup());
            super.setLayoutManager(fixManager);
        }else if (layout instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager= (LinearLayoutManager)layout;
            // Plain linear managers are rebuilt the same way, from orientation and reverse layout
            // only.
            super.setLayoutManager(new FixLinearManager(getContext(), layoutManager.getOrientation(), layoutManager.getReverseLayout()));
        } else {
            // Null and all other managers are set unchanged.
            super.setLayoutManager(layout);
        }
    }

}
