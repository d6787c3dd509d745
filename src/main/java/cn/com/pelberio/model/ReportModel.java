package cn.com.pelberio.model;

import cn.com.pelberio.entity.ReportEntity;

/**
 * Response of adding a medical report: data is the stored record with its server id.
 */
public class ReportModel extends BaseModel {
    private ReportEntity data;

    public ReportEntity getData() {
        return data;
    }

    public void setData(ReportEntity data) {
        this.data = data;
    }
}
