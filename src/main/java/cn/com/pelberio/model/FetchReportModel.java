package cn.com.pelberio.model;

import cn.com.pelberio.entity.ReportEntity;

import java.util.List;

/**
 * Response wrapper for the user's medical reports, null when the key is missing.
 */
public class FetchReportModel extends BaseModel {
    private List<ReportEntity> data;

    public List<ReportEntity> getData() {
        return data;
    }

    public void setData(List<ReportEntity> data) {
        this.data = data;
    }
}
