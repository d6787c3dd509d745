package cn.com.pelberio.mine.entity;

import java.util.List;

/**
 * The user information list returned by the server.
 */
public class UserInfoBusinessData {
	private List<UserInfo> userInfo;

	public List<UserInfo> getUserInfo() {
		return userInfo;
	}
}
