/*
 * Groups exercise entries into three separate lists of MildExercise, ModerateExercise and
 * IntensiveExiercise, each with its own getter and setter. The lists are independent: setting one
 * leaves the others as they are, and any list never set stays null.
 */
package cn.com.pelberio.homepage.entity;

import java.util.List;

public class SportsBusinessData {
	private List<MildExercise> mildExercise;

	public List<MildExercise> getMildExercise() {
		return mildExercise;
	}

	public void setMildExercise(List<MildExercise> mildExercise) {
		this.mildExercise = mildExercise;
	}

	private List<ModerateExercise> moderateExercise;

	public List<ModerateExercise> getModerateExercise() {
		return moderateExercise;
	}

	public void setModerateExercise(List<ModerateExercise> moderateExercise) {
		this.moderateExercise = moderateExercise;
	}
	
	private List<IntensiveExiercise> intensiveExiercise;
	
	public List<IntensiveExiercise> getIntensiveExiercise(){
		return intensiveExiercise;
	}
	
	public void setIntensiveExiercise(List<IntensiveExiercise> intensiveExiercise){
		this.intensiveExiercise=intensiveExiercise;
	}
}
