/*
 * Builds the four tabs of an organisation's detail screen as pages in a fragment pager, with one
 * title per page taken from the given list. Pages 0 to 2 are the course, exam and teacher views,
 * and each receives only the organisation id. Page 3 is the synopsis view, which receives the
 * whole Organization.
 */
package com.welvelin.cloudtraining.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welvelin.cloudtraining.bean.Organization;
import com.welvelin.cloudtraining.fragment.BaseFragment;
import com.welvelin.cloudtraining.fragment.orzdetail.CourseViewFragment;
import com.welvelin.cloudtraining.fragment.orzdetail.ExamViewFragment;
import com.welvelin.cloudtraining.fragment.orzdetail.SynopsisViewFragment;
import com.welvelin.cloudtraining.fragment.orzdetail.TeacherViewFragment;

import java.util.List;

public class OrzDeailTabAdapter extends FragmentPagerAdapter {

	private List<String> mTitleList;
	private Organization orz;

	public OrzDeailTabAdapter(FragmentManager fm,
			List<String> mTileList,Organization orz){
		super(fm);
		this.mTitleList = mTileList;
		this.orz = orz;
	}

	@Override
	public BaseFragment getItem(int position) {
		BaseFragment baseFragment = null;
		Bundle bundle = new Bundle();
		// Every position except 3 passes orz.getOrgid() under "orzId", while position 3 stores the
		// Organization object itself under "orz". orz must not be null for positions 0 to 3.
		switch (position) {
		case 0:
			baseFragment = new CourseViewFragment();
			bundle.putString("orzId",orz.getOrgid());
			break;
		case 1:
			baseFragment = new ExamViewFragment();
			bundle.putString("orzId",orz.getOrgid());
			break;
		case 2:
			baseFragment = new TeacherViewFragment();
			bundle.putString("orzId",orz.getOrgid());
			break;
		case 3:
			baseFragment = new SynopsisViewFragment();
			bundle.putSerializable("orz",orz);
			break;
		// Any position outside 0 to 3 returns null and no arguments are set.
		default:
			break;
		}
		if (baseFragment != null) {
			baseFragment.setArguments(bundle);
		}
		return baseFragment;
	}

	@Override
	public int getCount() {
		// The page count comes from the title list, so it should hold at most four titles to match
		// the cases above.
		return mTitleList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mTitleList.get(position);
	}

}
