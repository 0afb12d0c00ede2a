package com.lornelia.cloud.launch;

import android.view.View;

/**
 * 子列表点击监听
 *
 *
 */
public interface ChildClickListener {
    /**
     * 点击回调
     *
     * @param view       点击的view
     * @param groupPosition  分组位置
     * @param childPosition  子列表位置
     */
    void onChildClick(View view, int groupPosition, int childPosition);
}
