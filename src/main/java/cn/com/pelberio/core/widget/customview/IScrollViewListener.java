package cn.com.pelberio.core.widget.customview;

/**   
 * 滚动监听回调
 */
public interface IScrollViewListener {

	/**
	 * 滚动监听
	 * @param scrollView 滚动view
	 * @param x 
	 * @param y
	 * @param oldx
	 * @param oldy
	 */
	void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy);
}
