package com.lanvivia.voicemodel.component;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Puts a screen's root fragment into its container. After a restore (savedInstanceState set)
 * the fragment manager has brought the fragment back already, so nothing is added twice.
 */
public class FragNavController {
    private final FragmentManager fragmentManager;
    @IdRes
    private final int containerId;
    private Fragment current;

    public FragNavController(@Nullable Bundle savedInstanceState, FragmentManager fragmentManager,
                             @IdRes int containerId, Fragment rootFragment) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction()
                    .add(containerId, rootFragment, rootFragment.getClass().getName())
                    .commitAllowingStateLoss();
            current = rootFragment;
        } else {
            current = fragmentManager.findFragmentById(containerId);
        }
    }

    public Fragment getCurrentFrag() {
        return current;
    }
}
