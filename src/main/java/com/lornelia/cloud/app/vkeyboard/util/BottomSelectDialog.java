/*
 * Shows a dialog pinned to the bottom of the screen, as wide as the display and not cancelable,
 * holding a vertical list whose adapter the caller supplies. onCreate inflates the layout and then
 * runs init, which places and sizes the window and wires up the list and its cancel button.
 * setAdapter only has an effect after that, because the list field stays null until init has run.
 */
package com.lornelia.cloud.app.vkeyboard.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.accountassistant.util.MaxHeightRecyclerView;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;

public class BottomSelectDialog extends AlertDialog {
    private View mContentView;
    private MaxHeightRecyclerView mRecyclerView;


    protected BottomSelectDialog(Context context) {
        super(context, R.style.dl_style_base_dialog);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContentView = getLayoutInflater().inflate(R.layout.dialog_bottom_select, null);
        setContentView(mContentView);
        init();

    }

    /**
     * Runs after setContentView, so both findViewById lookups search the layout inflated in
     * onCreate.
     */
    protected void init() {
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        Point mPoint = new Point();
        display.getSize(mPoint);
        // Sets the window to the display's full pixel width, for example 1080 on a 1080x1920
        // screen, so the dialog spans edge to edge.
        layoutParams.width=mPoint.x;
        getWindow().setAttributes(layoutParams);

        // The back key and outside taps are both disabled, which leaves the cancel button as the
        // way to close the dialog from its own UI.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        mRecyclerView = findViewById(R.id.dialog_bottom_select_id_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        findViewById(R.id.dialog_bottom_select_id_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setAdapter(BaseQuickAdapter adapter) {
        // This is null until onCreate has run, so an adapter passed in before the dialog is shown
        // is silently dropped.
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(adapter);
        }
    }


}
