package cn.com.pelberio.mine.entity;

/**
 * One service item of a package plan, as display text.
 */
public class AllPackagesPlanContentListBean {
	private String content;

	public String getContent() {
		return content;
	}
}
