package cn.com.pelberio.main.entity;

/**
 * A day of the month and whether it has to-do items.
 */
public class BacklogDateBean {
	private String time;
	private boolean status;

	public String getTime() {
		return time;
	}

	public boolean getStatus() {
		return status;
	}
}
