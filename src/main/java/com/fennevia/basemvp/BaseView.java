package com.fennevia.basemvp;

/**
 * View of a screen with no contract of its own (e.g. WebViewActivity); BFragment bounds its view
 * type by it.
 */
public interface BaseView extends IBaseView {
}
