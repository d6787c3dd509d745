package cn.com.pelberio.model;

import java.util.List;

/**
 * Response wrapper whose data is the list of provinces that have care agencies.
 */
public class AddressModel extends BaseModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String province;

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }
    }
}
