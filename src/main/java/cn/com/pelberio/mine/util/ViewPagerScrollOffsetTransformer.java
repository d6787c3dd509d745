/*
 * Shifts each ViewPager page by -110 px per page of offset, so a page at position 1 moves 110 px
 * left.
 */
package cn.com.pelberio.mine.util;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ViewPagerScrollOffsetTransformer implements ViewPager.PageTransformer {

	@SuppressLint("NewApi")
	@Override
	public void transformPage(View view, float position) {
		float offsetPerPagePx = -110;
		view.setTranslationX(position * offsetPerPagePx);
	}
}
