/*
 * Receives the 0-based tab index from CustomTabTitle, with dividers not counted.
 */
package cn.com.pelberio.core.widget.customview;

public interface ITabTitleCallBack{
	/** tab title监听回调:*/
	void itemPosition(int position);
}
