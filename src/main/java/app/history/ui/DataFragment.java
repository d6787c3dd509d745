/*
 * Hosts two tabs, an IndexFragment and a DataHistoryFragment, in a ViewPager2 with swiping
 * disabled, so pages change only through the TabLayout. initView fills the title and page lists,
 * then setupViewPager wires the adapter and the tab mediator. titles[i] labels fragments[i], so
 * both lists must be kept in the same order.
 */
package app.history.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.adapter2.FragmentListAdapter;
import app.ui.base.BaseFragment;

import cn.com.pelberio.R;

import com.google.android.material.tabs.TabLayout;

import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class DataFragment extends BaseFragment{
    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    public void initView(View v) {
        titles.add(getString(R.string.main_data_tab_index));
        titles.add(getString(R.string.main_data_tab_history));

        fragments.clear();
        fragments.add(new IndexFragment());
        fragments.add(new DataHistoryFragment());

        viewPager = v.findViewById(R.id.view_pager);

        //禁止左右滑动
        viewPager.setUserInputEnabled(false);

        tabLayout = v.findViewById(R.id.table);

        setupViewPager();
    }

    private void setupViewPager(){
        viewPager.setAdapter(new FragmentListAdapter(getActivity(), fragments));
        //设置viewpager所有子项的页面数
        viewPager.setOffscreenPageLimit(fragments.size());

        // attach() asks onConfigureTab for each adapter position and keeps tab selection and the
        // current pager page in step.
        new TabLayoutMediator(tabLayout, viewPager,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(@NonNull @org.jetbrains.annotations.NotNull TabLayout.Tab tab, int position) {
                        tab.setText(titles.get(position));
                    }
                }
        ).attach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_data;
    }

}
