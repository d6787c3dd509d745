package cn.com.pelberio.mine.entity;

/**
 * One blood pressure record; pressure is display text.
 */
public class BloodPressure {
	private int id;
	private String time;
	private String pressure;

	public int getId() {
		return id;
	}

	public String getTime() {
		return time;
	}

	public String getPressure() {
		return pressure;
	}
}
