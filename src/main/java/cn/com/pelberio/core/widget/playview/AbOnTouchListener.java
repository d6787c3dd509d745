/*
 * Callback interface that receives a raw Android MotionEvent through onTouch.
 */
package cn.com.pelberio.core.widget.playview;

import android.view.MotionEvent;

public abstract interface AbOnTouchListener
{
  public abstract void onTouch(MotionEvent event);
}
