/*
 * Lets the user choose up to eight buttons for the float menu's home page: a horizontal
 * RecyclerView shows eight slots held in items, and 24 option views fill them. A tap on an option
 * writes its icon, label and action code into the selected slot, or into the first empty slot when
 * none is selected, and dims that option to 0.3 alpha; an option whose code is already on the page
 * is refused. Deleting a slot shifts later slots left and gives the removed option full alpha
 * again. The adapter callbacks, onClick and the clear, default and reload paths all share items,
 * selectedIndex and filledCount. Save and return work only after setCustomizeHomePageClick is
 * called; they drop empty slots and store the list as JSON in SPController under the key that
 * loadItems and reloadItems read.
 */
package com.lornelia.gamestream.core.widget.menufloatwindow.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lornelia.base.db.SPController;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.GsonUtil;
import com.lornelia.gamestream.core.utils.TrackUtil;
import com.lornelia.gamestream.core.widget.menufloatwindow.ActionCallback;
import com.lornelia.gamestream.core.widget.menufloatwindow.CustomizeAdapter;
import com.lornelia.gamestream.core.widget.menufloatwindow.SpacingDecoration;
import com.lornelia.gamestream.core.widget.menufloatwindow.bean.FloatMenuItem;
import com.lornelia.gamestream.core.widget.menufloatwindow.bean.MenuItemFactory;
import com.lornelia.gamestream.core.widget.tip.ToastHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import menuitems.HomePageItemsNormalizer;

/**
 * The view is also the click listener for all 24 option views. Default and clear get their own
 * lambdas, and save and return are wired by the caller.
 */
public class CustomizeHomePageView extends LinearLayout implements View.OnClickListener{
    /**
     * These are the placeable option views. setItemAlpha dims each one to 0.3 while its action
     * code sits in a slot and sets it back to 1 when the code leaves, so alpha shows which options
     * are already placed.
     */
    private View windowSwitch;//窗口切换
    private View taskManager;//任务管理
    private View copying;//复制
    private View paste;//粘贴
    private View selectAll;//全选
    private View close;//关闭
    private View gameKeyboard;//游戏键盘
    private View textKeyboard;//文字键盘
    private View pointMode;//指点模式
    private View touchLeftRight;//左右触屏
    private View mouseSpeed;//鼠标速度
    private View pressVibration;//按压震动
    private View pictureQualitySelection;//画质选择
    private View fullscreenDisplay;//全屏显示
    private View frameScale;//画面比例
    private View watchMode;//观看模式
    private View gameRecovery;//游戏回收
    private View bodyfeelAssist;//体感辅助
    private View bodyfeelSensitive;//体感灵敏度
    private View realtimeMonitor;//实时监控
    private View smartKeyboard;//智能键盘
    private View voiceBlack;//语音小黑
    private View share;//分享
    private View feedbackQuestion;//意见反馈
    /**
     * Default and clear get listeners in bindClickListeners. Save and return get them only in
     * setCustomizeHomePageClick, because they need the caller's callback.
     */
    private RelativeLayout saveButton;//保存
    private RelativeLayout defaultButton;//默认
    private RelativeLayout clearButton;//清空
    private RelativeLayout returnButton;//返回
    /**
     * A value of -1 is append mode, where the next option click fills the first empty slot. A
     * value from 0 to 7 is a filled slot the user tapped, which the next option click overwrites.
     * Every placement and deletion resets it to -1.
     */
    private int selectedIndex = -1;
    /**
     * This counts only the leading filled slots, up to the first empty one, and is recomputed on
     * each slot tap. After a replace, onClick moves the adapter's index to this value.
     */
    private int filledCount = 0;//已经填充的数量
    /**
     * An empty label is the only test for an empty slot. The adapter is given this list at
     * construction and the current list again on every updateItems, because restoreDefaults and
     * reloadItems replace the reference.
     */
    private List<FloatMenuItem> items = new ArrayList<>();
    /**
     * Field initializers run after super(context), so getContext() already returns the view's
     * context here.
     */
    private final MenuItemFactory itemHelper = new MenuItemFactory(getContext());
    /**
     * This is final, so the adapter object never changes. Only the list and index it is given
     * change, through updateItems.
     */
    private final CustomizeAdapter adapter;


    /**
     * The order of steps matters: the layout must be inflated before any findViewById, and the
     * list must be loaded before the adapter takes it.
     */
    public CustomizeHomePageView(Context context) {
        super(context);
        // Runs before the adapter is built because the adapter is given this list. With no stored
        // string the list gets eight empty slots here.
        loadItems();
        // Attaching to this view places the layout's children under it, so bindViews and the
        // RecyclerView lookup below can find them by id.
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_customizehomepage, this, true);
        bindViews();
        RecyclerView recyclerView = findViewById(R.id.items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // HORIZONTAL here is LinearLayout's inherited constant, which has the same value as the
        // layout manager's horizontal orientation.
        layoutManager.setOrientation(HORIZONTAL);
        recyclerView.addItemDecoration(new SpacingDecoration(11, context));
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the list that loadItems filled, which holds at least eight entries.
        adapter = new CustomizeAdapter(getContext(), items);
        recyclerView.setAdapter(adapter);
        // bindClickListeners needs the views from bindViews, and setAdapterListener needs the
        // adapter built above. Calling either one earlier throws NullPointerException on a null
        // field.
        bindClickListeners();
        setAdapterListener();
    }

    /**
     * Replaces the slots with the list built by MenuItemFactory.buildItems and resets option
     * alphas to match. It runs from the default button.
     */
    private void restoreDefaults() {
        // This runs before clear because setItemAlpha reads each slot's action code. Clearing
        // first would leave every placed option dimmed.
        for (int index = 0; index < items.size(); index++) {
            setItemAlpha(index, 1);
        }
        items.clear();
        // The cleared list is handed to buildItems, and items then refers to whatever buildItems
        // returns. That is why the adapter is given the list explicitly below.
        items = itemHelper.buildItems(items);
        if (items != null) {
            // It passes -1 as the adapter's index, the same value selectedIndex uses for no
            // selection.
            adapter.updateItems(items, -1);
        }
        selectedIndex = -1;
        // These eight options are dimmed by name rather than by running setItemAlpha over the
        // built list. A change to the list from buildItems must therefore be matched here, or
        // option alphas will disagree with the slots.
        gameKeyboard.setAlpha(0.3f);
        textKeyboard.setAlpha(0.3f);
        gameRecovery.setAlpha(0.3f);
        pointMode.setAlpha(0.3f);
        windowSwitch.setAlpha(0.3f);
        mouseSpeed.setAlpha(0.3f);
        pictureQualitySelection.setAlpha(0.3f);
        realtimeMonitor.setAlpha(0.3f);
    }

