package com.lornelia.cloud.components;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Shows one of a fixed number of root fragments in a container: each is created by the provider
 * the first time its index is shown, then hidden and shown again. The shown index survives a
 * restore through onSaveInstanceState.
 */
public class FragmentSwitcher {

    public interface RootFragmentProvider {
        Fragment getRootFragment(int index);
    }

    private static final String KEY_CURRENT_INDEX = "fragment_switcher_current_index";
    private static final String TAG_PREFIX = "fragment_switcher_";

    private final FragmentManager fragmentManager;
    private final int containerId;
    private final RootFragmentProvider provider;
    private final Fragment[] fragments;
    private int currentIndex = -1;

    public FragmentSwitcher(Bundle savedInstanceState, FragmentManager fragmentManager, int containerId,
                            RootFragmentProvider provider, int count, int initialIndex) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.provider = provider;
        this.fragments = new Fragment[count];
        int index = initialIndex;
        if (savedInstanceState != null) {
            // Fragments the system restored are taken back instead of being created again.
            for (int i = 0; i < count; i++) {
                fragments[i] = fragmentManager.findFragmentByTag(TAG_PREFIX + i);
            }
            index = savedInstanceState.getInt(KEY_CURRENT_INDEX, initialIndex);
        }
        switchTab(index);
    }

    public void switchTab(int index) {
        if (index < 0 || index >= fragments.length) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i != index && fragments[i] != null && fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
                fragments[i].setUserVisibleHint(false);
            }
        }
        Fragment target = fragments[index];
        if (target == null) {
            target = provider.getRootFragment(index);
            fragments[index] = target;
        }
        if (target != null) {
            // As a pager does, the shown page is told it is visible (RootFragment.setUserVisibleCompat).
            target.setUserVisibleHint(true);
            if (target.isAdded()) {
                transaction.show(target);
            } else {
                transaction.add(containerId, target, TAG_PREFIX + index);
            }
        }
        transaction.commitNowAllowingStateLoss();
        currentIndex = index;
    }

    public void switchTo(int index) {
        switchTab(index);
    }

    public void switchFragment(int index) {
        switchTab(index);
    }

    public void showFragment(int index) {
        switchTab(index);
    }

    public void showPage(int index) {
        switchTab(index);
    }

    public Fragment getCurrentFragment() {
        return currentIndex < 0 ? null : fragments[currentIndex];
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putInt(KEY_CURRENT_INDEX, currentIndex);
        }
    }
}
