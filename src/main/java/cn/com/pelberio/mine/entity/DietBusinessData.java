/*
 * Holds the diet records as a list of DietData, each grouping its entries under one date.
 */
package cn.com.pelberio.mine.entity;

import java.util.List;

public class DietBusinessData {

	private List<DietData> dietData;

	public void setDietData(List<DietData> dietData) {
		this.dietData = dietData;
	}

	public List<DietData> getDietData() {
		return this.dietData;
	}

}
