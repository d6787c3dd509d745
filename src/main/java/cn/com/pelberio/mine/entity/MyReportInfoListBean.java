/*
 * One report entry pairing its text with a single int page, whereas MyReportBusinessData keeps an
 * array of pages instead.
 */
package cn.com.pelberio.mine.entity;

public class MyReportInfoListBean {

	private String reportContent;
	private int page;

	public void setReportContent(String reportContent) {
		this.reportContent = reportContent;
	}

	public String getReportContent() {
		return this.reportContent;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPage() {
		return this.page;
	}

}
