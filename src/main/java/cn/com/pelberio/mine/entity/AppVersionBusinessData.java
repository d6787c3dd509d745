/*
 * Wraps a single AppVersionInfo object. The getter returns null until the setter has stored one.
 */
package cn.com.pelberio.mine.entity;

public class AppVersionBusinessData {

	private AppVersionInfo appVersionInfo;

	public void setAppVersionInfo(AppVersionInfo appVersionInfo) {
		this.appVersionInfo = appVersionInfo;
	}

	public AppVersionInfo getAppVersionInfo() {
		return this.appVersionInfo;
	}

}
