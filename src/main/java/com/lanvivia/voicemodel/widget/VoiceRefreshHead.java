package com.lanvivia.voicemodel.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.b.g_2;
import com.scwang.smartrefresh.layout.b.i_2;
import com.scwang.smartrefresh.layout.b.j_2;
import com.scwang.smartrefresh.layout.c.b_2;
import com.scwang.smartrefresh.layout.c.c_2;

/**
 * Description: 刷新头部（空实现）
 */
public class VoiceRefreshHead extends FrameLayout implements g_2 {
    public VoiceRefreshHead(@NonNull Context context) {
        super(context);
    }

    public VoiceRefreshHead(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceRefreshHead(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    public View getView() {
        return null;
    }

    @NonNull
    @Override
    public c_2 getSpinnerStyle() {
        return null;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void a(float frac, int scrollY, int heightDiff) {

    }

    @Override
    public void a(boolean aBoolean, float frac, int scrollY, int heightDiff, int maxDragY) {

    }

    @Override
    public void b(@NonNull j_2 refreshLayout, int scrollY, int heightDiff) {

    }

    @Override
    public void a(@NonNull j_2 refreshLayout, int scrollY, int heightDiff) {

    }

    @Override
    public void a(@NonNull i_2 kernel, int scrollY, int heightDiff) {

    }

    @Override
    public int a(@NonNull j_2 refreshLayout, boolean success) {
        return 0;
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public void a(@NonNull j_2 refreshLayout, @NonNull b_2 oldState, @NonNull b_2 newState) {

    }
}
