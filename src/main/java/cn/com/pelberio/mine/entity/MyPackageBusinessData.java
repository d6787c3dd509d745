/*
 * Holds the user's own plans as a list of MyPackageBean entries.
 */
package cn.com.pelberio.mine.entity;

import java.util.List;

public class MyPackageBusinessData {

	private List<MyPackageBean> userPlans;

	public void setUserPlans(List<MyPackageBean> userPlans) {
		this.userPlans = userPlans;
	}

	public List<MyPackageBean> getUserPlans() {
		return this.userPlans;
	}

}
