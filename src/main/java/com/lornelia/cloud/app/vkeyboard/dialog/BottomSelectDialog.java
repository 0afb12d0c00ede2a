/*
 * Builds a bottom-anchored list dialog that spans the display width and is closed only by its
 * cancel view. onCreate inflates the layout and calls initViews, which finds the recycler view.
 * setAdapter is ignored until then, so an adapter must be set after the dialog is created, which
 * Dialog does on its first show.
 */
package com.lornelia.cloud.app.vkeyboard.dialog;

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
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;

public class BottomSelectDialog extends AlertDialog {

    private MaxHeightRecyclerView recyclerView;

    /**
     * Protected, so only subclasses or classes in this package can create it.
     */
    protected BottomSelectDialog(Context context) {
        super(context, R.style.dl_style_base_dialog);
    }

    protected void initViews() {
        getWindow().setGravity(Gravity.BOTTOM);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        Point size = new Point();
        display.getSize(size);
        lp.width = size.x;
        getWindow().setAttributes(lp);
        // Neither back nor a touch outside closes it, which leaves the cancel view's click as the
        // dismiss path set up here.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        recyclerView = findViewById(R.id.dialog_bottom_select_id_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        findViewById(R.id.dialog_bottom_select_id_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = getLayoutInflater().inflate(R.layout.dialog_bottom_select, null);
        setContentView(rootView);
        initViews();
    }

    public void setAdapter(BaseRecyclerAdapter adapter) {
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }
}
