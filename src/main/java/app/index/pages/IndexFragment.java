/*
 * Home page that hosts a monitor page and the daily comparison page in a ViewPager2 with a
 * TabLayout. The titles and fragments lists line up by position, and TabLayoutMediator labels each
 * tab by reading titles at that page's index.
 */
package app.index.pages;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.NonNull;

import cn.com.pelberio.R;
import cn.com.pelberio.fragment.index.MonitorFragment;

import com.google.android.material.tabs.TabLayout;

import app.adapter2.FragmentListAdapter;
import app.ui.base.BaseFragment;

import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页
 */
public class IndexFragment extends BaseFragment {

    private ViewPager2 viewPager;

    private TabLayout tabLayout;

    private List<Fragment> fragments = new ArrayList<>();

    private List<String> titles = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    public void initView(View view) {
        // tab标题
        this.titles.add(getString(R.string.main_index_tab_monitor));
        this.titles.add(getString(R.string.main_index_tab_daily));
        // tab视图
        this.viewPager = (ViewPager2) view.findViewById(R.id.view_pager);
        // Swiping is turned off, so the page changes only when a tab is tapped.
        this.viewPager.setUserInputEnabled(false);
        this.tabLayout = (TabLayout) view.findViewById(R.id.table);
        this.fragments.clear();
        this.fragments.add(new MonitorFragment());
        this.fragments.add(new DailyCompareFragment());
        viewPager.setAdapter(new FragmentListAdapter(getActivity(), this.fragments));
        // Setting the offscreen limit to the page count keeps both pages created, so switching
        // tabs does not rebuild them.
        this.viewPager.setOffscreenPageLimit(this.fragments.size());
        // 绑定ViewPager2
        new TabLayoutMediator(this.tabLayout, this.viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // The position indexes titles, so titles must be added in the same order as the
                // fragments.
                tab.setText(titles.get(position));
            }
        }).attach();
    }
}
