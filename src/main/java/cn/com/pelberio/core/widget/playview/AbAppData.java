/*
 * Process-wide static switches and a log start time, defaulting to false and zero.
 */
package cn.com.pelberio.core.widget.playview;

public class AbAppData
{
  	public static boolean DEBUG = false;
	
	public static boolean mMonitorOpened = false;
	public static long startLogTimeInMillis = 0L;
}
