/*
 * Holds four int counts plus a HomepageMaxValueDic and a HomepageMinValueDic, all plain fields
 * with no derived values.
 */
package cn.com.pelberio.main.entity;

public class HomepageCountDataBean {
    private int normalCount;
    private int highCount;
    private int lowCount;
    /**
     * totalCount is stored on its own: setting normalCount 5, highCount 2 and lowCount 1 leaves it
     * at 0 unless setTotalCount(8) is also called, since nothing here sums or checks the counts.
     */
    private int totalCount;
    /**
     * Both dictionary objects start null, so getMaxValueDic and getMinValueDic return null until
     * set.
     */
    private HomepageMaxValueDic maxValueDic;
    private HomepageMinValueDic minValueDic;

    public void setNormalCount(int normalCount) {
        this.normalCount = normalCount;
    }

    public int getNormalCount() {
        return normalCount;
    }

    public void setHighCount(int highCount) {
        this.highCount = highCount;
    }

    public int getHighCount() {
        return highCount;
    }

    public void setLowCount(int lowCount) {
        this.lowCount = lowCount;
    }

    public int getLowCount() {
        return lowCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setMaxValueDic(HomepageMaxValueDic maxValueDic) {
        this.maxValueDic = maxValueDic;
    }

    public HomepageMaxValueDic getMaxValueDic() {
        return maxValueDic;
    }

    public void setMinValueDic(HomepageMinValueDic minValueDic) {
        this.minValueDic = minValueDic;
    }

    public HomepageMinValueDic getMinValueDic() {
        return minValueDic;
    }
}
