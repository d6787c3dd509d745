/*
 * Business-data payload for recommended recipes: holds a list of RecommendedRecipesListBean items
 * as given, so caller and holder share the same list object, which is null until set.
 */
package cn.com.pelberio.backlog.entity;

import java.util.List;

/**
 * 类描述：推荐食谱业务数据类
 */
public class RecommendedRecipesBusinessData {

    private List<RecommendedRecipesListBean> recommendedFeed;

    public void setRecommendedFeed(List<RecommendedRecipesListBean> recommendedFeed) {
        this.recommendedFeed = recommendedFeed;
    }

    public List<RecommendedRecipesListBean> getRecommendedFeed() {
        return recommendedFeed;
    }
}
