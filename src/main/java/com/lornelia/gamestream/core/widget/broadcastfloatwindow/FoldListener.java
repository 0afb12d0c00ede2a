/*
 * Callbacks fired when the floating window collapses to its bar or expands to its full panel.
 */
package com.lornelia.gamestream.core.widget.broadcastfloatwindow;

/**
 * 展开状态改变监听器
 */

public interface FoldListener {

    void onCollapse();//收缩

    void onExpand();//展开

}
