/*
 * Serves a fixed list of prebuilt Views as ViewPager pages, with each View serving as its own page
 * key.
 */
package cn.com.pelberio.mine.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 类描述：以现成的View列表为页面的ViewPager适配器(套餐介绍)
 */
public class AllPackagePagerAdapter extends PagerAdapter {

    private List<View> pageviews;

    public AllPackagePagerAdapter(List<View> pageviews) {
        this.pageviews = pageviews;
    }

    @Override
    public int getCount() {
        // A null list yields no pages.
        return pageviews != null ? pageviews.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pageviews.get(position);
        // The view is added here and removed in destroyItem but stays in the list, so the same
        // instance is re-added when its page comes back.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
