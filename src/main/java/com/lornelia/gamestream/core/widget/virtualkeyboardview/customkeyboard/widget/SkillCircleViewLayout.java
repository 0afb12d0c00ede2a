/*
 * Stacks a SkillCircleView and a SkillCircleViewCenter in one FrameLayout and keeps them in step.
 * Chainable setters pass size, number and label to both views, and pass configs, key view and
 * state to the wheel. The wheel's pressed callback switches the center's pressed image. EventBus
 * events handled on the main thread switch between normal, edit and hidden states when editing
 * starts or stops or when a skill circle is created.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lornelia.base.util.eventbus.org.greenrobot.EventBus;
import com.lornelia.base.util.eventbus.org.greenrobot.Subscribe;
import com.lornelia.base.util.eventbus.org.greenrobot.ThreadMode;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.widget.network.EditStateEvent;
import com.lornelia.gamestream.core.widget.network.SkillCircleCreateEvent;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.SubKeyConfig;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.KeyView;

import java.util.List;

public class SkillCircleViewLayout extends FrameLayout {

    private SkillCircleView skillView; // 圆形View
    private SkillCircleViewCenter centerView; // 中心圆形/控制肘

    private SkillCircleView.OnPressedListener pressedListener; // 长按/松开按键

    public SkillCircleViewLayout(@NonNull Context context) {
        this(context, null);
    }

    public SkillCircleViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkillCircleViewLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * isBg is passed through unchanged; for the center view, true only skips its invalidate.
     */
    public SkillCircleViewLayout setSize(float size, boolean isBg) {
        if (skillView != null) {
            skillView.setSize(size, isBg);
        }
        if (centerView != null) {
            centerView.setSize(size, isBg);
        }
        return this;
    }

    public SkillCircleViewLayout setSkillNumber(int skillNumber) {
        if (skillView != null) {
            skillView.setSkillNumber(skillNumber);
        }
        if (centerView != null) {
            centerView.setSkillNumber(skillNumber);
        }
        return this;
    }

    public SkillCircleViewLayout setLabel(String label) {
        if (skillView != null) {
            skillView.setLabel(label);
        }
        if (centerView != null) {
            centerView.setLabel(label);
        }
        return this;
    }

    public SkillCircleViewLayout setSubKeyConfigs(List<SubKeyConfig> subKeyConfigs) {
        if (skillView != null) {
            skillView.setSubKeyConfigs(subKeyConfigs);
        }
        return this;
    }

    public SkillCircleViewLayout setKeyView(KeyView mKey) {
        if (skillView != null) {
            skillView.setKeyView(mKey);
        }
        return this;
    }

    /**
     * The center view keeps no state of its own: it becomes GONE for STATE_HIDE and VISIBLE for
     * any other state.
     */
    public SkillCircleViewLayout setState(int state) {
        if (skillView != null) {
            skillView.setState(state);
        }
        if (centerView != null) {
            centerView.setVisibility(state == SkillCircleView.STATE_HIDE ? GONE : VISIBLE);
        }
        return this;
    }

    /**
     * Falls back to index 1, and to a null list below, when the wheel view is absent.
     */
    public int getSkillIndex() {
        return skillView != null ? skillView.getSkillIndex() : 1;
    }

    public List<SubKeyConfig> getSubKeyConfigs() {
        return skillView != null ? skillView.getSubKeyConfigs() : null;
    }

    private void initViews(Context context) {
        // Registered at construction and again on each attach; onDetachedFromWindow unregisters it.
        EventBus.getDefault().register(this);
        skillView = new SkillCircleView(context);
        centerView = new SkillCircleViewCenter(context);
        addView(skillView);
        // The center is added second, so FrameLayout draws it on top of the wheel.
        addView(centerView);

        pressedListener = new SkillCircleView.OnPressedListener() {
            @Override
            public void onPressed(boolean pressed) {
                if (centerView != null) {
                    centerView.setIsPressed(pressed);
                }
            }
        };
        skillView.setOnPressedListener(pressedListener);
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void keyboardEditState(EditStateEvent event){
        GSLog.info("vkvkvk state = " + event.isEditing());
        // Editing maps to STATE_EDIT and anything else to STATE_NORMAL; leaving edit mode also
        // closes the wheel before it is redrawn.
        setState(event.isEditing() ? SkillCircleView.STATE_EDIT : SkillCircleView.STATE_NORMAL);
        if(!event.isEditing()){
            setSkillOpen(false);
        }
        if (skillView != null) {
            skillView.invalidate();
        }
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void skillCircleCreate(SkillCircleCreateEvent event){
        // A created circle sets STATE_HIDE, which also makes the center GONE; otherwise both views
        // go back to edit state.
        if(event.isCreated()){
            setState(SkillCircleView.STATE_HIDE);
        }else{
            setState(SkillCircleView.STATE_EDIT);
        }
        if (skillView != null) {
            skillView.invalidate();
        }
    }

    public void setSkillOpen(boolean open){
        if (skillView != null) {
            skillView.setSkillOpen(open);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check prevents a second registration after the constructor's, because EventBus
        // throws when an already registered subscriber registers again; a view detached and then
        // reattached registers here anew.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detach no events reach this view until it is attached again.
        EventBus.getDefault().unregister(this);
    }


}
