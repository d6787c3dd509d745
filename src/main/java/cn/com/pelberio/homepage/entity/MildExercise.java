package cn.com.pelberio.homepage.entity;

/**
 * One mild sport; sportExertion is its energy use.
 */
public class MildExercise {
	private int sportId;
	private String sportName;
	private int sportExertion;

	public int getSportId() {
		return sportId;
	}

	public String getSportName() {
		return sportName;
	}

	public int getSportExertion() {
		return sportExertion;
	}
}
