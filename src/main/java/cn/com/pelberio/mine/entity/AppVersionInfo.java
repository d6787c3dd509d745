package cn.com.pelberio.mine.entity;

/**
 * Latest app version offered by the server.
 */
public class AppVersionInfo {
	private String appUrl;
	private int versionCode;

	public String getAppUrl() {
		return appUrl;
	}

	public int getVersionCode() {
		return versionCode;
	}
}
