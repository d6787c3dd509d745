package cn.com.pelberio.main.entity;

/**
 * One to-do item of a day; time is "HH:mm".
 */
public class BacklogBean {
	private int id;
	private String time;
	private String title;
	private boolean done;
	private boolean recommend;

	public int getId() {
		return id;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public boolean getDone() {
		return done;
	}

	public boolean getRecommend() {
		return recommend;
	}
}
