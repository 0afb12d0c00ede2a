/*
 * Wraps a single public boolean result, which is false unless something sets it.
 */
package com.lanvivia.voicemodel.model;

/**
 * 是否在白名单中
 */

public class WhiteListModel {
    public boolean result;
}
