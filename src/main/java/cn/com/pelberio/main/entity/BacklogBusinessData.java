/*
 * Pairs a list of BacklogDateBean with a list of BacklogBean; nothing here ties the two lists
 * together by length or order, and each stays null until set.
 */
package cn.com.pelberio.main.entity;

import java.util.List;

public class BacklogBusinessData {
    private List<BacklogDateBean> dates;
    private List<BacklogBean> backlogs;

    public void setDates(List<BacklogDateBean> dates) {
        this.dates = dates;
    }

    public List<BacklogDateBean> getDates() {
        return dates;
    }

    public void setBacklogs(List<BacklogBean> backlogs) {
        this.backlogs = backlogs;
    }

    public List<BacklogBean> getBacklogs() {
        return backlogs;
    }
}
