/*
 * Read-only holder for one recipe's detail: photo URLs, ingredient lines and step lines as string
 * arrays, plus total calories, protein, fat and carbohydrate. With no setters and no constructor
 * arguments, arrays start as null and numbers as 0.0 until something outside the class fills them.
 */
package cn.com.pelberio.backlog.entity;

/**
 * Detail of a recommended recipe: photos, ingredients, steps and nutrients.
 */
public class FoodDetailBean {
	private String[] imgUrl;
	private String[] material;
	private String[] method;
	private double allCal;
	private double protein;
	private double fat;
	private double carbohydrate;

	public String[] getImgUrl() {
		return imgUrl;
	}

	public String[] getMaterial() {
		return material;
	}

	public String[] getMethod() {
		return method;
	}

	public double getAllCal() {
		return allCal;
	}

	public double getProtein() {
		return protein;
	}

	public double getFat() {
		return fat;
	}

	public double getCarbohydrate() {
		return carbohydrate;
	}
}
