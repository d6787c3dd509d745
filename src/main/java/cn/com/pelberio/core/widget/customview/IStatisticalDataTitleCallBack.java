/*
 * Callback that receives the position of a tapped statistical data item.
 */
package cn.com.pelberio.core.widget.customview;

public interface IStatisticalDataTitleCallBack {
	/**
	 * 统计数据点击
	 * @param position
	 */
	void statisticalDataItemPosition(int position);
}
