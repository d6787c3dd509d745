/*
 * Hosts two history pages, a daily view and a period-time view, in a ViewPager2 with swiping
 * turned off, so pages change only through the TabLayout. initView collects the tab titles first
 * and then calls setupTabs, which builds the page list, installs the adapter and attaches a
 * TabLayoutMediator that labels each tab from titles by position.
 */
package app.history.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.NonNull;

import cn.com.pelberio.R;

import com.google.android.material.tabs.TabLayout;

import app.adapter2.FragmentListAdapter;
import app.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class DataHistoryFragment extends BaseFragment {

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private ViewPager2 viewPager;
    private TabLayout tabLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_data_history;
    }
    @Override
    public void initView(View contentView) {
        titles.add(getString(R.string.main_data_history_daily));
        titles.add(getString(R.string.main_data_history_period));
        viewPager = (ViewPager2) contentView.findViewById(R.id.view_pager);
        viewPager.setUserInputEnabled(false);
        tabLayout = (TabLayout) contentView.findViewById(R.id.table);
        setupTabs();
    }

    private void setupTabs(){
        fragments.clear();
        // Index 0 pairs with the daily title and index 1 with the period title; the mediator reads
        // titles.get(position), so reordering one list without the other mislabels the tabs.
        fragments.add(new DailyHistoryFragment());
        fragments.add(new DayTimeHistoryFragment());
        FragmentListAdapter adapter = new FragmentListAdapter(getActivity(), fragments);
        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 1 keeps the page beside the current one created and
        // attached.
        viewPager.setOffscreenPageLimit(1);
        new com.google.android.material.tabs.TabLayoutMediator(tabLayout, viewPager, new com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull @org.jetbrains.annotations.NotNull TabLayout.Tab tab, int position) {
                tab.setText(titles.get(position));
            }
        }).attach();
        viewPager.setCurrentItem(0);
    }
}
