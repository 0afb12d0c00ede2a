package com.dalong.matisse.listener;

import com.dalong.matisse.internal.model.Image;

import java.util.List;

/**
 * Receives the images picked in one round of the picker (only the newly picked ones).
 */
public interface OnSelectedListener {
    void onSelected(List<? extends Image> list);
}
