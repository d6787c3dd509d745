package cn.com.pelberio.backlog.entity;

/**
 * One recommended recipe of the list.
 */
public class RecommendedRecipesListBean {
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
