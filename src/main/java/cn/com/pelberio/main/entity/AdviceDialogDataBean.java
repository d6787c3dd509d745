package cn.com.pelberio.main.entity;

/**
 * One message of the doctor/patient dialogue; type tells who sent it.
 */
public class AdviceDialogDataBean {
	private String name;
	private String time;
	private String content;
	private int type;

	public String getName() {
		return name;
	}

	public String getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}

	public int getType() {
		return type;
	}
}
