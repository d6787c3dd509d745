/*
 * Wraps a single HomepageUnreadInfoDetail, stored by reference and null until setInfoDetail is
 * called.
 */
package cn.com.pelberio.main.entity;

public class HomepageUnreadMsgBusinessData {
    private HomepageUnreadInfoDetail infoDetail;

    public void setInfoDetail(HomepageUnreadInfoDetail infoDetail) {
        this.infoDetail = infoDetail;
    }

    public HomepageUnreadInfoDetail getInfoDetail() {
        return infoDetail;
    }
}
