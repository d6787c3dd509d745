/*
 * A no-op view holder: finish and animate callbacks are accepted and ignored.
 */
package cn.com.pelberio.core.widget.calendar.models;

public class StubViewHolder extends AbstractViewHolder {

    @Override
    public void onFinish(boolean pre) {
        // Do nothing
    }

    @Override
    protected void onAnimate(float v) {
        // Do nothing
    }
}
