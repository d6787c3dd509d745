/*
 * Callback that receives the position of a tapped comparison data item.
 */
package cn.com.pelberio.core.widget.customview;

public interface IHistoryDataTabTitleCallBack {
	/**
	 * 比较数据点击
	 * @param position
	 */
	void historyDataItemPosition(int position);
}
