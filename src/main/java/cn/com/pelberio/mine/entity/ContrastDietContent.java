package cn.com.pelberio.mine.entity;

/**
 * One diet record of the comparison.
 */
public class ContrastDietContent {
	private String time;
	private String description;

	public String getTime() {
		return time;
	}

	public String getDescription() {
		return description;
	}
}
