package cn.com.pelberio.main.entity;

/**
 * One unread homepage message; type 0 is a to-do item.
 */
public class HomepageUnreadMsgBean {
	private int id;
	private int type;
	private String content;
	private String time;

	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}
}
