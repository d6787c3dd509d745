/*
 * Wraps the userReport list of UserReportBean entries; the setter stores the given list reference
 * without copying it.
 */
package cn.com.pelberio.mine.entity;

import java.util.List;

public class UserReportBusinessData {

    private List<UserReportBean> userReport;

    public void setUserReport(List<UserReportBean> userReport) {
        this.userReport = userReport;
    }

    public List<UserReportBean> getUserReport() {
        return userReport;
    }
}
