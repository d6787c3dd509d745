package cn.com.pelberio.main.entity;

/**
 * Lowest blood sugar value of the period and its time.
 */
public class HomepageMinValueDic {
	private String time;
	private double value;

	public String getTime() {
		return time;
	}

	public double getValue() {
		return value;
	}
}
