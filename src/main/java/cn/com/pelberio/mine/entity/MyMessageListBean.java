/*
 * Holds one entry of the user's message list: an id, a numeric type, a title and content text,
 * with getters only and no setters.
 */
package cn.com.pelberio.mine.entity;

/**
 * One message of the user's message list.
 */
public class MyMessageListBean {
	private int id;
	private int type;
	private String title;
	private String content;

	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
