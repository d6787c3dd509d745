package cn.com.pelberio.mine.entity;

/**
 * One report photo uploaded by the user.
 */
public class UserReportBean {
	private int id;
	private String time;
	private String imgUrl;

	public int getId() {
		return id;
	}

	public String getTime() {
		return time;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}
