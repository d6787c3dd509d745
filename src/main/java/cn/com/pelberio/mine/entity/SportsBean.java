package cn.com.pelberio.mine.entity;

/**
 * One sports record; type "1" to "3" is mild to intensive.
 */
public class SportsBean {
	private String time;
	private String type;
	private String duration;

	public String getTime() {
		return time;
	}

	public String getType() {
		return type;
	}

	public String getDuration() {
		return duration;
	}
}
