/*
 * Carries the list of HistoryEquipment records; the setter keeps the caller's list reference and
 * the getter returns it.
 */
package cn.com.pelberio.homepage.entity;

import java.util.List;

public class HistoryDeviceBusinessData {
	private List<HistoryEquipment> historyEquipment;

	public void setHistoryEquipment(List<HistoryEquipment> historyEquipment) {
		this.historyEquipment = historyEquipment;
	}

	public List<HistoryEquipment> getHistoryEquipment() {
		return historyEquipment;
	}

}
