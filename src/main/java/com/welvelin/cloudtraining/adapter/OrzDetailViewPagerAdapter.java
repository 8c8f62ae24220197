/*
 * Supplies the four pages of an organization detail pager, with the page count and titles taken
 * from the caller's title list. getItem maps each position to a new fragment. The first three
 * pages get the organization id under "orzId". The synopsis page gets the whole Organization
 * object under "orz".
 */
package com.welvelin.cloudtraining.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welvelin.cloudtraining.bean.Organization;
import com.welvelin.cloudtraining.fragment.BaseFragment;
import com.welvelin.cloudtraining.fragment.orzdetail.CourseViewFragment;
import com.welvelin.cloudtraining.fragment.orzdetail.ExamViewFragment;
import com.welvelin.cloudtraining.fragment.orzdetail.SynopsisViewFragment;
import com.welvelin.cloudtraining.fragment.orzdetail.TeacherViewFragment;

import java.util.List;

public class OrzDetailViewPagerAdapter extends FragmentPagerAdapter {
    private List<String> mTitleList;
    private Organization orz;

    /**
     * The title list is kept by reference, so its size when the pager asks decides how many pages
     * exist. Its order must match the position mapping in getItem.
     */
    public OrzDetailViewPagerAdapter(FragmentManager fm, List<String> mTitleList, Organization orz) {
        super(fm);
        this.mTitleList = mTitleList;
        this.orz = orz;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment baseFragment = null;
        Bundle bundle = new Bundle();
        // The mapping is fixed. For example, position 2 builds a TeacherViewFragment whose
        // arguments hold orzId = orz.getOrgid(). Position 3 instead stores the Organization itself
        // as a Serializable.
        switch (position) {
            case 0:
                baseFragment = new CourseViewFragment();
                bundle.putString("orzId", orz.getOrgid());
                break;
            case 1:
                baseFragment = new ExamViewFragment();
                bundle.putString("orzId", orz.getOrgid());
                break;
            case 2:
                baseFragment = new TeacherViewFragment();
                bundle.putString("orzId", orz.getOrgid());
                break;
            case 3:
                baseFragment = new SynopsisViewFragment();
                bundle.putSerializable("orz", orz);
                break;
        }
        if (baseFragment != null) {
            baseFragment.setArguments(bundle);
        }
        return baseFragment;
    }

    @Override
    public int getCount() {
        return mTitleList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position);
    }
}
