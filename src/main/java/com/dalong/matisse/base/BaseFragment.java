package com.dalong.matisse.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.lornelia.cloud.util.GenericUtil;

/**
 * Fragment bound to a presenter: onCreate creates the presenter named by the second type argument
 * and attaches the fragment as its view; onDestroy detaches it. The fragment answers the
 * presenter's messages with toasts.
 */
public abstract class BaseFragment<V extends ResponseObserver, P extends BasePresenter<V>> extends Fragment implements ResponseObserver {
    protected P mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = GenericUtil.newInstance(this, 1);
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
    }

    @Override
    public void showToast(String message) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /** dp to pixels on this screen. */
    public int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Fragments re-run their failed work here; called with the new network type when the network
     * comes back (fragments that register as a NetworkListener), as the activities' base does.
     */
    public void onRetry(int code) {
    }

    public void onNetworkChange(int netType) {
        if (netType != -1) {
            onRetry(netType);
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
