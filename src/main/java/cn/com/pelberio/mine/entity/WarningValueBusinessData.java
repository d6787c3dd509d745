/*
 * Holds one WarningValue in criticalValue, which is null until set; the setter stores the given
 * reference without copying or validating it.
 */
package cn.com.pelberio.mine.entity;

/**
 * 警戒值设置
 */
public class WarningValueBusinessData {

    private WarningValue criticalValue;

    public void setCriticalValue(WarningValue criticalValue) {
        this.criticalValue = criticalValue;
    }

    public WarningValue getCriticalValue() {
        return criticalValue;
    }


}
