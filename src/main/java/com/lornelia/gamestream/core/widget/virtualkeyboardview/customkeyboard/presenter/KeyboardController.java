/*
 * Builds, saves and reloads an on-screen game keyboard layout. The keys live in a
 * CustomDragViewHelper and the connecting lines in a LineManager. A saved layout is a KeysInfo
 * holding JSON lists of KeyConfig and LineConfig. loadKeysInfo and convertKeysInfo first call
 * applyScreenRatio, which sets a scale ratio and centring offsets that every scaleToScreen call
 * then uses, so scaleToScreen throws until one of them has run. buildKeysInfo walks the helper's
 * children back into a KeysInfo stamped with the current screen sides. Skill and combo indexes sit
 * in two pools that are filled on load, handed out by the allocate methods and freed when the
 * helper reports a removed view.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.lornelia.base.util.GsonHelper;
import com.lornelia.base.util.eventbus.org.greenrobot.EventBus;
import com.lornelia.base.util.eventbus.org.greenrobot.Subscribe;
import com.lornelia.base.util.eventbus.org.greenrobot.ThreadMode;
import com.lornelia.dlbaselib.util.JsonUtils;
import com.lornelia.gamestream.core.R;
import com.evvovia.gamestream.core.constant.ConstantData;
import com.lornelia.gamestream.core.constant.KeyboardConstants;
import com.lornelia.gamestream.core.utils.CommonUtils;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.utils.Tool;
import com.lornelia.gamestream.core.widget.network.EditModeEvent;
import com.lornelia.gamestream.core.widget.network.KeyTransparencyEvent;
import com.lornelia.gamestream.core.widget.network.SkillCircleStateEvent;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyConfig;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.LineConfig;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.SubKeyConfig;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.SwitchKeyboard;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.VirtualKeyboardEditor;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.util.CustomDragViewHelper;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.util.CustomMoveLayout;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.view.KeyboardCallback;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.view.KeyboardLifecycle;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyViewNew;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.SkillCircleView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CLeftRockerView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CRockerView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.KeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.KeyViewCallback;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.LineManager;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Coordinates the key views of one editor. The helper's child at index 0 is treated as the
 * background, and every later child is expected to be a RelativeLayout wrapping a single key view.
 */
public class KeyboardController implements KeyboardLifecycle {

    /** 持有dragViewHelper的引用 */
    private final CustomDragViewHelper dragViewHelper;

    /** 持有lineManager的引用 */
    private final LineManager lineManager;

    /** 持有Activity的引用（用于Context传递） */
    private final Activity activity;

    /** 持有eventHandler的引用 */
    private final KeyboardCallback eventHandler;

    /** 技能index分配池 */
    private List<Integer> skillIndexes;

    /** 组合键index分配池 */
    private List<Integer> comboIndexes;

    /** 被选中的自定义按键viewId集合 */
    public static final HashSet<Integer> selectedKeyIds = new HashSet<>();

    /**
     * Horizontal offset in pixels added to scaled left positions. It is half the spare width left
     * after scaling the saved long side, and it is zero again after convertKeysInfo returns.
     */
    private float widthIncrement;
    /**
     * Vertical counterpart of widthIncrement, computed from the short sides.
     */
    private float heightIncrement;

    /**
     * Factor from saved layout pixels to screen pixels. It stays 0 until applyScreenRatio runs,
     * and scaleToScreen refuses to work while it is 0 or below.
     */
    private float scaleRatio;

    /** 新建按键的viewId追踪 */
    private final List<Integer> createdViewIds = new ArrayList<>();

    /**
     * Longer content side in pixels, set by refreshScreenSize. layoutSubKeys centres keys within
     * it and buildKeysInfo saves it as the layout width.
     */
    private int maxScreenSide;

    /**
     * Callback handed to every key view created here. It is null until setVirtualKeyboardCall
     * runs, so that call should come before loading or adding keys.
     */
    private KeyViewCallback virtualKeyboardCall;

    /**
     * Listeners set by setRockerListeners and attached to rockers while loading. Rockers built
     * before they are set receive null.
     */
    private CRockerView.OnDirectionChangeListener rockerListener;
    private CRockerView.OnAngleChangeListener rockerKeyListener;

    /**
     * Shorter content side in pixels, set together with maxScreenSide.
     */
    private int minScreenSide;

    public KeyboardController(Activity activity,KeyboardCallback eventHandler,
                               CustomDragViewHelper dragViewHelper, LineManager lineManager) {
        this.activity = activity;
        this.eventHandler = eventHandler;
        this.dragViewHelper = dragViewHelper;
        this.lineManager = lineManager;
        // 注册CustomDragViewHelper的回调
        registerDragCallback();
    }

