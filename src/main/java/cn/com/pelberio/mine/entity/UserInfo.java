/*
 * Holds the user's basic profile as read-only values: a string id, name, gender, age as an int,
 * phone number and the image reference; nothing here sets them.
 */
package cn.com.pelberio.mine.entity;

/**
 * The user's basic information.
 */
public class UserInfo {
	private String id;
	private String userName;
	private String gender;
	private int age;
	private String phoneNum;
	private String userImg;

	public String getId() {
		return id;
	}

	public String getUserName() {
		return userName;
	}

	public String getGender() {
		return gender;
	}

	public int getAge() {
		return age;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public String getUserImg() {
		return userImg;
	}
}
