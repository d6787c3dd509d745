package cn.com.pelberio.main.entity;

/**
 * Result of setting the password: the user's id.
 */
public class SetPasswordBusinessData {
	private int userId;

	public int getUserId() {
		return userId;
	}
}
