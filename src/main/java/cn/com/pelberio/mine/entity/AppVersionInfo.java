package cn.com.pelberio.mine.entity;

import cn.com.pelberio.main.entity.HomepageAppVersionInfo;

/**
 * Latest app version offered by the server: the same fields as the home page's version info.
 */
public class AppVersionInfo extends HomepageAppVersionInfo {
}
