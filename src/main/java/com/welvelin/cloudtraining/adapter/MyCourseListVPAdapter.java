/*
 * Supplies one fragment page per title in the list given to the constructor. Each page is a new
 * MyCourseListFragment whose "type" argument is its position as text, so page 2 gets "2".
 */
package com.welvelin.cloudtraining.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welvelin.cloudtraining.fragment.BaseFragment;
import com.welvelin.cloudtraining.fragment.MyCourseListFragment;

import java.util.List;

public class MyCourseListVPAdapter extends FragmentPagerAdapter {

	private List<String> mTitleList;

	public MyCourseListVPAdapter(FragmentManager fm,
			List<String> mTileList){
		super(fm);
		this.mTitleList = mTileList;
	}

	@Override
	public BaseFragment getItem(int position) {
		BaseFragment baseFragment = new MyCourseListFragment();
		Bundle bundle = new Bundle();
		// The position is stored as a String, not an int, so the fragment must read this key as a
		// string.
		bundle.putString("type", String.valueOf(position));
		baseFragment.setArguments(bundle);
		return baseFragment;
	}

	@Override
	public int getCount() {
		// The page count and the tab titles both come from the same list, so every page has a
		// title.
		return mTitleList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mTitleList.get(position);
	}

}
