package cn.com.pelberio.model;

import java.util.List;

/**
 * Response wrapper for the blood-glucose meter brands; selected is 1 on the user's current brand.
 */
public class SugarBrandModel extends BaseModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String title;
        private int selected;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getSelected() {
            return selected;
        }
    }
}
