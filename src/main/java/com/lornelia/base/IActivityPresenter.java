package com.lornelia.base;

import android.os.Bundle;

/**
 * The presenter of a streaming screen, driven by the screen's lifecycle: each callback is
 * forwarded from the activity's callback of the same name, and releaseResouse frees what the
 * presenter holds before the screen goes away.
 */
public interface IActivityPresenter {

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onPause();

    void onStop();

    void onDestory();

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void releaseResouse();
}
