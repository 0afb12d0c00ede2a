/*
 * Fragment base that holds back visibility-hint callbacks until onActivityCreated.
 * setUserVisibleHint may arrive before that point, so the hint is stored and replayed once to
 * setUserVisibleCompat; after initialisation, each hint goes straight to that hook.
 */
package com.lornelia.cloud.core.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class BaseLazyLoadFragment extends Fragment {

    private boolean mAlreadyInit;
    private boolean mNeedPendingUserVisibileHint;
    private boolean mLastUserVisibileHint;

    /**
     * Does nothing when the host is not a BaseAppCompatActivity, or when there is no host.
     */
    protected void hideKeybaord() {
        if (getActivity() instanceof BaseAppCompatActivity) {
            ((BaseAppCompatActivity) getActivity()).hideKeyBoard();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!mAlreadyInit) {
            mNeedPendingUserVisibileHint = true;
            // Only the latest hint is kept; for example, true and then false before init replays
            // just false.
            mLastUserVisibileHint = isVisibleToUser;
            return;
        }
        setUserVisibleCompat(isVisibleToUser);
    }

    /**
     * An empty hook for subclasses, called only once the fragment's activity has been created.
     */
    protected void setUserVisibleCompat(boolean isVisibleToUser) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAlreadyInit = true;
        // Replays the last hint stored before initialisation. The flag is cleared once the
        // hint has been replayed.
        if(mNeedPendingUserVisibileHint) {
            mNeedPendingUserVisibileHint = false;
            setUserVisibleCompat(mLastUserVisibileHint);
        }
    }

}
