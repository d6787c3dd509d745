/*
 * Groups DietBean entries under a single date string. The list field named dateList holds the
 * entries for that date.
 */
package cn.com.pelberio.mine.entity;

import java.util.List;

public class DietData {

	private String date;
	private List<DietBean> dateList;

	public void setDate(String date) {
		this.date = date;
	}

	public String getDate() {
		return this.date;
	}

	public void setDateList(List<DietBean> dateList) {
		this.dateList = dateList;
	}

	public List<DietBean> getDateList() {
		return this.dateList;
	}

}
