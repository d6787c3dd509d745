/*
 * Shows seven record categories as tabs, with a RecordListFragment2 on each page. The fragment
 * list and the title list are filled in the same order, and the pager adapter reads both by the
 * same index, so page i is fragment i under title i. Adding a category means adding it to both
 * lists at the same position. setupWithViewPager builds the tabs from getPageTitle.
 */
package cn.com.pelberio.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.com.pelberio.R;

import com.google.android.material.tabs.TabLayout;

import app.chart.record.RecordListFragment2;
import app.ui.base.BaseBarActivity;

import java.util.ArrayList;
import java.util.List;

public class RecordLifeActivity extends BaseBarActivity {

    private List<String> titles;

    private List<Fragment> fragments;

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        setTitle(getString(R.string.main_user_life_record));
        titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.record_life_food));
        titles.add(getResources().getString(R.string.record_life_medicine));
        titles.add(getResources().getString(R.string.record_life_sport));
        titles.add(getResources().getString(R.string.record_life_blood_pressure));
        titles.add(getResources().getString(R.string.record_life_report));
        titles.add(getResources().getString(R.string.record_life_body));
        titles.add(getResources().getString(R.string.record_life_sugar));

        // The argument runs from 0 to 6 in the same order as the titles, so it equals the page
        // index.
        RecordListFragment2 foodFragment = RecordListFragment2.newInstance(0);
        RecordListFragment2 medicineFragment = RecordListFragment2.newInstance(1);
        RecordListFragment2 sportFragment = RecordListFragment2.newInstance(2);
        RecordListFragment2 bloodPressureFragment = RecordListFragment2.newInstance(3);
        RecordListFragment2 reportFragment = RecordListFragment2.newInstance(4);
        RecordListFragment2 bodyFragment = RecordListFragment2.newInstance(5);
        RecordListFragment2 sugarFragment = RecordListFragment2.newInstance(6);

        fragments = new ArrayList<>();

        fragments.add(foodFragment);
        fragments.add(medicineFragment);
        fragments.add(sportFragment);
        fragments.add(bloodPressureFragment);
        fragments.add(reportFragment);
        fragments.add(bodyFragment);
        fragments.add(sugarFragment);

        TabLayout mTabLayout = findViewById(R.id.tab_layout);
        ViewPager mViewPager = findViewById(R.id.view_pager);
        // 6 is the page count minus one, which keeps all seven fragments alive once they are
        // created.
        mViewPager.setOffscreenPageLimit(6);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            @Nullable
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_life;
    }
}
