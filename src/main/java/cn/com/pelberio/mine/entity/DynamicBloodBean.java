package cn.com.pelberio.mine.entity;

/**
 * One dynamic (sensor) blood sugar record.
 */
public class DynamicBloodBean {
	private int id;
	private String time;
	private String glucose;

	public int getId() {
		return id;
	}

	public String getTime() {
		return time;
	}

	public String getGlucose() {
		return glucose;
	}
}
