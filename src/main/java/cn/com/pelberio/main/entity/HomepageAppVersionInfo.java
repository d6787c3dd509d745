package cn.com.pelberio.main.entity;

/**
 * Latest app version offered by the server.
 */
public class HomepageAppVersionInfo {
	private String appUrl;
	private int versionCode;

	public String getAppUrl() {
		return appUrl;
	}

	public int getVersionCode() {
		return versionCode;
	}
}
