/*
 * Bottom-anchored selection dialog that lists either regions or game configurations, picked by a
 * type fixed at construction. The list adapter exists only after onCreate, which runs on the first
 * show, so callers must call show before setRegions or setAccounts. Tapping an item hands it to
 * the matching listener and closes the dialog. Back key and outside touch are disabled, so besides
 * a selection only the cancel button closes it.
 */
package com.lornelia.cloud.app.accountassistant.GameAccountAdd;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.accountassistant.adapter.GameConfigAdapter;
import com.lornelia.cloud.app.accountassistant.adapter.GameBaseRegionAdapter;
import com.lornelia.cloud.app.accountassistant.bean.GameConfigAccount;
import com.lornelia.cloud.app.accountassistant.util.MaxHeightRecyclerView;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;

import java.util.List;

public class GameAccountSelectDialog extends AlertDialog {

    /**
     * 1
     * 切换区域
     */
    public static final int TYPE_REGION = 1;
    /**
     * 2
     * 帐号列表弹条
     */
    public static final int TYPE_ACCOUNT = 2;


    /**
     * Decides which adapter setupViews builds and which setter accepts data; a value other than
     * the two constants gets no adapter, so both setters ignore their input.
     */
    private final int dialogType;

    private GameBaseRegionAdapter regionAdapter;

    private GameConfigAdapter accountAdapter;

    private OnRegionSelectedListener regionListener;

    private OnAccountSelectedListener accountListener;


    public GameAccountSelectDialog(@NonNull Context context, int dialogType) {
        // Every instance uses the shared base dialog style, whatever its type.
        super(context, R.style.dl_style_base_dialog);
        this.dialogType = dialogType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = getLayoutInflater().inflate(R.layout.dialog_bottom_select, null);
        setContentView(rootView);
        setupViews();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Ignored when the dialog is of region type, the list is null, or onCreate has not run yet;
     * otherwise the whole list replaces the adapter's data.
     */
    public void setAccounts(List<GameConfigAccount> list) {

        if (dialogType != TYPE_ACCOUNT) {
            return;
        }

        if (list == null) return;

        if (accountAdapter != null) {
            accountAdapter.setNewData(list);
        }


    }

    /**
     * Same rules as setAccounts, with region type required.
     */
    public void setRegions(List<GameConfigAccount.RegionBaseBean> regions) {
        if (dialogType != TYPE_REGION) {
            return;
        }

        if (regions == null) return;

        if (regionAdapter != null) {
            regionAdapter.setNewData(regions);
        }

    }


    private void setupViews() {
        // Anchors the window at the bottom and sets its width to the full display width; for
        // example, a display 1080 pixels wide gives a window 1080 pixels wide.
        getWindow().setGravity(Gravity.BOTTOM);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

        Point point = new Point();
        display.getSize(point);
        layoutParams.width = point.x;
        getWindow().setAttributes(layoutParams);


        // Both are disabled so the dialog stays up until the cancel button or an item tap closes
        // it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        findViewById(R.id.dialog_bottom_select_id_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The cast requires the layout's view to be a MaxHeightRecyclerView.
        RecyclerView recyclerView = (MaxHeightRecyclerView) findViewById(R.id.dialog_bottom_select_id_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        if (dialogType == TYPE_REGION) {
            regionAdapter = new GameBaseRegionAdapter();
            regionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // With no listener set, or a null item, a tap does nothing and the dialog
                    // stays open; otherwise the listener runs before dismiss.
                    if (regionListener != null && adapter.getItem(position) != null) {
                        regionListener.onRegionSelected((GameConfigAccount.RegionBaseBean) adapter.getItem(position));
                        dismiss();
                    }
                }
            });
            recyclerView.setAdapter(regionAdapter);
        } else if (dialogType == TYPE_ACCOUNT) {
            accountAdapter = new GameConfigAdapter();
            accountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Same rule as the region list: the listener first, then dismiss.
                    if (accountListener != null && adapter.getItem(position) != null) {
                        accountListener.onAccountSelected((GameConfigAccount) adapter.getItem(position));
                        dismiss();
                    }
                }
            });

            recyclerView.setAdapter(accountAdapter);

        }


    }

    public void setOnRegionSelectedListener(OnRegionSelectedListener listener) {
        this.regionListener = listener;
    }

    public void setOnAccountSelectedListener(OnAccountSelectedListener listener) {
        this.accountListener = listener;
    }


    public interface OnRegionSelectedListener {
        public void onRegionSelected(GameConfigAccount.RegionBaseBean region);
    }

    public interface OnAccountSelectedListener {
        public void onAccountSelected(GameConfigAccount account);
    }
}
