/*
 * Lists the service items of a plan on its introduction page, one line of content text per row.
 */
package cn.com.pelberio.mine.adapter;

import android.content.Context;

import cn.com.pelberio.mine.entity.AllPackagesPlanContentListBean;

import java.util.List;

/**
 * 类描述：套餐介绍页的服务内容列表
 */
public class PackageContentAdapter extends TwoLineListAdapter<AllPackagesPlanContentListBean> {

	public PackageContentAdapter(Context context, List<AllPackagesPlanContentListBean> list) {
		super(context, list);
	}

	@Override
	protected CharSequence getTitle(AllPackagesPlanContentListBean item) {
		return item.getContent();
	}

	@Override
	protected CharSequence getSubtitle(AllPackagesPlanContentListBean item) {
		// Always null, so every row's second line is set to GONE and the list reads as a
		// single-line list.
		return null;
	}
}
