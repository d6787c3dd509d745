/*
 * Gathers everything a two-curve comparison needs: the glucose points of the upper and lower
 * curves and the summary values shown above each. The upper curve uses the Left bean types and the
 * lower curve the Right ones. Their fields are identical, but the setters accept only their own
 * side's types, so a point list or summary cannot be passed to the wrong curve without converting
 * it first.
 */
package cn.com.pelberio.mine.entity;

import java.util.List;

public class ContrastResultBusinessData {

	/**
	 * 曲线数据，上图
	 */
	private List<ContrastBloodValueLeftBean> baseData;
	/**
	 * 曲线数据,下图
	 */
	private List<ContrastBloodValueRightBean> compareData;
	/**
	 * 曲线上图的对比top的数据
	 */
	private ContrastResultLeftBean baseValue;
	/**
	 * 曲线下图的对比top的数据
	 */
	private ContrastResultRightBean compareValue;

	public void setBaseValue(ContrastResultLeftBean baseValue) {
		this.baseValue = baseValue;
	}

	public ContrastResultLeftBean getBaseValue() {
		return this.baseValue;
	}

	public void setCompareValue(ContrastResultRightBean compareValue) {
		this.compareValue = compareValue;
	}

	public ContrastResultRightBean getCompareValue() {
		return this.compareValue;
	}

	public void setBaseData(List<ContrastBloodValueLeftBean> baseData) {
		this.baseData = baseData;
	}

	public List<ContrastBloodValueLeftBean> getBaseData() {
		return this.baseData;
	}

	public void setCompareData(List<ContrastBloodValueRightBean> compareData) {
		this.compareData = compareData;
	}

	public List<ContrastBloodValueRightBean> getCompareData() {
		return this.compareData;
	}

}
