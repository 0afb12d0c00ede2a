/*
 * ViewPager adapter whose page count is the size of its own copy of the titles list. Pages come on
 * demand from a FragmentProvider and are cached by position in a SparseArray. notifyDataSetChanged
 * empties that cache, and getItemPosition always reports POSITION_NONE, so the pager destroys and
 * rebuilds every page. instantiateItem then swaps any fragment the FragmentManager hands back for
 * the one from the cache or the provider, so that the pages follow the current provider.
 */
package com.lornelia.cloud.core.base;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.lornelia.cloud.util.ListUtils;
import java.util.ArrayList;
import java.util.List;

public class BaseFragmentAdapter extends FragmentPagerAdapter {

    private final FragmentManager fragmentManager;
    private final SparseArray<Fragment> fragments;
    private final FragmentProvider provider;
    private final List<String> titles;

    public BaseFragmentAdapter(@NonNull FragmentManager fm, List<String> titles, FragmentProvider provider) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = new SparseArray<>();
        this.provider = provider;
        this.titles = new ArrayList<>();
        // The list passed in is copied, so later changes by the caller do not reach the adapter; a
        // null list gives zero pages.
        this.titles.addAll(titles == null ? new ArrayList<>() : titles);
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(titles) ? 0 : titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Example: on a first call for position 2, the cache misses, provider.getFragment(2)
        // builds the page, and it is stored under key 2 for later calls.
        Fragment fragment = getCachedFragment(position);
        if (fragment == null) {
            fragment = provider.getFragment(position);
            fragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ListUtils.isEmpty(titles) ? null : titles.get(position);
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // super may hand back a fragment the FragmentManager still holds under this position's
        // tag, for instance after the cache was cleared or after a restore.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        String tag = fragment.getTag();
        // A fragment that matches the cached instance is already current and is returned
        // unchanged.
        if (fragment == getCachedFragment(position)) {
            return fragment;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.remove(fragment);
        // getItem fills the cache from the provider when needed, and the new fragment takes over
        // the old tag, so the next lookup for this position finds it.
        fragment = getItem(position);
        ft.add(container.getId(), fragment, tag);
        ft.attach(fragment);
        ft.commitAllowingStateLoss();
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void notifyDataSetChanged() {
        if (fragments != null) {
            fragments.clear();
        }
        super.notifyDataSetChanged();
    }

    public Fragment getCachedFragment(int position) {
        if (fragments.indexOfKey(position) >= 0) {
            return fragments.get(position);
        }
        return null;
    }

    public void addTitle(String title) {
        this.titles.add(title);
        notifyDataSetChanged();
    }

    public void removeTitle(int position) {
        // Positions at or beyond the end are ignored, and the pager is not refreshed.
        if (titles.size() > position) {
            titles.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike addTitle and removeTitle, this does not call notifyDataSetChanged; the pager picks up
     * the new titles only after that is called.
     */
    public void setTitles(List<String> titles) {
        this.titles.clear();
        this.titles.addAll(titles == null ? new ArrayList<>() : titles);
    }

    public interface FragmentProvider {
        Fragment getFragment(int position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager treat every page as changed on each notifyDataSetChanged,
        // which pairs with the cache clearing above.
        return PagerAdapter.POSITION_NONE;
    }
}
