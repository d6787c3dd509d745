/*
 * Wraps the medication records as a list of MedicinesBean. Its accessors are spelled
 * getMedicinesdata and setMedicinesdata.
 */
package cn.com.pelberio.mine.entity;

import java.util.List;

/**
 * 获取服药数据
 * 
 */
public class MedicinesBusinessData {

	private List<MedicinesBean> medicinesData;

	public void setMedicinesdata(List<MedicinesBean> medicinesData) {
		this.medicinesData = medicinesData;
	}

	public List<MedicinesBean> getMedicinesdata() {
		return this.medicinesData;
	}

}
