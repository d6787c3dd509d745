/*
 * Parse result for a recommended-recipes response: extends BaseParseBean with a
 * RecommendedRecipesBusinessData payload, kept behind a plain setter and getter with no checks or
 * copying.
 */
package cn.com.pelberio.backlog.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

/**
 * 类描述：推荐食谱解析类
 */
public class RecommendedRecipesParseBean extends BaseParseBean {
    private RecommendedRecipesBusinessData businessData;

    public void setBusinessData(RecommendedRecipesBusinessData businessData) {
        this.businessData = businessData;
    }

    public RecommendedRecipesBusinessData getBusinessData() {
        return businessData;
    }
}
