package cn.com.pelberio.main.entity;

/**
 * Highest blood sugar value of the period and its time.
 */
public class HomepageMaxValueDic {
	private String time;
	private double value;

	public String getTime() {
		return time;
	}

	public double getValue() {
		return value;
	}
}
