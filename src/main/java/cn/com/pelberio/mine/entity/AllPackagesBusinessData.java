/*
 * Holds the full list of plan entries as AllPackagesPlanListBean objects behind one plain getter
 * and setter.
 */
package cn.com.pelberio.mine.entity;

import java.util.List;

public class AllPackagesBusinessData {

	/**
	 * 套餐列表
	 */
	private List<AllPackagesPlanListBean> plans;

	public void setPlans(List<AllPackagesPlanListBean> plans) {
		this.plans = plans;
	}

	public List<AllPackagesPlanListBean> getPlans() {
		return this.plans;
	}

}
