/*
 * One sport entry for comparison: a name and a time, both kept as strings with no parsing or
 * checking.
 */
package cn.com.pelberio.mine.entity;

public class ContrastSportsContent {

	/**
	 * 运动名称
	 */
	private String sportName;
	/**
	 * 运动的时间
	 */
	private String time;

	public void setSportName(String sportName) {
		this.sportName = sportName;
	}

	public String getSportName() {
		return this.sportName;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTime() {
		return this.time;
	}

}
