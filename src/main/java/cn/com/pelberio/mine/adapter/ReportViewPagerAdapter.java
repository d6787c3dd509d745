/*
 * Pages through the examination report views, passing the prepared View list unchanged to
 * AllPackagePagerAdapter.
 */
package cn.com.pelberio.mine.adapter;

import android.view.View;

import java.util.List;

/**
 * 类描述：检测报告各页的ViewPager适配器，页面为现成的View
 */
public class ReportViewPagerAdapter extends AllPackagePagerAdapter {

    public ReportViewPagerAdapter(List<View> pageview) {
        super(pageview);
    }
}
