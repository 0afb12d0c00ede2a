package com.lornelia.cloud.app.home.event;

/**
 * 空占位类
 */
public class MarkerEvent {
}
