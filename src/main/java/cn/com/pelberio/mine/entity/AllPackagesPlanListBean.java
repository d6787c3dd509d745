/*
 * Describes one plan: its name, type, whole-number fee, length in days and the content items it
 * includes. Values are stored and returned through plain accessors with no checks. Unset int
 * fields stay 0 and the others stay null, so a plan with no content list returns null rather than
 * an empty list.
 */
package cn.com.pelberio.mine.entity;

import java.util.List;

public class AllPackagesPlanListBean {

	/**
	 * 套餐名称
	 */
	private String planName;
	/**
	 * 套餐费用
	 */
	private int expense;
	/**
	 * 每项套餐所包含的项目
	 */
	private List<AllPackagesPlanContentListBean> contentList;
	/**
	 * 套餐类型
	 */
	private String planType;
	/**
	 * 套餐周期
	 */
	private int planDays;

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	public String getPlanName() {
		return this.planName;
	}

	public void setExpense(int expense) {
		this.expense = expense;
	}

	public int getExpense() {
		return this.expense;
	}

	public void setContentList(List<AllPackagesPlanContentListBean> contentList) {
		this.contentList = contentList;
	}

	public List<AllPackagesPlanContentListBean> getContentList() {
		return this.contentList;
	}

	public void setPlanType(String planType) {
		this.planType = planType;
	}

	public String getPlanType() {
		return this.planType;
	}

	public void setPlanDays(int planDays) {
		this.planDays = planDays;
	}

	public int getPlanDays() {
		return this.planDays;
	}

}
