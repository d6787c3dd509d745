/*
 * Shows each examination report as a two-line row, with the report name on top and its time below.
 */
package cn.com.pelberio.mine.adapter;

import android.content.Context;

import cn.com.pelberio.mine.entity.ErpReportListBean;

import java.util.List;

/**
 * 类描述：检测报告列表：报告名和检测时间
 */
public class MyReportAdapter extends TwoLineListAdapter<ErpReportListBean> {

	public MyReportAdapter(Context context, List<ErpReportListBean> list) {
		super(context, list);
	}

	@Override
	protected CharSequence getTitle(ErpReportListBean item) {
		return item.getName();
	}

	@Override
	protected CharSequence getSubtitle(ErpReportListBean item) {
		// A null time makes the subtitle null, so TwoLineListAdapter hides the second line for
		// that report.
		return item.getTime();
	}
}
