package cn.com.pelberio.main.entity;

/**
 * One blood sugar point of the advice chart; type 0 is a reading drawn on the chart.
 */
public class AdviceBloodDataBean {
	private String time;
	private float glucose;
	private int type;

	public String getTime() {
		return time;
	}

	public float getGlucose() {
		return glucose;
	}

	public int getType() {
		return type;
	}
}
