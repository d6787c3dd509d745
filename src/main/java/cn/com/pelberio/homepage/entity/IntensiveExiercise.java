package cn.com.pelberio.homepage.entity;

/**
 * One intensive sport; sportExertion is its energy use.
 */
public class IntensiveExiercise {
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
