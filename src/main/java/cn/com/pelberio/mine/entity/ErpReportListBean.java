package cn.com.pelberio.mine.entity;

/**
 * One examination report entry: its name and time; type tells which report page opens it.
 */
public class ErpReportListBean {
	private int id;
	private boolean type;
	private String name;
	private String time;

	public int getId() {
		return id;
	}

	public boolean getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getTime() {
		return time;
	}
}
