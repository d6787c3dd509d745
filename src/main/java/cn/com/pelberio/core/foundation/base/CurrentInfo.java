/*
 * Pairs one integer current reading with the Date it was taken; both are fixed at construction and
 * only read back through getters.
 */
package cn.com.pelberio.core.foundation.base;

import java.util.Date;

/**
 * 类描述：一次电流读数及其时间
 */
public class CurrentInfo {
	private int current;
	private Date time;

	public CurrentInfo(int current, Date time) {
		this.current = current;
		this.time = time;
	}

	public int getCurrent() {
		return current;
	}

	public Date getTime() {
		return time;
	}
}
