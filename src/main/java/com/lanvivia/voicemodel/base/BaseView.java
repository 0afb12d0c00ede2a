package com.lanvivia.voicemodel.base;

/**
 * What presenters and CommonSubscriber drive on a screen: loading/progress, the page states
 * (content, empty, error, no network) and errors from the server.
 */
public interface BaseView {

    void showProgress();

    void stopProgress();

    void initRequest();

    int getPage();

    void finishLoading();

    void handleError(String code, String message);

    void stateLoading();

    void stateError();

    void stateEmpty();

    boolean isEmptyState();

    void stateShowContent();

    void showNoNetView();

    boolean isNoNetState();

    void close();

    void finishAct();
}
