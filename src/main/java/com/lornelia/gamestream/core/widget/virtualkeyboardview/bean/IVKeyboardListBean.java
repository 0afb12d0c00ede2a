package com.lornelia.gamestream.core.widget.virtualkeyboardview.bean;

/**
 * An entry of the keyboard lists. getType tells the entries apart: 1 a category, 2 an official
 * keyboard, 3 a user keyboard, 4 a special entry (word keyboard, web upload).
 */
public interface IVKeyboardListBean {
    int getType();
}
