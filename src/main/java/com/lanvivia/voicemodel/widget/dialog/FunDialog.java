/*
 * Shows a full-width menu at the bottom of the screen whose entries are integer codes. show
 * rebuilds the code list from dialogType, the owner and room flags, and the current super-manager
 * state, sizes the grid to match, and hands the list to the adapter. A tap on an entry looks up
 * its code by position and forwards it to the GameDialogListener. Exit, cancel, close and the two
 * public codes also close the dialog. The setters only store flags, so they take effect at the
 * next show, and dismiss empties the list.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.ui.adapter.FunDialogAdapter;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.lanvivia.voicemodel.widget.dialog.callback.GameDialogListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部功能菜单弹窗，菜单项由dialogType和房间角色决定
 */
public class FunDialog extends Dialog implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Menu entry codes stored in menuItems. The adapter receives these integers, and
     * onItemChildClick maps them back to listener calls.
     */
    private static final int VISIBLE_CODE = 0;
    private static final int UNLOCK_SEAT_CODE = 1;
    private static final int VOICE_ON_CODE = 2;
    private static final int EXIT_GAME_CODE = 3;
    private static final int SGIN_UP_CODE = 4;
    private static final int CANCEL_CODE = 5;
    private static final int CLOSE_CODE = 6;
    public static final int ITEM_CODE_SEVEN = 7;
    public static final int ITEM_CODE_EIGHT = 8;
    private Context context;
    private FunDialogAdapter adapter;
    @BindView(R.id.ll_recycler)
    RecyclerView llRecycler;
    private boolean isPersonalRoom = false;
    private boolean isPlaying = false;
    private final boolean isOwner;

    private boolean isSuperManager = false;
    private List<Integer> menuItems = new ArrayList<>(); //菜单列表数据源
    private int dialogType;
    private GameDialogListener listener;
    private boolean isAnonymous;
    private int roomId = 0;
    private boolean isManagerRoom;
    /**
     * Defaults to 1, the value show requires for ITEM_CODE_EIGHT, so a manager room gets that
     * entry unless setMode changes it.
     */
    private int mode = 1;

    public FunDialog(@NonNull Context context, boolean isOwner, int dialogType, int roomId, boolean isAnonymous) {
        super(context, R.style.CommonDialog);
        this.isOwner = isOwner;
        this.context = context;
        this.dialogType = dialogType;
        this.isAnonymous = isAnonymous;
        this.roomId = roomId;
        initView(context);
    }

    //初始化UI
    private void initView(Context mContext) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_fun, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        // Zeroes the decor view's padding so the bottom-anchored content reaches both screen
        // edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
        adapter = new FunDialogAdapter(isOwner);
        llRecycler.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);

    }

    /**
     * Toggles the adapter's new-message flag at once. show overwrites it from isPlaying, so a
     * value set before show does not survive.
     */
    public void setCompact(boolean show) {
        if (adapter != null) {
            adapter.setShowNewMsg(show);
        }
    }

    /**
     * 消失
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // Empties the code list. show rebuilds it from scratch, so no entries carry over between
        // showings.
        menuItems.clear();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Without a listener, taps do nothing, including on entries that would otherwise close the
        // dialog.
        if (listener == null) {
            return;
        }
        // position indexes menuItems, the list handed to the adapter in show, so the order of
        // entries there fixes which code each position maps to.
        int itemCode = menuItems.get(position);
        switch (itemCode) {
            case VISIBLE_CODE:
                if (this.adapter != null) {
                    this.adapter.setShowNewMsg(false);
                    this.adapter.notifyItemChanged(0);
                }
                listener.onReset();
                break;
            case VOICE_ON_CODE:
                listener.onToggleMute(false);
                break;
            case UNLOCK_SEAT_CODE:
                listener.onSeatSelected(1);
                break;
            case EXIT_GAME_CODE:
                listener.onExit();
                dismiss();
                break;
            case SGIN_UP_CODE:
                listener.onConfirm();
                break;
            case ITEM_CODE_SEVEN:
                listener.onPrepare();
                dismiss();
                break;
            case ITEM_CODE_EIGHT:
                listener.onSubmit();
                dismiss();
                break;
            case CANCEL_CODE:
                listener.onCancel();
                dismiss();
                break;
            case CLOSE_CODE:
                listener.onCloseDialog();
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 展示
     */
    @Override
    public void show() {
        super.show();
        menuItems.clear();
        // Re-read on every show, so a change in super-manager status appears the next time the
        // menu opens.
        isSuperManager = SocialBridge.getInstance().isSuperManager();
        //根据dialogType区分dialog的功能
        int spanCount = 4;
        switch (dialogType) {
            case 1:
                menuItems.add(VOICE_ON_CODE);
                if (isOwner) {
                    menuItems.add(CANCEL_CODE);
                }
                menuItems.add(UNLOCK_SEAT_CODE);
                menuItems.add(EXIT_GAME_CODE);
                // A non-owner gets these two entries only when the stored personal flag is set and
                // SocialBridge also confirms roomId as such a room.
                if (isOwner || (isPersonalRoom && SocialBridge.getInstance().isPersonsRoom(roomId))) {
                    menuItems.add(SGIN_UP_CODE);
                    menuItems.add(ITEM_CODE_SEVEN);
                }
                if (isManagerRoom && mode ==1) {
                    menuItems.add(ITEM_CODE_EIGHT);
                }
                if (isSuperManager && !isAnonymous) {
                    menuItems.add(CLOSE_CODE);
                }
                // Example: a non-owner with no other flags gets voice, unlock seat and exit, which
                // is 3 items, so the grid uses 3 columns. An owner gets 6 items and keeps 4
                // columns, filling a row of 4 and a row of 2.
                if (menuItems.size() <= spanCount) spanCount = menuItems.size();
                break;
            case 2:
                menuItems.add(VOICE_ON_CODE);
                if (isOwner) {
                    menuItems.add(CANCEL_CODE);
                }
                if (isSuperManager && !isAnonymous) {
                    menuItems.add(CLOSE_CODE);
                }
                menuItems.add(EXIT_GAME_CODE);
                // Type 2 always fits one row. For an owner who is a non-anonymous super manager,
                // that row is voice, cancel, close and exit, in 4 columns.
                spanCount = menuItems.size();
                break;
            // Any other type leaves the list empty and the span at 4.
            default:
                break;
        }
        llRecycler.setLayoutManager(new GridLayoutManager(context, spanCount));
        adapter.setShowNewMsg(isPlaying);
        adapter.setNewData(menuItems);
    }

    /**
     * isPlaying feeds the adapter's new-message flag at show; isPersonal only matters for type 1.
     */
    public void setRoomFlags(boolean isPersonal, boolean isPlaying) {
        this.isPersonalRoom = isPersonal;
        this.isPlaying = isPlaying;
    }

    public void setManagerRoom(boolean isManagerRoom) {
        this.isManagerRoom = isManagerRoom;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setListener(GameDialogListener listener) {
        this.listener = listener;
    }
}
