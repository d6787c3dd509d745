/*
 * Pairs a date string with the list of SportsBean entries under it; the date stays plain text and
 * is never parsed or checked against the list.
 */
package cn.com.pelberio.mine.entity;

import java.util.List;

public class SportsData {

    private String date;
    private List<SportsBean> dateList;

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setDateList(List<SportsBean> dateList) {
        this.dateList = dateList;
    }

    public List<SportsBean> getDateList() {
        return dateList;
    }
}
