/*
 * Lists a plan's service items and marks the ones that can be booked with a second line.
 */
package cn.com.pelberio.mine.adapter;

import android.content.Context;

import cn.com.pelberio.mine.entity.PackageDetailBean;

import java.util.List;

/**
 * 类描述：套餐服务项目列表：服务内容，可预约的标明
 */
public class PackageDetailAdapter extends TwoLineListAdapter<PackageDetailBean> {

	public PackageDetailAdapter(Context context, List<PackageDetailBean> list) {
		super(context, list);
	}

	@Override
	protected CharSequence getTitle(PackageDetailBean item) {
		return item.getContent();
	}

	@Override
	protected CharSequence getSubtitle(PackageDetailBean item) {
		// For example, an item with order true shows "可预约" under its content, while with order
		// false the subtitle is null and the second line is hidden.
		return item.getOrder() ? "可预约" : null;
	}
}
