/*
 * Turns a fragment's lifecycle and visibility callbacks into calls on its ImmersionOwner. The
 * fragment forwards each callback here. Flags record whether the activity is created and whether
 * each lazy hook has run, so onLazyBeforeView and onLazyAfterView fire at most once per delegate,
 * while initImmersionBar, onVisible and onInvisible can repeat. Visibility is judged by the
 * fragment's own user-visible hint, read through whichever Fragment class it is.
 */
package com.lornelia.dlbaselib.immersionbar;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Tracks the visibility of an {@link ImmersionOwner} fragment from its lifecycle callbacks and
 * tells it when to set the status bar: when it is resumed while visible, shown again after
 * hiding, or made the visible page of a pager.
 */
public class ImmersionDelegate {

    /** An androidx or a support-library fragment. */
    private final Object mFragment;
    /**
     * The same object as mFragment, cast to the owner interface in the constructor.
     */
    private final ImmersionOwner mOwner;
    /**
     * Set by onActivityCreated and cleared by onDestroy; until it is set, a hint change can only
     * run onLazyBeforeView.
     */
    private boolean mIsActivityCreated;
    /**
     * Each lazy flag is set once its hook has run and is never cleared, so each hook fires at most
     * once.
     */
    private boolean mIsLazyAfterView;
    private boolean mIsLazyBeforeView;

    public ImmersionDelegate(Object fragment) {
        // Either fragment class is accepted, but it must also implement ImmersionOwner or the cast
        // below would fail.
        if (!(fragment instanceof Fragment || fragment instanceof android.support.v4.app.Fragment)
                || !(fragment instanceof ImmersionOwner)) {
            throw new IllegalArgumentException("The fragment must be a Fragment that implements ImmersionOwner");
        }
        this.mFragment = fragment;
        this.mOwner = (ImmersionOwner) fragment;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Decides on the hint the fragment reports at this moment.
        if (getUserVisibleHint()) {
            if (!mIsLazyBeforeView) {
                mOwner.onLazyBeforeView();
                mIsLazyBeforeView = true;
            }
            if (mIsActivityCreated && getUserVisibleHint()) {
                if (mOwner.immersionBarEnabled()) {
                    mOwner.initImmersionBar();
                }
                if (!mIsLazyAfterView) {
                    mOwner.onLazyAfterView();
                    mIsLazyAfterView = true;
                }
                mOwner.onVisible();
            }
        } else if (mIsActivityCreated) {
            // Made invisible after the activity was created, so the owner is told it is no longer
            // seen.
            mOwner.onInvisible();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        // A fragment visible at creation gets onLazyBeforeView here, before its views exist, and a
        // later hint change then skips it.
        if (getUserVisibleHint() && !mIsLazyBeforeView) {
            mOwner.onLazyBeforeView();
            mIsLazyBeforeView = true;
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        mIsActivityCreated = true;
        // The bar is set before onLazyAfterView, in the same order setUserVisibleHint uses.
        if (getUserVisibleHint()) {
            if (mOwner.immersionBarEnabled()) {
                mOwner.initImmersionBar();
            }
            if (!mIsLazyAfterView) {
                mOwner.onLazyAfterView();
                mIsLazyAfterView = true;
            }
        }
    }

    public void onResume() {
        if (getUserVisibleHint()) {
            if (mOwner.immersionBarEnabled()) {
                mOwner.initImmersionBar();
            }
            // Unlike the lazy hooks, this repeats on every resume while visible.
            mOwner.onVisible();
        }
    }

    public void onPause() {
        // Sent on every pause, whether or not the fragment was visible.
        mOwner.onInvisible();
    }

    public void onDestroy() {
        // The lazy flags stay set, so a fragment whose activity is created again does not rerun
        // the lazy hooks.
        mIsActivityCreated = false;
    }

    public void onHiddenChanged(boolean hidden) {
        // Hiding is mapped onto the user-visible hint, so a hidden fragment fails the visibility
        // checks above.
        setFragmentUserVisibleHint(!hidden);
    }

    /** A rotation may change the bar sizes, so the bar is set again while visible. */
    public void onConfigurationChanged(Configuration newConfig) {
        if (getUserVisibleHint() && mOwner.immersionBarEnabled()) {
            mOwner.initImmersionBar();
        }
    }

    private boolean getUserVisibleHint() {
        return mFragment instanceof Fragment ? ((Fragment) mFragment).getUserVisibleHint()
                : ((android.support.v4.app.Fragment) mFragment).getUserVisibleHint();
    }

    private void setFragmentUserVisibleHint(boolean isVisibleToUser) {
        if (mFragment instanceof Fragment) {
            ((Fragment) mFragment).setUserVisibleHint(isVisibleToUser);
        } else {
            ((android.support.v4.app.Fragment) mFragment).setUserVisibleHint(isVisibleToUser);
        }
    }
}
