/*
 * Hosts the panel for creating a skill circle, in two layouts: a create panel and a key-adding
 * title bar that replace each other on screen. show() records the skill mode and key count, and in
 * skill mode hands the sub-keys to the callback. Clicks on exit, add-key, return and the two save
 * buttons swap the layouts or call SkillCircleCallback, tagging page changes with numeric action
 * codes and a title that depends on skillMode. The callback should be set before show(), because
 * show() only forwards sub-keys to a callback that is already present.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.SubKeyConfig;

import java.util.List;

public class SkillCircleCreateView extends FrameLayout implements View.OnClickListener{

    private View createLayout;
    private View titleLayout;
    private SkillCircleCallback callback;

    /**
     * Chooses the page title sent with each onPageChanged(). It is cleared after exit or a
     * successful save.
     */
    private boolean skillMode;
    /**
     * Forwarded unchanged to validateSave(). Nothing in this class resets it.
     */
    private int keyCount;

    public SkillCircleCreateView(@NonNull Context context) {
        this(context, null);
    }

    public SkillCircleCreateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkillCircleCreateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dl_skillcircle_create_view, this);
        createLayout = view.findViewById(R.id.ll_create_skillcircle);
        titleLayout = view.findViewById(R.id.fl_addkey_title);
        view.findViewById(R.id.tv_skillcircle_exit).setOnClickListener(this);
        view.findViewById(R.id.tv_add_key).setOnClickListener(this);
        view.findViewById(R.id.tv_skill_save_create).setOnClickListener(this);
        view.findViewById(R.id.tv_skill_save).setOnClickListener(this);
        view.findViewById(R.id.tv_skillcircle_return).setOnClickListener(this);
    }

    /**
     * 设置技能模式和按键数，技能模式下回调子按键
     * @param skillMode
     * @param keyCount
     * @param skillSubKeys
     */
    public void show(boolean skillMode, int keyCount, List<SubKeyConfig> skillSubKeys) {
       // Only stores state and does not change visibility. showCreatePanel() does nothing unless
       // the view is already visible.
       this.skillMode = skillMode;
       this.keyCount = keyCount;
       if(skillMode && callback != null) {
           callback.onSubKeysLoaded(skillSubKeys);
       }
    }

    public void showCreatePanel() {
        if(getVisibility() != View.VISIBLE) {
            return;
        }
        titleLayout.setVisibility(GONE);
        createLayout.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Action codes are 3 for exit, 5 for add-key, 2 for save-and-create and 1 for save. The
        // title is the skill page entry when skillMode is set, and the edit page entry otherwise.
        if(id == R.id.tv_skillcircle_exit) {
            if(callback != null) {
                callback.onExit(skillMode);
                callback.onPageChanged(3, skillMode ? getResources().getString(R.string.dl_keyboard_skill_edit_page_entry) : getResources().getString(R.string.dl_keyboard_edit_page_entry));
            }
            resetSkillMode();
        } else if(id == R.id.tv_add_key) {
            if(callback != null) {
                callback.onKeyPanelToggled(true);
                callback.onPageChanged(5, skillMode ? getResources().getString(R.string.dl_keyboard_skill_edit_page_entry) : getResources().getString(R.string.dl_keyboard_edit_page_entry));
            }
            // Add-key hides the create panel and shows the title bar. The return button reverses
            // this.
            createLayout.setVisibility(GONE);
            titleLayout.setVisibility(VISIBLE);
        } else if(id == R.id.tv_skill_save_create) {
            if(callback != null) {
                // The first argument true marks save-and-create. skillMode is cleared only when
                // the callback accepts the save, so a refused save keeps the current mode.
                if(callback.validateSave(true, skillMode, keyCount)) {
                    callback.onPageChanged(2, skillMode ? getResources().getString(R.string.dl_keyboard_skill_edit_page_entry) : getResources().getString(R.string.dl_keyboard_edit_page_entry));
                    resetSkillMode();
                }
            }
        } else if(id == R.id.tv_skill_save) {
            if(callback != null) {
                // false marks a plain save. As with save-and-create, the mode is reset only on
                // success.
                if(callback.validateSave(false, skillMode, keyCount)) {
                    callback.onPageChanged(1, skillMode ? getResources().getString(R.string.dl_keyboard_skill_edit_page_entry) : getResources().getString(R.string.dl_keyboard_edit_page_entry));
                    resetSkillMode();
                }
            }
        } else if(id == R.id.tv_skillcircle_return) {
            // Tells the callback to hide the key panel, then restores the create panel.
            if(callback != null) {
                callback.onKeyPanelToggled(false);
            }
            titleLayout.setVisibility(GONE);
            createLayout.setVisibility(VISIBLE);
        }
    }

    private void resetSkillMode() {
        // Only skillMode is cleared; keyCount keeps its last value until the next show().
        skillMode = false;
    }

    public void setOnSkillCircleCallback(SkillCircleCallback callback){
        this.callback = callback;
    }

    /**
     * Callback through which the panel reports page changes, skill sub-keys, exit, save validation
     * and key panel visibility.
     */
    public interface SkillCircleCallback {
        /**
         * 页面状态改变时调用，比如保存、返回、触发创建技能摇杆
         * @param action 行为
         */
        void onPageChanged(int action, String pageTitle);

        /**
         * 加载技能子按键后调用
         * @param subkeys 子按键
         */
        void onSubKeysLoaded(List<SubKeyConfig> subkeys);

        /**
         * 进入技能或普通模式退出。
         */
        void onExit(boolean skillMode);

        /**
         * 校验保存
         * @param skillMode
         * @param keyCount
         * @return true 保存成功
         *
         * false 保存失败
         */
        boolean validateSave(boolean createNew, boolean skillMode, int keyCount);

        /**
         * 触发按键面板的显示状态变更
         * @param show 是否显示，true显示false不显示
         */
        void onKeyPanelToggled(boolean show);
    }
}
