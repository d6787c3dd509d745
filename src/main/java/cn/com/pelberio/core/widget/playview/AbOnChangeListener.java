/*
 * Callback interface that receives a single int position through onChange.
 */
package cn.com.pelberio.core.widget.playview;

public interface AbOnChangeListener
{
  public void onChange(int position);
}