    /**
     * Frees pool entries when the helper removes a view. A SkillCircleView gives back its skill
     * index, and a CustomKeyViewNew of key style 5 gives back its combo index, so the allocate
     * methods can hand the number out again.
     */
    private void registerDragCallback() {
        dragViewHelper.setOnDragViewHelperCall(new CustomDragViewHelper.OnViewRemovedListener() {
            @Override
            public void onViewRemoved(View childView) {
                if(childView instanceof CustomMoveLayout){
                    CustomMoveLayout customMoveLayout = (CustomMoveLayout) childView;
                    // Only the first child of the wrapping layout is inspected, since the key view
                    // is expected there.
                    View child = customMoveLayout.getChildAt(0);
                    if (child instanceof SkillCircleView && !CommonUtils.isListEmpty(skillIndexes)){
                        SkillCircleView skillCircleView = (SkillCircleView) child;
                        // Removes just the first matching entry, so an index stored twice leaves
                        // one copy in the pool.
                        for (int i = 0; i < skillIndexes.size(); i++) {
                            if (skillIndexes.get(i) == skillCircleView.getSkillIndex()){
                                skillIndexes.remove(i);
                                break;
                            }
                        }
                        // Returning here keeps a skill circle from reaching the combo check below.
                        return;
                    }
                    if (child instanceof CustomKeyViewNew){
                        CustomKeyViewNew keyView = (CustomKeyViewNew) child;
                        if (keyView.getKeyStyle() == 5
                                && !CommonUtils.isListEmpty(comboIndexes)){
                            for (int i = 0; i < comboIndexes.size(); i++) {
                                if (comboIndexes.get(i) == keyView.getComboIndex()){
                                    comboIndexes.remove(i);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 收集被选中的自定义按键信息
     * @return 选中的按键列表，null表示无自定义按键
     */
    public List<SubKeyConfig> collectSelectedKeys() {
        if(dragViewHelper == null) {
            return null;
        }
        int childCount = dragViewHelper.getChildCount();
        // Fewer than two children means only the background is present, so null is returned. With
        // keys present but none selected, the result is an empty list instead.
        if(childCount < 2) {
            return null;
        }
        List<SubKeyConfig> lists = new ArrayList<>();
        for (int i = 1; i < childCount; i++) {
            // i=0时是背景图等不需要处理
            RelativeLayout layout = (RelativeLayout) dragViewHelper.getChildAt(i);
            // Children whose first view is not a CustomKeyViewNew, such as rockers and skill
            // circles, are never collected.
            if (!(layout.getChildAt(0) instanceof CustomKeyViewNew)) {
                continue;
            }
            CustomKeyViewNew view = (CustomKeyViewNew) layout.getChildAt(0);
            if (!view.isSelected()) {
                continue;
            }
            // The child index i is stored so that removeSelectedViews can find the same child
            // later. It points at the right view only while the helper's children are not
            // reordered or removed in between.
            SubKeyConfig subKeyConfig = new SubKeyConfig(view.getKeyName(), view.getKeyStyle(), view.getKeyRealName(), view.getKeyGroupName(),i);
            lists.add(subKeyConfig);
        }

        return lists;
    }

    /**
     * 刷新屏幕长边和短边尺寸
     */
    public void refreshScreenSize() {
        // Sides are taken regardless of orientation, so a 1080 x 2340 content area gives 2340 as
        // the long side and 1080 as the short side.
        maxScreenSide = Math.max(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT);
        minScreenSide = Math.min(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT);
    }

    /**
     * Deletes every view recorded by the last layoutSubKeys batch. layoutSubKeys resets the id
     * list before each batch, and this method leaves the list as it is.
     */
    public void removeCreatedViews() {
        if(dragViewHelper == null || CommonUtils.isListEmpty(createdViewIds)) {
            return;
        }
        for (Integer id : createdViewIds) {
            dragViewHelper.onDelete(id);
        }

    }

    @Override
    public void onCreate() {
        // The subscriber methods below receive events only while registered, and onDestroy must
        // balance this call.
        EventBus.getDefault().register(KeyboardController.this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(KeyboardController.this);
    }

    /**
     * 键盘中选中键
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectedKeys(SkillCircleStateEvent event) {
        GSLog.info("vkvkvk selectedKeys : " + event.getViewId() + " , " + event.isSelected());
        // selectedKeyIds is static, so the set is shared by all controllers and guarded by its own
        // monitor. Selecting or deselecting the same id twice changes nothing.
        synchronized (selectedKeyIds) {
            if (event.isSelected()){
                selectedKeyIds.add(event.getViewId());
            } else {
                selectedKeyIds.remove(event.getViewId());
            }
        }
    }

    /**
     * 按键编辑状态改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setEditShowTitle(EditModeEvent editModeEvent) {
        // Edit-mode changes are only passed on to the callback's onKeyboardEvent. Transparency
        // changes below go to onStatusEvent instead.
        eventHandler.onKeyboardEvent(editModeEvent);
    }

    /**
     * 按键透明度改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setKeyTransparency(KeyTransparencyEvent keyTransparencyEvent) {
        eventHandler.onStatusEvent(keyTransparencyEvent);
    }

    /**
     * Adds one key at the given pixel position with the editor's default size. Only key styles 0,
     * 2 and 4 produce a view, and any other style or a null config adds nothing. Each added view's
     * id is recorded for removeCreatedViews.
     */
    public void addSubKeyView(SubKeyConfig keyConfig, int left, int top, boolean isPendingApply) {
        if (keyConfig == null){
            return;
        }
        if (keyConfig.getKeyStyle() == 0){
            KeyConfig config = new KeyConfig();
            config.setKeyName(keyConfig.getKeyName());
            config.setKeyRealName(keyConfig.getKeyRealName());
            config.setKeyShape(2);
            // Style 0 copies only the name and real name. The group name is copied only in the
            // style 2 and 4 branch below.
            config.setKeyStyle(0);
            config.setComboIndex(1);
            config.setKeyMode(1);
            dragViewHelper.addKeyFromResource(R.layout.dl_custom_textview, left, top, VirtualKeyboardEditor.keyDefaultWidth, VirtualKeyboardEditor.keyDefaultHeight)
                    .setVirtualKeyboardCallback(virtualKeyboardCall).setKeyConfig(config).setPendingApply(isPendingApply).addKeyLayout();
            // getLastIdentify is read right after addKeyLayout, before any other view is added.
            createdViewIds.add(dragViewHelper.getLastIdentify());
        } else if (keyConfig.getKeyStyle() == 2 ||
                keyConfig.getKeyStyle() == 4){

            KeyConfig config = new KeyConfig();
            config.setKeyName(keyConfig.getKeyName());
            config.setKeyRealName(keyConfig.getKeyRealName());
            config.setKeyShape(2);
            config.setKeyStyle(keyConfig.getKeyStyle());
            config.setKeyGroupName(keyConfig.getKeyGroupName());
            config.setComboIndex(1);
            config.setKeyMode(1);
            dragViewHelper.addKeyFromResource(R.layout.dl_custom_textview, left, top, VirtualKeyboardEditor.keyDefaultWidth, VirtualKeyboardEditor.keyDefaultHeight)
                    .setVirtualKeyboardCallback(virtualKeyboardCall).setKeyConfig(config).setPendingApply(isPendingApply).addKeyLayout();
            createdViewIds.add(dragViewHelper.getLastIdentify());
        }
    }

    /**
     * Hands out a skill index and records it in the pool. When every entry is at least 1, the
     * result is the smallest missing positive value: an empty pool gives 1, [2,3] gives 1, [1,2,4]
     * gives 3 and [1,2,3] gives 4.
     */
    public int allocateSkillIndex() {
        if (CommonUtils.isListEmpty(skillIndexes)){
            if (skillIndexes == null){
                skillIndexes = new ArrayList<>();
            }
            skillIndexes.add(1);
            return 1;
        }
        // Sorting in place is needed for the gap search. The value appended afterwards leaves the
        // list unsorted, which the next call handles by sorting again.
        Collections.sort(skillIndexes);
        if (skillIndexes.get(0) > 1){
            skillIndexes.add(1);
            return 1;
        }
        for (int i = 0; i < skillIndexes.size(); i++) {
            // The bound check keeps get(i+1) inside the list. A duplicate pair such as [1,1] is
            // not a gap, since 2 is not below 1.
            if (i < skillIndexes.size() - 1
                    && skillIndexes.get(i) + 1 < skillIndexes.get(i+1)){
                skillIndexes.add(skillIndexes.get(i) + 1);
                return skillIndexes.get(i) + 1;
            }
        }
        // No gap was found, so the value after the largest entry is used.
        int index = skillIndexes.get(skillIndexes.size() - 1) + 1;
        skillIndexes.add(index);
        return index;
    }

    /**
     * Places a batch of new keys centred on screen through addSubKeyView, marking each one as
     * pending. It relies on maxScreenSide and minScreenSide already being set by refreshScreenSize
     * or applyScreenRatio.
     */
    public void layoutSubKeys(List<SubKeyConfig> subKeyConfigs) {
        if (CommonUtils.isListEmpty(subKeyConfigs)){
            return;
        }
        // Clearing first makes removeCreatedViews undo only this batch.
        createdViewIds.clear();
        int count = subKeyConfigs.size();
        int startLeft = 0;
        int startTop = 0;
        final int spacing = CommonUtils.dp2px(activity,5);
        if (count <= 4){
            // One row: 3 keys of width 100 with spacing 10 make a row 320 wide. On a 2000 pixel
            // long side it starts at 840, and the keys sit at 840, 950 and 1060.
            int width = VirtualKeyboardEditor.keyDefaultWidth * count + (count - 1) * spacing;
            startLeft = (maxScreenSide - width) / 2;
            startTop = (minScreenSide - VirtualKeyboardEditor.keyDefaultHeight)/ 2;
            for (int i = 0; i < count; i++) {
                addSubKeyView(subKeyConfigs.get(i), startLeft, startTop, true);
                startLeft = startLeft + VirtualKeyboardEditor.keyDefaultWidth + spacing;
            }
        } else {
            // Two rows: the first row is centred as a full row of four. Keys from index 4 onward
            // go on a second row, which keeps growing to the right with no limit.
            int width = VirtualKeyboardEditor.keyDefaultWidth * 4 + 3 * spacing;
            startLeft = (maxScreenSide - width) / 2;
            // The block height counts two key heights and two spacings. This matches the second
            // row's top below, which lies one key height plus twice the spacing under the first
            // row.
            startTop = (minScreenSide - VirtualKeyboardEditor.keyDefaultHeight * 2 - 2 * spacing)/ 2;
            int left = 0;
            int top = 0;
            for (int i = 0; i < count; i++) {
                // Index 0 starts the first row and indexes 1 to 3 step right. Index 4 returns to
                // the left edge on the second row, and later indexes step right along it.
                if (i == 0){
                    left = startLeft;
                    top = startTop;
                } else if (i < 4){
                    left = left + VirtualKeyboardEditor.keyDefaultWidth + spacing;
                } else if (i == 4){
                    left = startLeft;
                    top = startTop + spacing * 2 + VirtualKeyboardEditor.keyDefaultHeight;
                } else {
                    left = left + VirtualKeyboardEditor.keyDefaultWidth + spacing;
                    top = startTop + spacing * 2 + VirtualKeyboardEditor.keyDefaultHeight;
                }
                addSubKeyView(subKeyConfigs.get(i), left, top, true);
            }
        }
    }

    /**
     * Fits the saved layout to the current screen with one uniform ratio, the smaller of the two
     * side ratios, and splits the spare space evenly on both sides. For a layout saved at 1920 x
     * 1080 on a 2340 x 1080 screen, rw is 1.21875 and rh is 1.0, so the ratio is 1.0,
     * widthIncrement is 210 and heightIncrement is 0.
     */
    private void applyScreenRatio(KeysInfo info) {
        refreshScreenSize();
        // 保持等比缩放，多余的部分居中。
        int w = Math.max(info.getWidth(), info.getHeight());
        int h = Math.min(info.getWidth(), info.getHeight());

        float rw = (float) maxScreenSide / w;
        float rh = (float) minScreenSide / h;
        scaleRatio = Math.min(rw, rh);
        widthIncrement = ((float) maxScreenSide - w * scaleRatio) / 2;
        heightIncrement = ((float) minScreenSide - h * scaleRatio) / 2;
        // An exact 1:1 match forces both offsets to zero.
        if (rw == rh && rw == 1F){
            widthIncrement = 0;
            heightIncrement = 0;
        }
        GSLog.info("BaseCustomGameboardP  vkvkvk widthRatio: " + rw + " , "+ rh +" , "+ scaleRatio + " ,mWidthIncrement = "+ widthIncrement + " , heightIncrement = " + heightIncrement);
        GSLog.info("BaseCustomGameboardP  vkvkvk LOAD: " + maxScreenSide + " * "+ minScreenSide + " , " + w + " * " + h);
    }

    /**
     * 清空键盘
     * @param mCustomKeyLayout 线条所在的布局
     */
    public void clearKeyboard(RelativeLayout mCustomKeyLayout){
        if (dragViewHelper == null) {
            return;
        }
        // Walks from the last child down so that removals do not shift the indexes still to be
        // visited. Only the view with the background id survives.
        for (int i = dragViewHelper.getChildCount() - 1; i >= 0; i--) {
            View child = dragViewHelper.getChildAt(i);
            int id = child.getId();
            if (id != R.id.dl_custom_game_keyboard_bg) {
                dragViewHelper.removeView(dragViewHelper.getChildAt(i));
            }
        }
        // LineManager's records are cleared only when the line layout actually had children.
        if (mCustomKeyLayout.getChildCount() > 0) {
            mCustomKeyLayout.removeAllViews();
            // 同时清空线条管理中的记录
            lineManager.clear();
        }
        // Emptying both pools lets the next allocations start again from 1.
        if (!CommonUtils.isListEmpty(skillIndexes)){
            skillIndexes.clear();
        }
        if (!CommonUtils.isListEmpty(comboIndexes)){
            comboIndexes.clear();
        }
    }

    /**
     * Uses the same allocation rule as allocateSkillIndex on the combo pool: [1,3] gives 2 and an
     * empty pool gives 1.
     */
    public int allocateComboIndex() {
        if (CommonUtils.isListEmpty(comboIndexes)){
            if (comboIndexes == null){
                comboIndexes = new ArrayList<>();
            }
            comboIndexes.add(1);
            return 1;
        }
        Collections.sort(comboIndexes);
        if (comboIndexes.get(0) > 1){
            comboIndexes.add(1);
            return 1;
        }
        for (int i = 0; i < comboIndexes.size(); i++) {
            if (i < comboIndexes.size() - 1
                    && comboIndexes.get(i) + 1 < comboIndexes.get(i+1)){
                comboIndexes.add(comboIndexes.get(i) + 1);
                return comboIndexes.get(i) + 1;
            }
        }
        int index = comboIndexes.get(comboIndexes.size() - 1) + 1;
        comboIndexes.add(index);
        return index;
    }

    /**
     * Serialises the current layout into a new KeysInfo. Each key's bounds come from its wrapping
     * layout's left, top, right and bottom. The saved width and height are the current long and
     * short sides, which applyScreenRatio later compares against. Returns null with no helper or
     * with only the background child, and skips children of other view types.
     */
    public KeysInfo buildKeysInfo(List<LineConfig> mLineInfos, RelativeLayout mCustomKeyLayout, int keyboardType) {
        if(dragViewHelper == null) return null;
        List<KeyConfig> mKeyInfos;
        int childCount = dragViewHelper.getChildCount();
        if(childCount < 2) {
            return null;
        }
        KeysInfo keysInfo = new KeysInfo();
        mKeyInfos = new ArrayList<>();
        for (int i = 1; i < childCount; i++) {
            // i=0时是背景图等不需要处理
            RelativeLayout layout = (RelativeLayout) dragViewHelper.getChildAt(i);
            KeyConfig keyConfig;
            if (layout.getChildAt(0) instanceof CustomKeyViewNew) {
                CustomKeyViewNew kv = (CustomKeyViewNew) layout.getChildAt(0);
                keyConfig = new KeyConfig(kv.getRespondMode(), kv.getKeyName(), kv.getKeyRealName(),
                        kv.getIconAlias(), kv.getKeyShape(), kv.getKeyStyle(), -1,
                        layout.getTop(), layout.getRight() - layout.getLeft(),
                        layout.getLeft(), layout.getBottom() - layout.getTop(), kv.getKeyGroupName(),
                        kv.getComboKeys(), kv.getComboIndex(), null, 0, kv.getSwitchKeyboards());
                keyConfig.setKeyImageUrl(kv.getmKeyImageUrl());
                keyConfig.setKeyImagePressUrl(kv.getmKeyImagePressUrl());
                mKeyInfos.add(keyConfig);
            } else if (layout.getChildAt(0) instanceof  CRockerView) {
                CRockerView rv = (CRockerView) layout.getChildAt(0);
                keyConfig = new KeyConfig(1, "", 1,
                                          rv.getRockerType(), layout.getTop(), layout.getRight() - layout.getLeft(),
                                          layout.getLeft(), layout.getBottom() - layout.getTop());
                mKeyInfos.add(keyConfig);
            } else if (layout.getChildAt(0) instanceof  CLeftRockerView) {
                // CLeftRockerView has no type read from the view, so the fixed value 105 is
                // written; loadKeysInfo rebuilds type 105 as a CLeftRockerView.
                int type = 105;
                keyConfig = new KeyConfig(1, "", 1,
                        type, layout.getTop(), layout.getRight() - layout.getLeft(),
                        layout.getLeft(), layout.getBottom() - layout.getTop());
                mKeyInfos.add(keyConfig);
            } else if (layout.getChildAt(0) instanceof SkillCircleView) {
                SkillCircleView v = (SkillCircleView) layout.getChildAt(0);
                // Skill circles are saved with key style 3, which loadKeysInfo rebuilds as a
                // SkillCircleView with the same skill index.
                keyConfig = new KeyConfig(1, v.getWordAlias(), "",
                        v.getIconAlias(), 2, 3,
                        1, layout.getTop(), layout.getRight() - layout.getLeft(),
                        layout.getLeft(), layout.getBottom() - layout.getTop(), "",
                        null, 1, v.getSubKeyConfigs(), v.getSkillIndex());
                mKeyInfos.add(keyConfig);
            }
        }

        String keyString = JsonUtils.toJson(mKeyInfos);
        keysInfo.setKey_info(keyString);

        // The caller's line list is emptied and refilled with the line config of each KeyView in
        // the layout, so it matches what is saved.
        mLineInfos.clear();
        int count = mCustomKeyLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            if (mCustomKeyLayout.getChildAt(i) instanceof KeyView) {
                KeyView kv = (KeyView) mCustomKeyLayout.getChildAt(i);
                mLineInfos.add(kv.getLineConfig());
            }
        }
        String lineString = JsonUtils.toJson(mLineInfos);
        keysInfo.setLine_info(lineString);
        // Saving the current sides means a reload on the same screen gives a ratio of 1 and no
        // offsets.
        keysInfo.setWidth(maxScreenSide);
        keysInfo.setHeight(minScreenSide);
        keysInfo.setKeyboard_type(keyboardType);
        return keysInfo;
    }

    /**
     * Scales a size with no offset. Widths, heights and lengths use this form, while positions use
     * the two-argument form with an increment.
     */
    public int scaleToScreen(int orig) {
        return scaleToScreen(orig, 0);
    }

    /**
     * 加载自定义键盘的按键和线条
     * @param keysInfo 键盘数据
     */
    public void loadKeysInfo(KeysInfo keysInfo) {
        if(keysInfo == null) {
            return;
        }
        GSLog.info("vkvkvk loadCustomKeyboard : " + keysInfo.getWidth() + " , " + keysInfo.getHeight());
        // This must come before any scaleToScreen call below, which would otherwise throw on a
        // zero ratio.
        applyScreenRatio(keysInfo);
        List<KeyConfig> mKeyInfos = null;
        List<LineConfig> mLineInfos = null;
        if(!TextUtils.isEmpty(keysInfo.getKey_info())) {
            mKeyInfos = GsonHelper.getGson().fromJson(keysInfo.getKey_info(), new TypeToken<ArrayList<KeyConfig>>() {
            }.getType());
        }
        // With no keys, the lines are not loaded either.
        if (mKeyInfos == null || mKeyInfos.size() == 0)  return;

        int vType = keysInfo.getKeyboard_type(); // 主键盘类型
        // 键盘切换键特殊处理
        KeyConfig keyboardSwitchKey = null;
        // openFrom为"7"时，追加保存的键盘切换键
        if (keysInfo.getOpenFrom().equals("7")){
            keyboardSwitchKey = Tool.getObject(activity, "dl_key_board_switch", KeyConfig.class);
            // 保存的切换键不属于当前键盘时，显示该切换键
            if (keyboardSwitchKey != null && keysInfo.getKey_id() != keyboardSwitchKey.getKeyMainId()){
                // The saved key is stored again with this keyboard's id as its foreign id before
                // it joins the list. In the other case keyboardSwitchKey is reset to null, which
                // the style 6 code below relies on.
                keyboardSwitchKey.setKeyForeignId(keysInfo.getKey_id());
                Tool.setObject(activity, "dl_key_board_switch", keyboardSwitchKey);
                mKeyInfos.add(keyboardSwitchKey);
            } else {
                keyboardSwitchKey = null;
            }
        }
        for (KeyConfig config : mKeyInfos) {
            if (TextUtils.isEmpty(config.getKeyAliasIcon())){
                // Image keys without an alias icon get the alias official.
                if (config.isImageKey()){
                    config.setKeyAliasIcon("official");
                }
            }
            if (
                    // 圆形按键的宽度和高度不相等的，取高宽最小值确保呈现形状为圆形
                    (config.getKeyShape() == 2) && (config.getKeyWidth() != config.getKeyHeight())) {
                // Keyboard types 2 and 3 are skipped here because their branch below squares keys
                // using the larger side. Example: a 120 x 100 key shifts its top by (100 - 120) /
                // 2 = -10 and becomes 100 x 100, while a 100 x 120 key shifts its left by -10
                // instead.
                if (vType != 2 && vType != 3) {
                    // 宽高不相等时，先对位置进行偏移
                    if (config.getKeyHeight() < config.getKeyWidth()) {
                        // 高度小于宽度，偏移top
                        int newOffsetY = (config.getKeyHeight() - config.getKeyWidth())/2;
                        config.setKeyTop(config.getKeyTop() + newOffsetY);
                    } else {
                        // 宽度小于高度，偏移left
                        int newOffsetX = (config.getKeyWidth() - config.getKeyHeight())/2;
                        config.setKeyLeft(config.getKeyLeft() + newOffsetX);
                    }
                    int size = Math.min(config.getKeyWidth(), config.getKeyHeight());
                    config.setKeyWidth(size);
                    config.setKeyHeight(size);
                }
            }
            // When a saved switch key was appended, stored style 6 keys whose own openFrom is not
            // 7 are skipped, so only the appended key and style 6 keys from openFrom 7 remain.
            if (config.getKeyStyle() == 6){
                if (keysInfo.getOpenFrom().equals("7")
                        && config.getKeyStyle() == 6
                        && !config.getOpenFrom().equals("7")
                        && keyboardSwitchKey != null
                ){
                    continue;
                }
                config.setKeyMode(6);
                // Main and foreign ids come from the saved switch key when there is one; otherwise
                // both are this keyboard's id.
                config.setKeyMainId(keyboardSwitchKey != null ? keyboardSwitchKey.getKeyMainId() : keysInfo.getKey_id());
                config.setKeyForeignId(keyboardSwitchKey != null ?  keyboardSwitchKey.getKeyForeignId() : keysInfo.getKey_id());
                // 加载互斥按钮标记勾选
                if (keyboardSwitchKey == null){
                    // Each entry is checked exactly when its relation type is 1, replacing any
                    // stored checked state.
                    for (SwitchKeyboard entity : config.getSwitchKeyboards()){
                        entity.setChecked(entity.getRelationType() == 1);
                    }
                }
                dragViewHelper.addKeyFromResource(R.layout.dl_custom_textview,
                                                  scaleToScreen(config.getKeyLeft(), widthIncrement),
                                                  scaleToScreen(config.getKeyTop(), heightIncrement),
                                                  scaleToScreen(config.getKeyWidth()),
                                                  scaleToScreen(config.getKeyHeight()))
                        .setKeyConfig(config)
                        .setKeyState(config.getKeyPressMode())
                        .setVirtualKeyboardCallback(virtualKeyboardCall)
                        .addKeyLayout();
            } else {
                // Styles 0, 2, 4 and 5 become text keys, and style 5 keys also register their
                // combo index so allocateComboIndex skips it. For keyboard types other than 0 to
                // 3, the index is still registered but no view is added.
                if (config.getKeyStyle() == 0 ||
                        config.getKeyStyle() == 2 ||
                        config.getKeyStyle() == 4 ||
                        config.getKeyStyle() == 5) {
                    if (config.getKeyStyle() == 5) {
                        if (comboIndexes == null){
                            comboIndexes = new ArrayList<>();
                        }
                        comboIndexes.add(config.getComboIndex());
                    }
                    if (vType == 0 || vType == 1) {
                        // Types 0 and 1 keep the stored shape and scale position and size
                        // directly.
                        config.setKeyMode(1);
                        dragViewHelper.addKeyFromResource(R.layout.dl_custom_textview,
                                        scaleToScreen(config.getKeyLeft(), widthIncrement),
                                        scaleToScreen(config.getKeyTop(), heightIncrement),
                                        scaleToScreen(config.getKeyWidth()),
                                        scaleToScreen(config.getKeyHeight()))
                                .setKeyConfig(config)
                                .setKeyState(config.getKeyPressMode())
                                .setVirtualKeyboardCallback(virtualKeyboardCall)
                                .addKeyLayout();
                    } else if (vType == 2 || vType == 3) {
                        // 宽高取最大值
                        int keySize = Math.max(config.getKeyWidth(), config.getKeyHeight());
                        // The square is pushed back inside the content area: with a scaled size of
                        // 120 and a content height of 1080, a top of 1000 becomes 960.
                        int keyTop = scaleToScreen(config.getKeyTop(), heightIncrement);
                        int keyLeft = scaleToScreen(config.getKeyLeft(), widthIncrement);
                        if (keyTop + scaleToScreen(keySize) > ConstantData.DL_CONTENT_HEIGHT){
                            keyTop = ConstantData.DL_CONTENT_HEIGHT - scaleToScreen(keySize);
                        }
                        if (keyLeft + scaleToScreen(keySize) > ConstantData.DL_CONTENT_WIDTH){
                            keyLeft = ConstantData.DL_CONTENT_WIDTH - scaleToScreen(keySize);
                        }
                        config.setKeyShape(2);
                        config.setKeyMode(5);
                        dragViewHelper.addKeyFromResource(R.layout.dl_custom_textview,
                                        keyLeft,
                                        keyTop,
                                        scaleToScreen(keySize),
                                        scaleToScreen(keySize))
                                .setKeyConfig(config)
                                .setKeyState(config.getKeyPressMode())
                                .setVirtualKeyboardCallback(virtualKeyboardCall)
                                .addKeyLayout();
                    }
                } else if (config.getKeyStyle() == 3) {
                    if (skillIndexes == null){
                        skillIndexes = new ArrayList<>();
                    }
                    // Skill circles register their stored index so that allocateSkillIndex will
                    // not hand it out again. The view is built in code rather than inflated.
                    skillIndexes.add(config.getSkillIndex());
                    SkillCircleView skillCircleView = new SkillCircleView(activity);
                    skillCircleView.setKeyName(config.getKeyName());
                    skillCircleView.setupSkills(config.getKeyName(), config.getKeyAliasIcon(), config.getKeySkills(), config.getSkillIndex(), KeyboardConstants.isPad ? 4:1);

                    dragViewHelper.setViewBounds(skillCircleView,
                                    scaleToScreen(config.getKeyLeft(), widthIncrement),
                                    scaleToScreen(config.getKeyTop(), heightIncrement),
                                    scaleToScreen(config.getKeyWidth()),
                                    scaleToScreen(config.getKeyHeight()), true)
                            .setVirtualKeyboardCallback(virtualKeyboardCall).addKeyLayout();
                } else if (config.getKeyStyle() == 1) {
                    // Rocker type 105 is built as a CLeftRockerView whose four direction views
                    // each get the key callback. The loop then continues, so no inflated rocker is
                    // added for it as well.
                    int fourRockerType = config.getRockerType();
                    if (fourRockerType == 105){
                        CLeftRockerView leftRockerView = new CLeftRockerView(activity);
                        dragViewHelper.setViewBounds(leftRockerView, scaleToScreen(config.getKeyLeft(), widthIncrement), scaleToScreen(config.getKeyTop(), heightIncrement),
                                scaleToScreen(config.getKeyWidth()), scaleToScreen(config.getKeyHeight()), true)
                                .setRockerType(fourRockerType)
                                .setAngleChangeListener(rockerKeyListener)
                                .addKeyLayout();
                        leftRockerView.setRockerSize(scaleToScreen(config.getKeyWidth()), scaleToScreen(config.getKeyHeight()));
                        leftRockerView.getUpView().setVirtualKeyboardCall(virtualKeyboardCall);
                        leftRockerView.getLeftView().setVirtualKeyboardCall(virtualKeyboardCall);
                        leftRockerView.getRightView().setVirtualKeyboardCall(virtualKeyboardCall);
                        leftRockerView.getDownView().setVirtualKeyboardCall(virtualKeyboardCall);
                        continue;
                    }
                    // Other rocker types inflate the rocker layout. Types 101 and 103 get
                    // SHAKER_DIRECTION_KEY_MODE and types 102 and 104 get
                    // SHAKER_DIRECTION_ARROW_MODE, both with eight directions. Type 108 gets four
                    // directions in arrow mode, types 106 and 107 get the angle listener, and any
                    // other type gets no listener.
                    dragViewHelper.addKeyFromResource(R.layout.dl_custom_game_rocker,
                                    scaleToScreen(config.getKeyLeft(), widthIncrement),
                                    scaleToScreen(config.getKeyTop(), heightIncrement),
                                    scaleToScreen(config.getKeyWidth()),
                                    scaleToScreen(config.getKeyHeight()))
                            .setRockerType(fourRockerType)
                            .addKeyLayout();
                    if (fourRockerType == 101){
                        dragViewHelper.setRockerCallbacks(CRockerView.DirectionMode.DIRECTION_8,
                                                CRockerView.ShakerDirectionMode.SHAKER_DIRECTION_KEY_MODE,
                                                rockerListener);
                    } else if (fourRockerType == 102){
                        dragViewHelper.setRockerCallbacks(CRockerView.DirectionMode.DIRECTION_8,
                                                CRockerView.ShakerDirectionMode.SHAKER_DIRECTION_ARROW_MODE,
                                                rockerListener);
                    } else if (fourRockerType == 104){
                        dragViewHelper.setRockerCallbacks(CRockerView.DirectionMode.DIRECTION_8,
                                CRockerView.ShakerDirectionMode.SHAKER_DIRECTION_ARROW_MODE,
                                rockerListener);
                    } else if (fourRockerType == 103){
                        dragViewHelper.setRockerCallbacks(CRockerView.DirectionMode.DIRECTION_8,
                                CRockerView.ShakerDirectionMode.SHAKER_DIRECTION_KEY_MODE,
                                rockerListener);
                    } else if (fourRockerType == 107){
                        dragViewHelper.setAngleChangeListener(rockerKeyListener);
                    } else if (fourRockerType == 106){
                        dragViewHelper.setAngleChangeListener(rockerKeyListener);
                    } else if (fourRockerType == 108){
                        dragViewHelper.setRockerCallbacks(CRockerView.DirectionMode.DIRECTION_4,
                                CRockerView.ShakerDirectionMode.SHAKER_DIRECTION_ARROW_MODE,
                                rockerListener);
                    }

                }
            }
        }
        // Lines load only after all keys, and each one is handed to lineManager after scaling.
        if(!TextUtils.isEmpty(keysInfo.getLine_info())) {
            mLineInfos = GsonHelper.getGson().fromJson(keysInfo.getLine_info(), new TypeToken<List<LineConfig>>() {
            }.getType());
        }
        if(mLineInfos == null || mLineInfos.size() == 0) {
            return;
        }
        for (LineConfig lineConfig: mLineInfos) {
            // 线条的长度和位置跟着适配比例调整
            lineConfig.setLineLength(scaleToScreen(lineConfig.getLineLength()));
            lineConfig.setLineLeft(scaleToScreen(lineConfig.getLineLeft(), widthIncrement));
            lineConfig.setLineTop(scaleToScreen(lineConfig.getLineTop(), heightIncrement));
            lineManager.addLine(lineConfig);
        }
    }

    /**
     * Removes children by the indexes recorded in collectSelectedKeys. Going from the last entry
     * back removes higher indexes first, so with the ascending order that collectSelectedKeys
     * produces, the lower recorded indexes still point at the same children.
     */
    public void removeSelectedViews(List<SubKeyConfig> selectedKeys) {
        if(CommonUtils.isListEmpty(selectedKeys)) return;
        if(dragViewHelper == null) return;
        int count = selectedKeys.size();
        GSLog.info("vkvkvk selected count = " + count);
        for (int i = selectedKeys.size() - 1; i >= 0; i--) {
            dragViewHelper.removeView(dragViewHelper.getChildAt(selectedKeys.get(i).getIndex()));
        }
    }

    /**
     * Only the direction and angle listeners are stored here, and they must be set before
     * loadKeysInfo to reach the rockers.
     */
    public void setRockerListeners(CRockerView.OnDirectionChangeListener rockerListener, CRockerView.OnAngleChangeListener rockerKeyListener, CRockerView.OnCoordinateListener rockerOtherListener) {
        this.rockerListener = rockerListener;
        this.rockerKeyListener = rockerKeyListener;
    }

    public void setVirtualKeyboardCall(KeyViewCallback virtualKeyboardCall) {
        this.virtualKeyboardCall = virtualKeyboardCall;
    }

    /**
     * Shortcut that always converts the keyboard type as well.
     */
    public KeysInfo convertKeysInfo(Context context, KeyboardInfo keyboardInfo, KeysInfo keysInfo) {
        return convertKeysInfo(context, keyboardInfo, keysInfo,
                true
        );
    }

    /**
     * Maps a saved value to screen pixels as value times scaleRatio plus increment, cast to int:
     * 100 with ratio 1.5 and increment 20 gives 170. Negative values give 0. Throws while
     * scaleRatio is 0 or below, which holds until applyScreenRatio runs.
     */
    public int scaleToScreen(int orignValue, float increment) {
        if (scaleRatio <= 0){
            throw new IllegalStateException("must be init screen radio!");
        }
        if (orignValue < 0) return 0;//值为负时不需要适配，返回0
        return  (int) (orignValue * scaleRatio + increment);
    }

    /**
     * 将键盘数据转换为当前屏幕尺寸
     * @param context 上下文
     * @param keyboardInfo 键盘信息，可为null
     * @param keysInfo 原始键盘数据
     * @param landscape 为true时同时转换键盘类型
     * @return 转换后的键盘数据，无按键时为null
     */
    public KeysInfo convertKeysInfo(Context context, KeyboardInfo keyboardInfo, KeysInfo keysInfo, boolean landscape) {
        if(keysInfo == null) {
            return null;
        }
        // The ratio is set from the input's sides first. The conversion itself works on an object
        // rebuilt from keysInfo's JSON, so keysInfo's own fields are not written here.
        applyScreenRatio(keysInfo);
        KeysInfo info = JsonUtils.fromJsonOrNull(JsonUtils.toJson(keysInfo), KeysInfo.class);
        List<KeyConfig> mKeyInfos = null;
        if (!TextUtils.isEmpty(info.getKey_info())) {
            mKeyInfos = GsonHelper.getGson().fromJson(info.getKey_info(), new TypeToken<List<KeyConfig>>() {
            }.getType());
        }
        if (mKeyInfos == null || mKeyInfos.size() <= 0) return null;

        // The result records the current sides, so a later applyScreenRatio on it yields ratio 1.
        info.setWidth(maxScreenSide);
        info.setHeight(minScreenSide);

        for (KeyConfig config: mKeyInfos) {
            GSLog.info("vkvkvk config0 : " + JsonUtils.toJson(config));
            int w = config.getKeyWidth();
            int h = config.getKeyHeight();
            // On keyboard type 2, a rocker of type 105 wider than VK_ROCKER_MAX_SIZE plus 20 is
            // set to 145 dp in pixels with no scaling. Every other key has its width and height
            // scaled.
            if (info.getKeyboard_type() == 2 && config.getKeyStyle() == 1
                    && config.getRockerType() == 105){
                if (w > ConstantData.VK_ROCKER_MAX_SIZE + 20.0F){
                    w = CommonUtils.dip2px(activity, 145.0F);
                    h = CommonUtils.dip2px(activity, 145.0F);
                    config.setKeyWidth(w);
                    config.setKeyHeight(h);
                } else {
                    config.setKeyWidth(scaleToScreen(w));
                    config.setKeyHeight(scaleToScreen(h));
                }
            } else {
                config.setKeyWidth(scaleToScreen(w));
                config.setKeyHeight(scaleToScreen(h));
            }
            // Each margin of 0 or more replaces the stored position. A bottom margin overrides a
            // top one, and a right margin overrides a left one, because they are applied later. h
            // and w are the unscaled values, except in the 145 dp case. Example: ratio 1.2, right
            // margin 40 and width 100 on a 2400 long side give left 2400 - (int)(140 * 1.2) =
            // 2232.
            if (config.getKeyMarginTop() >= 0){
                config.setKeyTop(scaleToScreen(config.getKeyMarginTop()));
            }
            if (config.getKeyMarginBottom() >= 0){
                config.setKeyTop(minScreenSide - scaleToScreen(config.getKeyMarginBottom() + h));
            }
            if (config.getKeyMarginLeft() >= 0){
                config.setKeyLeft(scaleToScreen(config.getKeyMarginLeft()));
            }
            if (config.getKeyMarginRight() >= 0){
                config.setKeyLeft(maxScreenSide - scaleToScreen(config.getKeyMarginRight() + w));
            }
            GSLog.info("vkvkvk config1 : " + JsonUtils.toJson(config));
        }
        info.setKey_info(JsonUtils.toJson(mKeyInfos));
        // With landscape set, type 1 becomes 0 and types 2 and 3 become 3. The change is made on
        // the result and also on keyboardInfo when it is given, and other types are kept.
        if (landscape){
            if (info.getKeyboard_type() == 1){
                info.setKeyboard_type(0);
                if (keyboardInfo != null){
                    keyboardInfo.setKeyboard_type(0);
                }
            } else if (info.getKeyboard_type() == 2 || info.getKeyboard_type() == 3){
                info.setKeyboard_type(3);
                if (keyboardInfo != null){
                    keyboardInfo.setKeyboard_type(3);
                }
            }
        }

        GSLog.info("vkvkvk trans : " + JsonUtils.toJson(info));
        // Resetting to ratio 1 and no offsets makes later scaleToScreen calls return values
        // unchanged until applyScreenRatio runs again.
        widthIncrement = 0;
        heightIncrement = 0;
        scaleRatio = 1;
        return info;
    }
}
