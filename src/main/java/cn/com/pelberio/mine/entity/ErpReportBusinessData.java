/*
 * Holds the report entries as a list of ErpReportListBean, exposed through one getter and setter.
 */
package cn.com.pelberio.mine.entity;

import java.util.List;

public class ErpReportBusinessData {

	private List<ErpReportListBean> erpReport;

	public void setErpReport(List<ErpReportListBean> erpReport) {
		this.erpReport = erpReport;
	}

	public List<ErpReportListBean> getErpReport() {
		return this.erpReport;
	}

}
