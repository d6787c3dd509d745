/*
 * One equipment record: an int id, the glucometerSN and needleSN strings, and a time String, each
 * with a plain getter and setter; until set, id is 0 and the strings are null.
 */
package cn.com.pelberio.homepage.entity;

public class HistoryEquipment {
	private int id;

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
	
	private String glucometerSN;

	public void setGlucometerSN(String glucometerSN) {
		this.glucometerSN = glucometerSN;
	}

	public String getGlucometerSN() {
		return glucometerSN;
	}

	private String needleSN;

	public void setNeedleSN(String needleSN) {
		this.needleSN = needleSN;
	}

	public String getNeedleSN() {
		return needleSN;
	}
	
	private String time;
	
	public void setTime(String time){
		this.time=time;
	}
	
	public String getTime(){
		return time;
	}

	
}
