/*
 * Passes its view and presenter type parameters straight to BaseFragment, where the presenter is
 * bound to a view of type V.
 */
package com.lornelia.cloud.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.fennevia.basemvp.BaseFragment;
import com.fennevia.basemvp.BasePresenter;
import com.fennevia.basemvp.BaseView;

public class BFragment<V extends BaseView, P extends BasePresenter<V>> extends BaseFragment<V, P> {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Only delegates, so fragment creation behaves exactly as in BaseFragment.
        super.onCreate(savedInstanceState);
    }
}
