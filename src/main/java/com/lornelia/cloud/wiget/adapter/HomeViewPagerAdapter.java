/*
 * Supplies the four fixed home tabs to a fragment pager: positions 0 to 3 map to the home, cloud
 * PC, found and mine fragments. Each fragment is created on its first request and kept in a field,
 * so later getItem calls for the same position return that instance instead of building another
 * one.
 */
package com.lornelia.cloud.wiget.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lornelia.cloud.fragment.CloudPcFragment;
import com.lornelia.cloud.fragment.FoundFragment;
import com.lornelia.cloud.fragment.HomeFragment;
import com.lornelia.cloud.fragment.MineFragment;
import com.fennevia.basemvp.BaseFragment;

public class HomeViewPagerAdapter extends FragmentPagerAdapter {

	private HomeFragment         homeFragment;
	private CloudPcFragment      cloudPcFragment;
	private FoundFragment        foundFragment;
	private MineFragment         mineFragment;

	public HomeViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}


	@Override
	public int getCount(){
		return 4;
	}

	@Override
	public Fragment getItem(int position) {
		// A position outside 0 to 3 falls through the switch and returns null.
		BaseFragment fragment = null;
		switch (position) {
			case 0:
				if (homeFragment == null){
					homeFragment = new HomeFragment();
				}
				fragment = homeFragment;
				break;
			case 1:
				if (cloudPcFragment == null){
					cloudPcFragment = new CloudPcFragment();
				}
				fragment = cloudPcFragment;
				break;
			case 2:
				if (foundFragment == null){
					foundFragment = new FoundFragment();
				}
				fragment = foundFragment;
				break;
			case 3:
				if (mineFragment == null){
					mineFragment = new MineFragment();
				}
				fragment = mineFragment;
				break;
		}
		return fragment;
	}

}
