package cn.com.pelberio.main.entity;

/**
 * The doctor advice theme shown at the top of the advice page; doctorId 0 means no doctor.
 */
public class AdviseThemeInfo {
	private int doctorId;
	private String doctorName;
	private String imgUrl;
	private String time;
	private String content;

	public int getDoctorId() {
		return doctorId;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}
}
