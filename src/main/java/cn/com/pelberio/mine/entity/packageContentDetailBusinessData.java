package cn.com.pelberio.mine.entity;

/**
 * Detail of one plan service item.
 */
public class packageContentDetailBusinessData {
	private PackageMenuDetail menuDetail;

	public PackageMenuDetail getMenuDetail() {
		return menuDetail;
	}
}
