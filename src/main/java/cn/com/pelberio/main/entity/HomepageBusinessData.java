/*
 * Groups four values: a list of HomepageUnreadMsgBean, a list of HomepageBloodDatasBean, one
 * HomepageCountDataBean and one HomepageAppVersionInfo. Each setter stores the reference it is
 * given, a null or empty list is kept as is, and nothing checks that the count data agrees with
 * the length of the blood-data list.
 */
package cn.com.pelberio.main.entity;

import java.util.List;

public class HomepageBusinessData {
    private List<HomepageUnreadMsgBean> informations;
    private List<HomepageBloodDatasBean> bloodDatas;
    private HomepageCountDataBean countData;
    private HomepageAppVersionInfo appVersionInfo;

    public void setInformations(List<HomepageUnreadMsgBean> informations) {
        this.informations = informations;
    }

    public List<HomepageUnreadMsgBean> getInformations() {
        return informations;
    }

    public void setBloodDatas(List<HomepageBloodDatasBean> bloodDatas) {
        this.bloodDatas = bloodDatas;
    }

    public List<HomepageBloodDatasBean> getBloodDatas() {
        return bloodDatas;
    }

    public void setCountData(HomepageCountDataBean countData) {
        this.countData = countData;
    }

    public HomepageCountDataBean getCountData() {
        return countData;
    }

    public void setAppVersionInfo(HomepageAppVersionInfo appVersionInfo) {
        this.appVersionInfo = appVersionInfo;
    }

    public HomepageAppVersionInfo getAppVersionInfo() {
        return appVersionInfo;
    }
}
