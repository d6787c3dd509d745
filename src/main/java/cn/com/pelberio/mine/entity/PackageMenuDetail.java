package cn.com.pelberio.mine.entity;

/**
 * Detail of one plan service item: its content, planned use time ("yyyy.MM.dd") and status
 * (0 unused, 1 booking, 2 booked, 3 used).
 */
public class PackageMenuDetail {
	private String content;
	private String time;
	private int status;

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}

	public int getStatus() {
		return status;
	}
}
