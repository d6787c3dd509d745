/*
 * Contract for setting up a window title and returning its Context.
 */
package cn.com.pelberio.core.widget.title;

import android.content.Context;

public interface ITitle
{
	public abstract Context create() throws Exception;
}
