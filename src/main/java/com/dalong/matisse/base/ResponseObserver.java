package com.dalong.matisse.base;

import android.content.Context;

/** A view that shows the answers its presenter gets: it gives the presenter a context and shows messages. */
public interface ResponseObserver {

    Context getContext();

    void showToast(String message);
}
