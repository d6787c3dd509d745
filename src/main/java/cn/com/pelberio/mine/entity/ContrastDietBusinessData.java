/*
 * Carries the diet entries used for comparison as a list of ContrastDietContent items, exposed
 * through one getter and setter.
 */
package cn.com.pelberio.mine.entity;

import java.util.List;

public class ContrastDietBusinessData {

	private List<ContrastDietContent> descriptionAndTime;

	public void setDescriptionAndTime(List<ContrastDietContent> descriptionAndTime) {
		this.descriptionAndTime = descriptionAndTime;
	}

	public List<ContrastDietContent> getDescriptionAndTime() {
		return this.descriptionAndTime;
	}

}
