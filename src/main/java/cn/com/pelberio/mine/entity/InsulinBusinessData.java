/*
 * Holds the insulin records as a list of InsulinBean behind one accessor pair.
 */
package cn.com.pelberio.mine.entity;

import java.util.List;

public class InsulinBusinessData {

	private List<InsulinBean> insulin;

	public void setInsulin(List<InsulinBean> insulin) {
		this.insulin = insulin;
	}

	public List<InsulinBean> getInsulin() {
		return this.insulin;
	}

}
