/*
 * Holds one insulin record: its id, the time it was taken and the insulin name, read-only.
 */
package cn.com.pelberio.mine.entity;

/**
 * One insulin record.
 */
public class InsulinBean {
	private int id;
	private String time;
	private String name;

	public int getId() {
		return id;
	}

	public String getTime() {
		return time;
	}

	public String getName() {
		return name;
	}
}
