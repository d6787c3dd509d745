/*
 * Holds one boolean flag, false until setIsInvestigated stores true, read back through
 * getIsInvestigated.
 */
package cn.com.pelberio.main.entity;

public class QuestionnaireBusinessData {
    private boolean isInvestigated;

    public void setIsInvestigated(boolean isInvestigated) {
        this.isInvestigated = isInvestigated;
    }

    public boolean getIsInvestigated() {
        return isInvestigated;
    }
}
