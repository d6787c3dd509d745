/*
 * Carries the list of CommonMedicines; the setter keeps the caller's list reference and the getter
 * returns it.
 */
package cn.com.pelberio.homepage.entity;

import java.util.List;

public class DrugNameBusinessData {
	private List<CommonMedicines> commonMedicines;

	public void setCommonMedicines(List<CommonMedicines> commonMedicines) {
		this.commonMedicines = commonMedicines;
	}

	public List<CommonMedicines> getCommonMedicines() {
		return commonMedicines;
	}

}