    /**
     * Shown only when no slot is selected and the search in onClick found all eight slots filled.
     */
    private void showFillHint() {
        ToastHelper.getInstance().show(getContext(), getResources().getString(R.string.dl_menu_customize_fill));
    }

    /**
     * Reads the saved home page list and pads it with empty items to eight slots. Example: a
     * stored list of three items gets five empty ones, at indexes 3 to 7.
     */
    private void loadItems() {
        // This empties the field initializer's list. When a stored string exists, the parsed list
        // then replaces the reference.
        items.clear();
        String jsonString = SPController.getInstance().getString("key_floatmenu_homepage_items", "");
        if (!TextUtils.isEmpty(jsonString)) {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            // The TypeToken carries the generic element type, so Gson builds FloatMenuItem objects
            // rather than untyped maps.
            items = gson.fromJson(jsonString, new TypeToken<List<FloatMenuItem>>() {
            }.getType());
        }
        int size = items.size();
        // A stored list that already has eight or more entries gets no padding.
        for (int index = size; index < 8; index++) {
            FloatMenuItem item = new FloatMenuItem();
            // An empty label marks the slot as empty everywhere else in the class. Action code 0
            // matches no case in setItemAlpha, so alpha calls on this slot do nothing.
            item.setLabel("");
            item.setActionCode(0);
            items.add(item);
        }
    }

    /**
     * Looks up the four bottom buttons and the 24 option views in the layout that the constructor
     * inflated.
     */
    private void bindViews() {
        saveButton = findViewById(R.id.customize_save);
        defaultButton = findViewById(R.id.customize_default);
        clearButton = findViewById(R.id.customize_clear);
        returnButton = findViewById(R.id.customize_return);
        windowSwitch = findViewById(R.id.window_switch);
        taskManager = findViewById(R.id.task_manager);
        copying = findViewById(R.id.copying);
        paste = findViewById(R.id.paste);
        selectAll = findViewById(R.id.select_all);
        close = findViewById(R.id.close);
        gameKeyboard = findViewById(R.id.game_keyboard);
        textKeyboard = findViewById(R.id.text_keyboard);
        pointMode = findViewById(R.id.point_mode);
        touchLeftRight = findViewById(R.id.touch_leftright);
        mouseSpeed = findViewById(R.id.mouse_speed);
        pressVibration = findViewById(R.id.press_vibration);
        pictureQualitySelection = findViewById(R.id.picturequality_selection);
        fullscreenDisplay = findViewById(R.id.fullscreen_display);
        frameScale = findViewById(R.id.frame_scale);
        watchMode = findViewById(R.id.watch_mode);
        gameRecovery = findViewById(R.id.game_recovery);
        bodyfeelAssist = findViewById(R.id.bodyfeel_assist);
        bodyfeelSensitive = findViewById(R.id.bodyfeel_sensitive);
        realtimeMonitor = findViewById(R.id.realtime_monitor);
        smartKeyboard = findViewById(R.id.smart_keyboard);
        voiceBlack = findViewById(R.id.voice_black);
        share = findViewById(R.id.share);
        feedbackQuestion = findViewById(R.id.feedback_question);
    }

