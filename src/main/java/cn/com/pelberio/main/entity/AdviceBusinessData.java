/*
 * Holds three values side by side: a list of AdviceBloodDataBean, one AdviseThemeInfo and a list
 * of AdviceDialogDataBean, each stored by its setter and handed back by its getter with no checks.
 */
package cn.com.pelberio.main.entity;

import java.util.List;

public class AdviceBusinessData {
    private List<AdviceBloodDataBean> bloodData;
    private AdviseThemeInfo adviseInfo;
    private List<AdviceDialogDataBean> dialogData;

    /**
     * Keeps the caller's list reference, not a copy, so later changes to that list show through
     * getBloodData; a field never set reads as null.
     */
    public void setBloodData(List<AdviceBloodDataBean> bloodData) {
        this.bloodData = bloodData;
    }

    public List<AdviceBloodDataBean> getBloodData() {
        return bloodData;
    }

    public void setAdviseInfo(AdviseThemeInfo adviseInfo) {
        this.adviseInfo = adviseInfo;
    }

    public AdviseThemeInfo getAdviseInfo() {
        return adviseInfo;
    }

    public void setDialogData(List<AdviceDialogDataBean> dialogData) {
        this.dialogData = dialogData;
    }

    public List<AdviceDialogDataBean> getDialogData() {
        return dialogData;
    }
}
