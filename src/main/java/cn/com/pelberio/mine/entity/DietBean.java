package cn.com.pelberio.mine.entity;

/**
 * One diet record; imgUrl holds its photo URLs.
 */
public class DietBean {
	private String time;
	private String type;
	private String description;
	private String[] imgUrl;

	public String getTime() {
		return time;
	}

	public String getType() {
		return type;
	}

	public String getDescription() {
		return description;
	}

	public String[] getImgUrl() {
		return imgUrl;
	}
}
