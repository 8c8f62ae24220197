/*
 * Supplies one fragment page per title in the list given to the constructor. Each page is a new
 * MyExamListFragment whose "type" argument is its position as text, so page 0 gets "0".
 */
package com.welvelin.cloudtraining.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welvelin.cloudtraining.fragment.BaseFragment;
import com.welvelin.cloudtraining.fragment.MyExamListFragment;

import java.util.List;

public class MyExamListVPAdapter extends FragmentPagerAdapter {

	private List<String> mTitleList;

	public MyExamListVPAdapter(FragmentManager fm,
			List<String> mTileList){
		super(fm);
		this.mTitleList = mTileList;
	}

	@Override
	public BaseFragment getItem(int position) {
		BaseFragment baseFragment = new MyExamListFragment();
		Bundle bundle = new Bundle();
		// The position is stored as a String, so the reading fragment must fetch it with the
		// string getter.
		bundle.putString("type", String.valueOf(position));
		baseFragment.setArguments(bundle);
		return baseFragment;
	}

	@Override
	public int getCount() {
		// The page count and titles share one list, so every page gets a title.
		return mTitleList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mTitleList.get(position);
	}

}
