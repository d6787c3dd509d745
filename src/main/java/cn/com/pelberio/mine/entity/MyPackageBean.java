package cn.com.pelberio.mine.entity;

/**
 * One plan the user has bought; status true while it is in use.
 */
public class MyPackageBean {
	private int id;
	private String title;
	private String type;
	private String startTime;
	private String endTime;
	private boolean status;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public boolean getStatus() {
		return status;
	}
}
