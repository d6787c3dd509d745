package cn.com.pelberio.homepage.entity;

/**
 * One entry of the common medicine (or insulin) list.
 */
public class CommonMedicines {
	private String name;

	public String getName() {
		return name;
	}
}
