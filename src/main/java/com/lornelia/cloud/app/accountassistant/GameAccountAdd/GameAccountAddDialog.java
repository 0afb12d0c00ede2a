/*
 * Shows a bottom-anchored, full-width, non-cancelable dialog whose scrolling list holds either
 * base regions or game configurations, fixed by the type passed to the constructor. The list and
 * its adapter are built only in onCreate, so data setters called earlier are ignored. Tapping a
 * non-null item passes it to the matching listener, if one is set, and closes the dialog; the
 * cancel button just closes it.
 */
package com.lornelia.cloud.app.accountassistant.GameAccountAdd;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.accountassistant.adapter.GameBaseRegionAdapter;
import com.lornelia.cloud.app.accountassistant.adapter.GameConfigAdapter;
import com.lornelia.cloud.app.accountassistant.bean.GameConfigAccount;
import com.lornelia.cloud.app.accountassistant.util.MaxHeightRecyclerView;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;

import java.util.List;

public class GameAccountAddDialog extends AlertDialog {

    /**
     * Constructor type values; any other value leaves the list without an adapter.
     */
    public static final int TYPE_BASE_REGION = 1;
    public static final int TYPE_GAME_CONFIG = 2;
    private View contentView;
    private MaxHeightRecyclerView mRecyclerView;
    /**
     * Chooses which adapter init creates and which of setRegionData and setGameData has any
     * effect.
     */
    private int dataType;

    private GameBaseRegionAdapter mBaseRegionAdapter;
    private GameConfigAdapter mGameConfigAdapter;
    private OnGameSelectedListener mGameSelectedListener;
    private OnRegionSelectedListener mRegionSelectedListener;

    public GameAccountAddDialog(@NonNull Context context, int type) {
        super(context, R.style.dl_style_base_dialog);
        this.dataType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent because setContentView attaches it to the dialog window.
        contentView = getLayoutInflater().inflate(R.layout.dialog_bottom_select, null);
        setContentView(contentView);
        // Must run after setContentView, since init looks up views inside the inflated layout.
        init();
    }

    /**
     * The adapter exists only after onCreate, which runs on the first show, so call this after
     * show; earlier calls and a null list are dropped without notice.
     */
    public void setRegionData(List<GameConfigAccount.RegionBaseBean> data) {
        if (dataType == TYPE_BASE_REGION) {
            if (data == null || mBaseRegionAdapter == null) {
                return;
            }
            mBaseRegionAdapter.setNewData(data);
        }
    }

    /**
     * Same rules as setRegionData: it works only for the game-config type and only after the
     * dialog has been created.
     */
    public void setGameData(List<GameConfigAccount> data) {
        if (dataType == TYPE_GAME_CONFIG) {
            if (data == null || mGameConfigAdapter == null) {
                return;
            }
            mGameConfigAdapter.setNewData(data);
        }
    }

    private void init() {
        // The width comes from the default display's full pixel width, so the bottom sheet spans
        // the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        Point mPoint = new Point();
        display.getSize(mPoint);
        lp.width = mPoint.x;
        getWindow().setAttributes(lp);

        // Back presses and outside taps are disabled, leaving the cancel button and item selection
        // as the ways the dialog closes.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        findViewById(R.id.dialog_bottom_select_id_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mRecyclerView = findViewById(R.id.dialog_bottom_select_id_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (dataType == TYPE_BASE_REGION) {
            mBaseRegionAdapter = new GameBaseRegionAdapter();
            mBaseRegionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A missing listener or a null item keeps the dialog open.
                    if (mRegionSelectedListener == null || adapter.getItem(position) == null) {
                        return;
                    }
                    mRegionSelectedListener.onSelected((GameConfigAccount.RegionBaseBean) adapter.getItem(position));
                    // Dismisses after the listener returns, so the listener runs while the dialog
                    // is still showing.
                    dismiss();
                }
            });
            mRecyclerView.setAdapter(mBaseRegionAdapter);
        } else if (dataType == TYPE_GAME_CONFIG) {
            mGameConfigAdapter = new GameConfigAdapter();
            mGameConfigAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (mGameSelectedListener == null || adapter.getItem(position) == null) {
                        return;
                    }
                    mGameSelectedListener.onSelected((GameConfigAccount) adapter.getItem(position));
                    dismiss();
                }
            });
            mRecyclerView.setAdapter(mGameConfigAdapter);
        }
    }

    @Override
    public void show() {
        super.show();
    }


    /**
     * Listeners may be set before or after show, since they are read only when an item is tapped.
     */
    public void setOnRegionSelectedListener(OnRegionSelectedListener listener){
        this.mRegionSelectedListener = listener;
    }

    public void setOnGameSelectedListener(OnGameSelectedListener listener) {
        this.mGameSelectedListener = listener;
    }

    public interface OnGameSelectedListener {

        void onSelected(GameConfigAccount config);
    }

    public interface OnRegionSelectedListener {

        void onSelected(GameConfigAccount.RegionBaseBean regionBaseBean);
    }
}
