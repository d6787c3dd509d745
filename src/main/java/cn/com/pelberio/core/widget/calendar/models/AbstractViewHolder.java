package cn.com.pelberio.core.widget.calendar.models;

/**
 * Base of the holders that follow the calendar's collapse/expand animation: onAnimate receives
 * the progress (0..1) and onFinish is called when it ends, pre telling which way it went.
 */
public abstract class AbstractViewHolder {

    public abstract void onFinish(boolean pre);

    protected abstract void onAnimate(float v);
}
