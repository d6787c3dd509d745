/*
 * Carries the sport entries used for comparison as a list of ContrastSportsContent items behind a
 * single accessor pair.
 */
package cn.com.pelberio.mine.entity;

import java.util.List;

public class ContrastSportsBusinessData {

	private List<ContrastSportsContent>sportNameAndTime;

	public void setSportNameAndTime(List<ContrastSportsContent> sportNameAndTime) {
		this.sportNameAndTime = sportNameAndTime;
	}

	public List<ContrastSportsContent> getSportNameAndTime() {
		return this.sportNameAndTime;
	}

}
