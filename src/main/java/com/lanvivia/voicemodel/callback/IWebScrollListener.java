/*
 * Single callback carrying the current vertical scroll offset as an int.
 */
package com.lanvivia.voicemodel.callback;

/**
 * 通知父布局滚动条滚动了
 */
public interface IWebScrollListener {
    void onScrollChanged(int scrollY);  //  当前纵向滚动距离

}
