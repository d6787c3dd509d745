/*
 * Callback interface that receives an item's int position through onClick.
 */
package cn.com.pelberio.core.widget.playview;

public interface AbOnItemClickListener
{
  public void onClick(int position);
}
