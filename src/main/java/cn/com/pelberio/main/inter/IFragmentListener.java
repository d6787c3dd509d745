/*
 * Callback through which a fragment reports a change as a boolean.
 */
package cn.com.pelberio.main.inter;

public interface IFragmentListener {
	void onFragmentChange(boolean isChsnge);
}
