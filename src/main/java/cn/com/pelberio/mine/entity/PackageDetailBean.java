package cn.com.pelberio.mine.entity;

/**
 * One service item of a plan; order tells whether it can be booked.
 */
public class PackageDetailBean {
	private int id;
	private String content;
	private boolean order;

	public int getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public boolean getOrder() {
		return order;
	}
}