    /**
     * Handles slot taps and slot deletions reported by the adapter, each with the child's layout
     * position in the RecyclerView.
     */
    private void setAdapterListener() {
        adapter.setOnItemActionListener(new CustomizeAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(View view, int childViewLayoutPosition) {
                // A negative position, such as RecyclerView's NO_POSITION (-1) for a child without
                // a position, is ignored.
                if (childViewLayoutPosition < 0) {
                    return;
                }
                CustomizeHomePageView.this.selectedIndex = childViewLayoutPosition;
                // The tapped slot is passed to the adapter before the empty check below. An empty
                // slot is therefore still passed even though the selection is then cleared.
                adapter.updateItems(items, selectedIndex);
                // An empty label clears the selection, so the next button click appends at the
                // first empty slot and the filled slots stay packed.
                if (TextUtils.isEmpty(items.get(CustomizeHomePageView.this.selectedIndex).getLabel())) {
                    selectedIndex = -1;
                }
                // Counts filled slots from the front and stops at the first empty one. Labels A,
                // B, empty, C give 2, because C after the gap is not counted. onClick reads this
                // only after a tap on a filled slot, so the value is always fresh when it is used.
                filledCount = 0;
                for (int index = 0; index < 8; index++) {
                    if (!TextUtils.isEmpty(items.get(index).getLabel())) {
                        filledCount++;
                    } else {
                        break;
                    }
                }
            }

            @Override
            public void onItemDelete(View view, int childViewLayoutPosition) {
                // Deletes the slot and keeps the filled slots packed at the front by shifting
                // later slots one place left.
                if (childViewLayoutPosition < 0) {
                    return;
                }
                // The removed option gets full alpha first, while the slot still holds its action
                // code. After the label and code are cleared, setItemAlpha could no longer find
                // the option.
                setItemAlpha(childViewLayoutPosition, 1);
                items.get(childViewLayoutPosition).setLabel("");
                items.get(childViewLayoutPosition).setActionCode(0);
                // Each slot takes icon, label and code from the next one. Example: deleting index
                // 2 from A, B, C, D, empty, and so on gives A, B, D, empty, and so on. Deleting
                // index 7 skips the loop.
                for (int index = childViewLayoutPosition; index < 7; index++) {
                    items.get(index).setIconRes(items.get(index + 1).getIconRes());
                    items.get(index).setLabel(items.get(index + 1).getLabel());
                    items.get(index).setActionCode(items.get(index + 1).getActionCode());
                }
                // The last slot's entry has moved to slot 6, so slot 7 is emptied.
                items.get(7).setLabel("");
                items.get(7).setActionCode(0);
                // After a deletion the next option click appends again.
                selectedIndex = -1;
                // Slot 7 was just emptied, so this loop always finds an empty slot. It always
                // refreshes the adapter, passing the first empty index.
                for (int index = 0; index < 8; index++) {
                    if (TextUtils.isEmpty(items.get(index).getLabel())) {
                        adapter.updateItems(items, index);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Sends all 24 option views to onClick. Default and clear go to their own handlers, which also
     * send tracking events.
     */
    private void bindClickListeners() {
        windowSwitch.setOnClickListener(this);
        taskManager.setOnClickListener(this);
        copying.setOnClickListener(this);
        paste.setOnClickListener(this);
        selectAll.setOnClickListener(this);
        close.setOnClickListener(this);
        gameKeyboard.setOnClickListener(this);
        textKeyboard.setOnClickListener(this);
        pointMode.setOnClickListener(this);
        touchLeftRight.setOnClickListener(this);
        mouseSpeed.setOnClickListener(this);
        pressVibration.setOnClickListener(this);
        pictureQualitySelection.setOnClickListener(this);
        fullscreenDisplay.setOnClickListener(this);
        frameScale.setOnClickListener(this);
        watchMode.setOnClickListener(this);
        gameRecovery.setOnClickListener(this);
        bodyfeelAssist.setOnClickListener(this);
        bodyfeelSensitive.setOnClickListener(this);
        realtimeMonitor.setOnClickListener(this);
        smartKeyboard.setOnClickListener(this);
        voiceBlack.setOnClickListener(this);
        share.setOnClickListener(this);
        feedbackQuestion.setOnClickListener(this);
        this.defaultButton.setOnClickListener(v -> this.onDefaultClick(v));
        clearButton.setOnClickListener(v -> this.onClearClick(v));
    }

    /**
     * Drops empty slots and stores the rest as JSON. If any slot was empty, the list in memory is
     * left with fewer than eight entries; reloadItems pads it back.
     */
    private void saveItems() {
        // The loop walks backwards so that each remove only shifts entries that were already
        // checked. Example: with slots 5 to 7 empty, it removes 7, then 6, then 5, and indexes 0
        // to 4 stay valid.
        for (int index = 7; index >= 0; index--) {
            if (TextUtils.isEmpty(items.get(index).getLabel())) {
                items.remove(index);
            }
        }
        // Stored under the same key that loadItems and reloadItems read.
        SPController.getInstance().setStringValue("key_floatmenu_homepage_items", GsonUtil.ToJsonString(items));
    }

    /**
     * Places the tapped option into a slot. Every branch follows the same steps with its own
     * action code, icon and label: refuse a duplicate, refuse when the page is full, give the
     * overwritten option full alpha, fill the slot, move the adapter's index, dim the new option,
     * and return to append mode.
     */
    @Override
    public void onClick(View v) {
        // True only when the search below picked an empty slot, meaning this click appends rather
        // than replaces.
        boolean isEmpty = false;
        // This stays 0 when a slot was already selected, so the full-page check in each branch
        // never fires for a replace.
        int notEmptyPosition = 0;
        //未选中位置时取第一个空位，全部填满时停在 8
        if (selectedIndex == -1) {
            for (notEmptyPosition = 0; notEmptyPosition < 8; notEmptyPosition++) {
                if (TextUtils.isEmpty(items.get(notEmptyPosition).getLabel())) {
                    selectedIndex = notEmptyPosition;
                    isEmpty = true;
                    break;
                }
            }
        }
        // Window switch uses action code 11. The contains check, setActionCode and the case in
        // setItemAlpha must all use the same number.
        if (v.getId() == R.id.window_switch) {//窗口切换
            boolean contains = false;
            // Scans all eight slots for this option's code, so an option appears on the page at
            // most once.
            for (int index = 0; index < 8; index++) {
                if (items.get(index).getActionCode() == 11) {
                    contains = true;
                    break;
                } else {
                    contains = false;
                }
            }
            // Placing a button that is already on the page is ignored, with no hint, both when
            // appending and when replacing a selected slot.
            if (contains) {
                // This also drops a slot chosen by the search above or by a tap, so the next click
                // starts again in append mode.
                this.selectedIndex = -1;
                return;
            }

            // Both conditions hold only when nothing was selected and the search ran past slot 7
            // without finding an empty label.
            if (selectedIndex == -1 && notEmptyPosition == 8) {
                showFillHint();
                return;
            }
            // In a replace, this gives full alpha back to the option being overwritten and must
            // come before the code changes. In an append, the slot's code is 0 and the call does
            // nothing.
            setItemAlpha(selectedIndex, 1);
            // The item is edited in place inside items, so the list already holds the new entry
            // when updateItems is called.
            FloatMenuItem fillWindowSwitch = items.get(selectedIndex);
            fillWindowSwitch.setIconRes(R.mipmap.dl_menu_shortcutkey_windowswitch);
            fillWindowSwitch.setLabel(getContext().getString(R.string.dl_menu_window_switch));
            fillWindowSwitch.setActionCode(11);
            // An append at index 3 passes 4, the next slot, and an append at 7 passes 8. A replace
            // passes filledCount. Example: after a tap on filled slot 1 with three leading filled
            // slots, filledCount is 3, the first empty slot.
            if (isEmpty) {
                adapter.updateItems(items, (selectedIndex + 1));
            } else {
                adapter.updateItems(items, filledCount);
            }
            // The slot now holds code 11, so this dims the window switch option.
            setItemAlpha(selectedIndex, 0.3f);
            selectedIndex = -1;
        } else if (v.getId() == R.id.task_manager) {//任务管理
            boolean contains = false;
            for (int index = 0; index < 8; index++) {
                if (items.get(index).getActionCode() == 12) {
                    contains = true;
                    break;
                } else {
                    contains = false;
                }
            }
            if (contains) {
                this.selectedIndex = -1;
                return;
            }

            if (selectedIndex == -1 && notEmptyPosition == 8) {
                showFillHint();
                return;
            }
            setItemAlpha(selectedIndex, 1);
            FloatMenuItem fillTaskManager = items.get(selectedIndex);
            fillTaskManager.setIconRes(R.mipmap.dl_menu_shortcutkey_taskmanager);
            fillTaskManager.setLabel(getContext().getString(R.string.dl_menu_task_manager));
            fillTaskManager.setActionCode(12);
            if (isEmpty) {
                adapter.updateItems(items, (selectedIndex + 1));
            } else {
                adapter.updateItems(items, filledCount);
            }
            setItemAlpha(selectedIndex, 0.3f);
            selectedIndex = -1;
        } else if (v.getId() == R.id.copying) {//复制
            boolean contains = false;
            for (int index = 0; index < 8; index++) {
                if (items.get(index).getActionCode() == 13) {
                    contains = true;
                    break;
                } else {
                    contains = false;
                }
            }
            if (contains) {
                this.selectedIndex = -1;
                return;
            }

            if (selectedIndex == -1 && notEmptyPosition == 8) {
                showFillHint();
                return;
            }
            setItemAlpha(selectedIndex, 1);
            FloatMenuItem fillCopying = items.get(selectedIndex);
            fillCopying.setIconRes(R.mipmap.dl_menu_shortcutkey_copying);
            fillCopying.setLabel(getContext().getString(R.string.dl_menu_copying));
            fillCopying.setActionCode(13);
            if (isEmpty) {
                adapter.updateItems(items, (selectedIndex + 1));
            } else {
                adapter.updateItems(items, filledCount);
            }
            setItemAlpha(selectedIndex, 0.3f);
            selectedIndex = -1;
        } else if (v.getId() == R.id.paste) {//粘贴
            boolean contains = false;
            for (int index = 0; index < 8; index++) {
                if (items.get(index).getActionCode() == 14) {
                    contains = true;
                    break;
                } else {
                    contains = false;
                }
            }
            if (contains) {
                this.selectedIndex = -1;
                return;
            }

            if (selectedIndex == -1 && notEmptyPosition == 8) {
                showFillHint();
                return;
            }
            setItemAlpha(selectedIndex, 1);
            FloatMenuItem fillPaste = items.get(selectedIndex);
            fillPaste.setIconRes(R.mipmap.dl_menu_shortcutkey_paste);
            fillPaste.setLabel(getContext().getString(R.string.dl_menu_paste));
            fillPaste.setActionCode(14);
            if (isEmpty) {
                adapter.updateItems(items, (selectedIndex + 1));
            } else {
                adapter.updateItems(items, filledCount);
            }
            setItemAlpha(selectedIndex, 0.3f);
            selectedIndex = -1;
        } else if (v.getId() == R.id.select_all) {//全选
            boolean contains = false;
            for (int index = 0; index < 8; index++) {
                if (items.get(index).getActionCode() == 15) {
                    contains = true;
                    break;
                } else {
                    contains = false;
                }
            }
            if (contains) {
                this.selectedIndex = -1;
                return;
            }

            if (selectedIndex == -1 && notEmptyPosition == 8) {
                showFillHint();
                return;
            }
            setItemAlpha(selectedIndex, 1);
            FloatMenuItem fillSelectAll = items.get(selectedIndex);
            fillSelectAll.setIconRes(R.mipmap.dl_menu_shortcutkey_selectall);
            fillSelectAll.setLabel(getContext().getString(R.string.dl_menu_select_all));
            fillSelectAll.setActionCode(15);
            if (isEmpty) {
                adapter.updateItems(items, (selectedIndex + 1));
            } else {
                adapter.updateItems(items, filledCount);
            }
            setItemAlpha(selectedIndex, 0.3f);
            selectedIndex = -1;
        } else if (v.getId() == R.id.close) {//关闭
            boolean contains = false;
            for (int index = 0; index < 8; index++) {
                if (items.get(index).getActionCode() == 16) {
                    contains = true;
                    break;
                } else {
                    contains = false;
                }
            }
            if (contains) {
                this.selectedIndex = -1;
                return;
            }

            if (selectedIndex == -1 && notEmptyPosition == 8) {
                showFillHint();
                return;
            }
            setItemAlpha(selectedIndex, 1);
            FloatMenuItem fillClose = items.get(selectedIndex);
            fillClose.setIconRes(R.mipmap.dl_menu_shortcutkey_close);
            fillClose.setLabel(getContext().getString(R.string.dl_menu_close));
            fillClose.setActionCode(16);
            if (isEmpty) {
                adapter.updateItems(items, (selectedIndex + 1));
            } else {
                adapter.updateItems(items, filledCount);
            }
            setItemAlpha(selectedIndex, 0.3f);
            selectedIndex = -1;
        } else if (v.getId() == R.id.game_keyboard) {//游戏键盘
            boolean contains = false;
            for (int index = 0; index < 8; index++) {
                if (items.get(index).getActionCode() == 21) {
                    contains = true;
                    break;
                } else {
                    contains = false;
                }
            }
            if (contains) {
                this.selectedIndex = -1;
                return;
            }

            if (selectedIndex == -1 && notEmptyPosition == 8) {
                showFillHint();
                return;
            }
            setItemAlpha(selectedIndex, 1);
            FloatMenuItem fillGameKeyboard = items.get(selectedIndex);
            fillGameKeyboard.setIconRes(R.mipmap.dl_menu_operation_gamekeyboard);
            fillGameKeyboard.setLabel(getContext().getString(R.string.dl_menu_game_keyboard));
            fillGameKeyboard.setActionCode(21);
            if (isEmpty) {
                adapter.updateItems(items, (selectedIndex + 1));
            } else {
                adapter.updateItems(items, filledCount);
            }
            setItemAlpha(selectedIndex, 0.3f);
            selectedIndex = -1;
        } else if (v.getId() == R.id.text_keyboard) {//文字键盘
            boolean contains = false;
            for (int index = 0; index < 8; index++) {
                if (items.get(index).getActionCode() == 22) {
                    contains = true;
                    break;
                } else {
                    contains = false;
                }
            }
            if (contains) {
                this.selectedIndex = -1;
                return;
            }

            if (selectedIndex == -1 && notEmptyPosition == 8) {
                showFillHint();
                return;
            }
            setItemAlpha(selectedIndex, 1);
            FloatMenuItem fillTextKeyboard = items.get(selectedIndex);
            fillTextKeyboard.setIconRes(R.mipmap.dl_menu_operation_textkeyboard);
            fillTextKeyboard.setLabel(getContext().getString(R.string.dl_menu_text_keyboard));
            fillTextKeyboard.setActionCode(22);
            if (isEmpty) {
                adapter.updateItems(items, (selectedIndex + 1));
            } else {
                adapter.updateItems(items, filledCount);
            }
            setItemAlpha(selectedIndex, 0.3f);
            selectedIndex = -1;
        } else if (v.getId() == R.id.point_mode) {//指点模式
            boolean contains = false;
            for (int index = 0; index < 8; index++) {
                if (items.get(index).getActionCode() == 23) {
                    contains = true;
                    break;
                } else {
                    contains = false;
                }
            }
            if (contains) {
                this.selectedIndex = -1;
                return;
            }

            if (selectedIndex == -1 && notEmptyPosition == 8) {
                showFillHint();
                return;
            }
            setItemAlpha(selectedIndex, 1);
            FloatMenuItem fillPointMode = items.get(selectedIndex);
            fillPointMode.setIconRes(R.mipmap.dl_menu_operation_pointmode);
            fillPointMode.setLabel(getContext().getString(R.string.dl_menu_point_mode));
            fillPointMode.setActionCode(23);
            if (isEmpty) {
                adapter.updateItems(items, (selectedIndex + 1));
            } else {
                adapter.updateItems(items, filledCount);
            }
            setItemAlpha(selectedIndex, 0.3f);
            selectedIndex = -1;
        } else if (v.getId() == R.id.mouse_speed) {//鼠标速度
            boolean contains = false;
            for (int index = 0; index < 8; index++) {
                if (items.get(index).getActionCode() == 25) {
                    contains = true;
                    break;
                } else {
                    contains = false;
                }
            }
            if (contains) {
                this.selectedIndex = -1;
                return;
            }

            if (selectedIndex == -1 && notEmptyPosition == 8) {
                showFillHint();
                return;
            }
            setItemAlpha(selectedIndex, 1);
            FloatMenuItem fillMouseSpeed = items.get(selectedIndex);
            fillMouseSpeed.setIconRes(R.mipmap.dl_menu_operation_mousespeed);
            fillMouseSpeed.setLabel(getContext().getString(R.string.dl_menu_mouse_speed));
            fillMouseSpeed.setActionCode(25);
            if (isEmpty) {
                adapter.updateItems(items, (selectedIndex + 1));
            } else {
                adapter.updateItems(items, filledCount);
            }
            setItemAlpha(selectedIndex, 0.3f);
            selectedIndex = -1;
        } else if (v.getId() == R.id.touch_leftright) {//左右触屏
            boolean contains = false;
            for (int index = 0; index < 8; index++) {
                if (items.get(index).getActionCode() == 24) {
                    contains = true;
                    break;
                } else {
                    contains = false;
                }
            }
            if (contains) {
                this.selectedIndex = -1;
                return;
            }

            if (selectedIndex == -1 && notEmptyPosition == 8) {
                showFillHint();
                return;
            }
            setItemAlpha(selectedIndex, 1);
            FloatMenuItem fillLeftRight = items.get(selectedIndex);
            fillLeftRight.setIconRes(R.mipmap.dl_menu_operation_touchleftright);
            fillLeftRight.setLabel(getContext().getString(R.string.dl_menu_touch_leftright));
            fillLeftRight.setActionCode(24);
            if (isEmpty) {
                adapter.updateItems(items, (selectedIndex + 1));
            } else {
                adapter.updateItems(items, filledCount);
            }
            setItemAlpha(selectedIndex, 0.3f);
            selectedIndex = -1;
        } else if (v.getId() == R.id.press_vibration) {//按压震动
            boolean contains = false;
            for (int index = 0; index < 8; index++) {
                if (items.get(index).getActionCode() == 26) {
                    contains = true;
                    break;
                } else {
                    contains = false;
                }
            }
            if (contains) {
                this.selectedIndex = -1;
                return;
            }

            if (selectedIndex == -1 && notEmptyPosition == 8) {
                showFillHint();
                return;
            }
            setItemAlpha(selectedIndex, 1);
            FloatMenuItem fillPressVir = items.get(selectedIndex);
            fillPressVir.setIconRes(R.mipmap.dl_menu_operation_pressvibration);
            fillPressVir.setLabel(getContext().getString(R.string.dl_menu_press_vibration));
            fillPressVir.setActionCode(26);
            if (isEmpty) {
                adapter.updateItems(items, (selectedIndex + 1));
            } else {
                adapter.updateItems(items, filledCount);
            }
            setItemAlpha(selectedIndex, 0.3f);
            selectedIndex = -1;
        } else if (v.getId() == R.id.picturequality_selection) {//画质选择
            boolean contains = false;
            for (int index = 0; index < 8; index++) {
                if (items.get(index).getActionCode() == 31) {
                    contains = true;
                    break;
                } else {
                    contains = false;
                }
            }
            if (contains) {
                this.selectedIndex = -1;
                return;
            }

            if (selectedIndex == -1 && notEmptyPosition == 8) {
                showFillHint();
                return;
            }
            setItemAlpha(selectedIndex, 1);
            FloatMenuItem fillPictureQuality = items.get(selectedIndex);
            fillPictureQuality.setIconRes(R.mipmap.dl_menu_frame_picturequality_selection);
            fillPictureQuality.setLabel(getContext().getString(R.string.dl_menu_picturequality_selection));
            fillPictureQuality.setActionCode(31);
            if (isEmpty) {
                adapter.updateItems(items, (selectedIndex + 1));
            } else {
                adapter.updateItems(items, filledCount);
            }
            setItemAlpha(selectedIndex, 0.3f);
            selectedIndex = -1;
        } else if (v.getId() == R.id.fullscreen_display) {//全屏显示
            boolean contains = false;
            for (int index = 0; index < 8; index++) {
                if (items.get(index).getActionCode() == 32) {
                    contains = true;
                    break;
                } else {
                    contains = false;
                }
            }
            if (contains) {
                this.selectedIndex = -1;
                return;
            }

            if (selectedIndex == -1 && notEmptyPosition == 8) {
                showFillHint();
                return;
            }
            setItemAlpha(selectedIndex, 1);
            FloatMenuItem fillFullScreen = items.get(selectedIndex);
            fillFullScreen.setIconRes(R.mipmap.dl_menu_frame_fullscreen_display);
            fillFullScreen.setLabel(getContext().getString(R.string.dl_menu_fullscreen_display));
            fillFullScreen.setActionCode(32);
            if (isEmpty) {
                adapter.updateItems(items, (selectedIndex + 1));
            } else {
                adapter.updateItems(items, filledCount);
            }
            setItemAlpha(selectedIndex, 0.3f);
            selectedIndex = -1;
        } else if (v.getId() == R.id.frame_scale) {//画面比例
            boolean contains = false;
            for (int index = 0; index < 8; index++) {
                if (items.get(index).getActionCode() == 33) {
                    contains = true;
                    break;
                } else {
                    contains = false;
                }
            }
            if (contains) {
                this.selectedIndex = -1;
                return;
            }

            if (selectedIndex == -1 && notEmptyPosition == 8) {
                showFillHint();
                return;
            }
            setItemAlpha(selectedIndex, 1);
            FloatMenuItem fillFrameScale = items.get(selectedIndex);
            fillFrameScale.setIconRes(R.mipmap.dl_menu_frame_scale);
            fillFrameScale.setLabel(getContext().getString(R.string.dl_menu_frame_scale));
            fillFrameScale.setActionCode(33);
            if (isEmpty) {
                adapter.updateItems(items, (selectedIndex + 1));
            } else {
                adapter.updateItems(items, filledCount);
            }
            setItemAlpha(selectedIndex, 0.3f);
            selectedIndex = -1;
        } else if (v.getId() == R.id.watch_mode) {//观看模式
            boolean contains = false;
            for (int index = 0; index < 8; index++) {
                if (items.get(index).getActionCode() == 34) {
                    contains = true;
                    break;
                } else {
                    contains = false;
                }
            }
            if (contains) {
                this.selectedIndex = -1;
                return;
            }

            if (selectedIndex == -1 && notEmptyPosition == 8) {
                showFillHint();
                return;
            }
            setItemAlpha(selectedIndex, 1);
            FloatMenuItem fillWatchMode = items.get(selectedIndex);
            fillWatchMode.setIconRes(R.mipmap.dl_menu_watch_mode);
            fillWatchMode.setLabel(getContext().getString(R.string.dl_menu_watch_mode));
            fillWatchMode.setActionCode(34);
            if (isEmpty) {
                adapter.updateItems(items, (selectedIndex + 1));
            } else {
                adapter.updateItems(items, filledCount);
            }
            setItemAlpha(selectedIndex, 0.3f);
            selectedIndex = -1;
        } else if (v.getId() == R.id.game_recovery) {//游戏回收
            boolean contains = false;
            for (int index = 0; index < 8; index++) {
                if (items.get(index).getActionCode() == 41) {
                    contains = true;
                    break;
                } else {
                    contains = false;
                }
            }
            if (contains) {
                this.selectedIndex = -1;
                return;
            }

            if (selectedIndex == -1 && notEmptyPosition == 8) {
                showFillHint();
                return;
            }
            setItemAlpha(selectedIndex, 1);
            FloatMenuItem fillGameRecovery = items.get(selectedIndex);
            fillGameRecovery.setIconRes(R.mipmap.dl_menu_function_gamerecovery);
            fillGameRecovery.setLabel(getContext().getString(R.string.dl_menu_game_recovery));
            fillGameRecovery.setActionCode(41);
            if (isEmpty) {
                adapter.updateItems(items, (selectedIndex + 1));
            } else {
                adapter.updateItems(items, filledCount);
            }
            setItemAlpha(selectedIndex, 0.3f);
            selectedIndex = -1;
        } else if (v.getId() == R.id.bodyfeel_assist) {//体感辅助
            boolean contains = false;
            for (int index = 0; index < 8; index++) {
                if (items.get(index).getActionCode() == 42) {
                    contains = true;
                    break;
                } else {
                    contains = false;
                }
            }
            if (contains) {
                this.selectedIndex = -1;
                return;
            }

            if (selectedIndex == -1 && notEmptyPosition == 8) {
                showFillHint();
                return;
            }
            setItemAlpha(selectedIndex, 1);
            FloatMenuItem fillBodyfeelAssist = items.get(selectedIndex);
            fillBodyfeelAssist.setIconRes(R.mipmap.dl_menu_function_bodyfeel_assist);
            fillBodyfeelAssist.setLabel(getContext().getString(R.string.dl_menu_bodyfeel_assist));
            fillBodyfeelAssist.setActionCode(42);
            if (isEmpty) {
                adapter.updateItems(items, (selectedIndex + 1));
            } else {
                adapter.updateItems(items, filledCount);
            }
            setItemAlpha(selectedIndex, 0.3f);
            selectedIndex = -1;
        } else if (v.getId() == R.id.bodyfeel_sensitive) {//体感灵敏度
            boolean contains = false;
            for (int index = 0; index < 8; index++) {
                if (items.get(index).getActionCode() == 43) {
                    contains = true;
                    break;
                } else {
                    contains = false;
                }
            }
            if (contains) {
                this.selectedIndex = -1;
                return;
            }

            if (selectedIndex == -1 && notEmptyPosition == 8) {
                showFillHint();
                return;
            }
            setItemAlpha(selectedIndex, 1);
            FloatMenuItem fillBodyfeelSeg = items.get(selectedIndex);
            fillBodyfeelSeg.setIconRes(R.mipmap.dl_menu_function_bodyfeel_sensitive);
            fillBodyfeelSeg.setLabel(getContext().getString(R.string.dl_menu_bodyfeel_sensitive));
            fillBodyfeelSeg.setActionCode(43);
            if (isEmpty) {
                adapter.updateItems(items, (selectedIndex + 1));
            } else {
                adapter.updateItems(items, filledCount);
            }
            setItemAlpha(selectedIndex, 0.3f);
            selectedIndex = -1;
        } else if (v.getId() == R.id.realtime_monitor) {//实时监控
            boolean contains = false;
            for (int index = 0; index < 8; index++) {
                if (items.get(index).getActionCode() == 44) {
                    contains = true;
                    break;
                } else {
                    contains = false;
                }
            }
            if (contains) {
                this.selectedIndex = -1;
                return;
            }

            if (selectedIndex == -1 && notEmptyPosition == 8) {
                showFillHint();
                return;
            }
            setItemAlpha(selectedIndex, 1);
            FloatMenuItem fillRealtimeMonitor = items.get(selectedIndex);
            fillRealtimeMonitor.setIconRes(R.mipmap.dl_menu_function_realtime_monitor);
            fillRealtimeMonitor.setLabel(getContext().getString(R.string.dl_menu_realtime_monitor));
            fillRealtimeMonitor.setActionCode(44);
            if (isEmpty) {
                adapter.updateItems(items, (selectedIndex + 1));
            } else {
                adapter.updateItems(items, filledCount);
            }
            setItemAlpha(selectedIndex, 0.3f);
            selectedIndex = -1;
        } else if (v.getId() == R.id.smart_keyboard) {//智能键盘
            boolean contains = false;
            for (int index = 0; index < 8; index++) {
                if (items.get(index).getActionCode() == 45) {
                    contains = true;
                    break;
                } else {
                    contains = false;
                }
            }
            if (contains) {
                this.selectedIndex = -1;
                return;
            }

            if (selectedIndex == -1 && notEmptyPosition == 8) {
                showFillHint();
                return;
            }
            setItemAlpha(selectedIndex, 1);
            FloatMenuItem fillSmartKeyboard = items.get(selectedIndex);
            fillSmartKeyboard.setIconRes(R.mipmap.dl_menu_function_smartkeykoard);
            fillSmartKeyboard.setLabel(getContext().getString(R.string.dl_menu_smart_keyboard));
            fillSmartKeyboard.setActionCode(45);
            if (isEmpty) {
                adapter.updateItems(items, (selectedIndex + 1));
            } else {
                adapter.updateItems(items, filledCount);
            }
            setItemAlpha(selectedIndex, 0.3f);
            selectedIndex = -1;
        } else if (v.getId() == R.id.voice_black) {//语音小黑
            boolean contains = false;
            for (int index = 0; index < 8; index++) {
                if (items.get(index).getActionCode() == 46) {
                    contains = true;
                    break;
                } else {
                    contains = false;
                }
            }
            if (contains) {
                this.selectedIndex = -1;
                return;
            }

            if (selectedIndex == -1 && notEmptyPosition == 8) {
                showFillHint();
                return;
            }
            setItemAlpha(selectedIndex, 1);
            FloatMenuItem fillVoiceBlack = items.get(selectedIndex);
            fillVoiceBlack.setIconRes(R.mipmap.dl_menu_function_voiceblack);
            fillVoiceBlack.setLabel(getContext().getString(R.string.dl_menu_voice_black));
            fillVoiceBlack.setActionCode(46);
            if (isEmpty) {
                adapter.updateItems(items, (selectedIndex + 1));
            } else {
                adapter.updateItems(items, filledCount);
            }
            setItemAlpha(selectedIndex, 0.3f);
            selectedIndex = -1;
        } else if (v.getId() == R.id.share) {//分享
            boolean contains = false;
            for (int index = 0; index < 8; index++) {
                if (items.get(index).getActionCode() == 47) {
                    contains = true;
                    break;
                } else {
                    contains = false;
                }
            }
            if (contains) {
                this.selectedIndex = -1;
                return;
            }

            if (selectedIndex == -1 && notEmptyPosition == 8) {
                showFillHint();
                return;
            }
            setItemAlpha(selectedIndex, 1);
            FloatMenuItem fillvideoShare = items.get(selectedIndex);
            fillvideoShare.setIconRes(R.mipmap.dl_menu_function_share);
            fillvideoShare.setLabel(getContext().getString(R.string.dl_menu_share));
            fillvideoShare.setActionCode(47);
            if (isEmpty) {
                adapter.updateItems(items, (selectedIndex + 1));
            } else {
                adapter.updateItems(items, filledCount);
            }
            setItemAlpha(selectedIndex, 0.3f);
            selectedIndex = -1;
        } else if (v.getId() == R.id.feedback_question) {//意见反馈
            boolean contains = false;
            for (int index = 0; index < 8; index++) {
                if (items.get(index).getActionCode() == 48) {
                    contains = true;
                    break;
                } else {
                    contains = false;
                }
            }
            if (contains) {
                this.selectedIndex = -1;
                return;
            }

            if (selectedIndex == -1 && notEmptyPosition == 8) {
                showFillHint();
                return;
            }
            setItemAlpha(selectedIndex, 1);
            FloatMenuItem fillQuestionBack = items.get(selectedIndex);
            fillQuestionBack.setIconRes(R.mipmap.dl_menu_feedback_question);
            fillQuestionBack.setLabel(getContext().getString(R.string.dl_menu_feedback_question));
            fillQuestionBack.setActionCode(48);
            if (isEmpty) {
                adapter.updateItems(items, (selectedIndex + 1));
            } else {
                adapter.updateItems(items, filledCount);
            }
            setItemAlpha(selectedIndex, 0.3f);
            selectedIndex = -1;
        }
    }

    /**
     * Until this is called, save and return have no listener. Both handlers require a filled first
     * slot, save the list and then call callback.onAction.
     */
    public void setCustomizeHomePageClick(ActionCallback callback) {
        saveButton.setOnClickListener(v -> onSaveClick(callback, v));
        returnButton.setOnClickListener(v -> onReturnClick(callback, v));
    }

    /**
     * Resets every slot to empty and gives every placed option full alpha again.
     */
    private void clearItems() {
        // As in restoreDefaults, alphas are restored while the slots still hold their codes,
        // before the list is cleared.
        for (int index = 0; index < items.size(); index++) {
            setItemAlpha(index, 1);
        }
        items.clear();
        // The same list object is refilled, so the adapter's current reference keeps pointing at
        // the new empty slots.
        for (int index = 0; index < 8; index++) {
            FloatMenuItem item = new FloatMenuItem();
            item.setLabel("");
            item.setActionCode(0);
            items.add(item);
        }
        if (items != null) {
            // Index 0 is the first empty slot, where the next option click will append.
            adapter.updateItems(items, 0);
        }
        selectedIndex = -1;
    }
    /**
     * Public entry point that replaces the slots with the stored list, dims each stored option,
     * and pads the list back to eight slots.
     */
    public void reloadItems() {
        String jsonString = SPController.getInstance().getString("key_floatmenu_homepage_items", "");
        if (!TextUtils.isEmpty(jsonString)) {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            List<FloatMenuItem> loaded = gson.fromJson(jsonString, new TypeToken<List<FloatMenuItem>>() {}.getType());
            // If nothing is stored or the parsed list is empty, the current slots and alphas stay
            // unchanged.
            if (loaded != null && loaded.size() != 0) {
                if (items != null) {
                    items.clear();
                }
                items = loaded;
                // size is read after normalize runs, so it counts whatever entries normalize
                // leaves in the list.
                HomePageItemsNormalizer.normalize(items);
                int size = items.size();
                // Only the loaded entries are dimmed here, because padding comes afterwards.
                // Padded slots have code 0 and would match no option anyway.
                for (int i = 0; i < items.size(); i++) {
                    setItemAlpha(i, 0.3f);
                }
                for (int index = size; index < 8; index++) {
                    FloatMenuItem item = new FloatMenuItem();
                    item.setLabel("");
                    item.setActionCode(0);
                    items.add(item);
                }
                // The adapter is given the first padded, empty slot. Example: five loaded items
                // give empty slots 5 to 7, and the index is 5.
                adapter.updateItems(items, size);
            }
        }
    }
    /**
     * Restores the default slots, then sends a tracking event with the home page and default
     * button labels.
     */
    private void onDefaultClick(View v) {
        restoreDefaults();
        TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_homepage),
                getResources().getString(R.string.dl_menu_customize_default),"99");
    }

    /**
     * Saves only when the page is not empty, then hands control back through the callback.
     */
    private void onSaveClick(ActionCallback callback, View v) {
        // Filling appends at the first empty slot and deleting shifts entries left, so an empty
        // first slot means no button is placed at all.
        if (!TextUtils.isEmpty(items.get(0).getLabel())) {
            saveItems();
            // The callback runs after the list has been stored, so whatever it triggers can
            // already read the saved JSON.
            callback.onAction();
            TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_homepage),
                    getResources().getString(R.string.dl_menu_customize_save),"99");
        } else {
            // This uses a plain Toast here, while the full-page hint goes through ToastHelper.
            Toast.makeText(getContext(), R.string.dl_menu_customize_null, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps a slot's action code to its option view and sets that view's alpha. Code 0 and any
     * unlisted code do nothing. position must index an existing entry in items, or get throws.
     */
    private void setItemAlpha(int position, float alpha) {
        if (items.get(position).getActionCode() == 11) {
            windowSwitch.setAlpha(alpha);
        } else if (items.get(position).getActionCode() == 12) {
            taskManager.setAlpha(alpha);
        } else if (items.get(position).getActionCode() == 13) {
            copying.setAlpha(alpha);
        } else if (items.get(position).getActionCode() == 14) {
            paste.setAlpha(alpha);
        } else if (items.get(position).getActionCode() == 15) {
            selectAll.setAlpha(alpha);
        } else if (items.get(position).getActionCode() == 16) {
            close.setAlpha(alpha);
        } else if (items.get(position).getActionCode() == 21) {
            gameKeyboard.setAlpha(alpha);
        } else if (items.get(position).getActionCode() == 22) {
            textKeyboard.setAlpha(alpha);
        } else if (items.get(position).getActionCode() == 23) {
            pointMode.setAlpha(alpha);
        } else if (items.get(position).getActionCode() == 24) {
            touchLeftRight.setAlpha(alpha);
        } else if (items.get(position).getActionCode() == 25) {
            mouseSpeed.setAlpha(alpha);
        } else if (items.get(position).getActionCode() == 26) {
            pressVibration.setAlpha(alpha);
        } else if (items.get(position).getActionCode() == 31) {
            pictureQualitySelection.setAlpha(alpha);
        } else if (items.get(position).getActionCode() == 32) {
            fullscreenDisplay.setAlpha(alpha);
        } else if (items.get(position).getActionCode() == 33) {
            frameScale.setAlpha(alpha);
        } else if (items.get(position).getActionCode() == 34) {
            watchMode.setAlpha(alpha);
        } else if (items.get(position).getActionCode() == 41) {
            gameRecovery.setAlpha(alpha);
        } else if (items.get(position).getActionCode() == 42) {
            bodyfeelAssist.setAlpha(alpha);
        } else if (items.get(position).getActionCode() == 43) {
            bodyfeelSensitive.setAlpha(alpha);
        } else if (items.get(position).getActionCode() == 44) {
            realtimeMonitor.setAlpha(alpha);
        } else if (items.get(position).getActionCode() == 45) {
            smartKeyboard.setAlpha(alpha);
        } else if (items.get(position).getActionCode() == 46) {
            voiceBlack.setAlpha(alpha);
        } else if (items.get(position).getActionCode() == 47) {
            share.setAlpha(alpha);
        } else if (items.get(position).getActionCode() == 48) {
            feedbackQuestion.setAlpha(alpha);
        }
    }

    /**
     * Empties every slot, then sends a tracking event with the clear button label.
     */
    private void onClearClick(View v) {
        clearItems();
        TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_homepage),
               getResources().getString(R.string.dl_menu_customize_clear),"99");
    }

    /**
     * Behaves the same as onSaveClick: the return button also saves a non-empty page and sends the
     * save tracking event, and it shows the same toast when the page is empty.
     */
    private void onReturnClick(ActionCallback callback, View v) {
        if (!TextUtils.isEmpty(items.get(0).getLabel())) {
            saveItems();
            callback.onAction();
            TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_homepage),
                    getResources().getString(R.string.dl_menu_customize_save),"99");
        } else {
            Toast.makeText(getContext(), R.string.dl_menu_customize_null, Toast.LENGTH_SHORT).show();
        }
    }
}
