package com.lornelia.cloud.mode.callback;

import java.util.List;

/**
 * Result of loading ads: a single ad object, a list of ads, or an error message.
 */
public interface AdListener {

    void onObject(Object ad);

    void onList(List ad);

    void onError(String msg);
}
