/*
 * Holds report text with an int array named page. The array reference is stored and returned as
 * is, so changes made through either side show in both.
 */
package cn.com.pelberio.mine.entity;

public class MyReportBusinessData {

	private int[] page;
	private String reportContent;

	public void setPage(int[] page) {
		this.page = page;
	}

	public int[] getPage() {
		return this.page;
	}

	public void setReportContent(String reportContent) {
		this.reportContent = reportContent;
	}

	public String getReportContent() {
		return this.reportContent;
	}

}
