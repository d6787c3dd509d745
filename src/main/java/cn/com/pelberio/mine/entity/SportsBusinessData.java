/*
 * Wraps a list of SportsData entries in sportData; the setter stores the list reference as given,
 * without copying it.
 */
package cn.com.pelberio.mine.entity;

import java.util.List;

public class SportsBusinessData {

    private List<SportsData> sportData;

    public void setSportData(List<SportsData> sportData) {
        this.sportData = sportData;
    }

    public List<SportsData> getSportData() {
        return sportData;
    }
}
