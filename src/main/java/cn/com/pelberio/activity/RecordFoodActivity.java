/*
 * Shows food records in five tabs and opens AddFoodActivity from a bottom button. titles and
 * fragments are parallel lists: the pager adapter returns fragments.get(i) for page i and
 * titles.get(i) as that page's tab label. Both lists must therefore keep the same length and
 * order. setupWithViewPager makes the TabLayout build its tabs from those labels.
 */
package cn.com.pelberio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.com.pelberio.R;

import com.google.android.material.tabs.TabLayout;

import app.chart.record.RecordListFragment;
import app.ui.base.BaseBarActivity;
import app.util.AppUtils2;

import java.util.ArrayList;
import java.util.List;

public class RecordFoodActivity extends BaseBarActivity {

    private List<String> titles;

    private List<Fragment> fragments;

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        setTitle(getString(R.string.record_data_food_title));
        titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.add_food_all));
        titles.add(getResources().getString(R.string.add_food_breakfast));
        titles.add(getResources().getString(R.string.add_food_lunch));
        titles.add(getResources().getString(R.string.add_food_dinner));
        titles.add(getResources().getString(R.string.add_food_extra));

        // Each tab gets a RecordListFragment built with the number paired with its title here: 10
        // for the all tab, 1 to 3 for the three meals and 0 for the extra tab.
        RecordListFragment allFragment = RecordListFragment.newInstance(10);
        RecordListFragment breakfastFragment = RecordListFragment.newInstance(1);
        RecordListFragment lunchFragment = RecordListFragment.newInstance(2);
        RecordListFragment dinnerFragment = RecordListFragment.newInstance(3);
        RecordListFragment extraFragment = RecordListFragment.newInstance(0);

        fragments = new ArrayList<>();

        fragments.add(allFragment);
        fragments.add(breakfastFragment);
        fragments.add(lunchFragment);
        fragments.add(dinnerFragment);
        fragments.add(extraFragment);

        TabLayout mTabLayout = findViewById(R.id.tab_layout);
        ViewPager mViewPager = findViewById(R.id.view_pager);
        // A limit of 4 is the page count minus one, so once created, all five fragments stay alive
        // while the user switches tabs.
        mViewPager.setOffscreenPageLimit(4);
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
        ((TextView) findViewById(R.id.btn_text)).setText(getString(R.string.record_data_food_btn));
        findViewById(R.id.btn_layout).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_food;
    }

    @Override
    public void onClick(View view) {
        // Only the button layout is handled; its label is set from record_data_food_btn in
        // initContent.
        if(view.getId()==R.id.btn_layout){
            AppUtils2.startActivityClass(this,AddFoodActivity.class);
        }
    }
}
