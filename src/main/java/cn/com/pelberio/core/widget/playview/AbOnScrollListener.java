package cn.com.pelberio.core.widget.playview;

/**
 * Scroll callbacks; only onScroll carries a position argument.
 */
public interface AbOnScrollListener
{

  /**
   * 滚停止时.
   */
  void onScrollStoped();

  /**
   * 滚时.
   *
   * @param position
   */
  void onScroll(int position);

  /**
   * 滚到左停顿时.
   */
  void onScrollToLeft();

  /**
   * 滚到右停顿时.
   */
  void onScrollToRight();

}
