/*
 * Carries one page of care agencies from the backend, each as a DataBean holding its card fields,
 * exposed through getters only.
 */
package cn.com.pelberio.model;

import java.util.List;

/**
 * Response wrapper for one page of care agencies, null when the key is missing.
 */
public class MedicalStructureListModel extends BaseModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One agency in the list; its fields have no setters, so they hold whatever the response
     * supplied.
     */
    public static class DataBean {
        private int id;
        private String title;
        private String cover;
        private String address;
        private String service;
        /**
         * 1 when the agency holds a medical licence.
         */
        private int medical_license;
        /**
         * Left unset, the int fields read 0, so a doctor count of 0 cannot be told apart from a
         * missing value.
         */
        private int doctor_count;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getAddress() {
            return address;
        }

        public String getService() {
            return service;
        }

        public int getMedical_license() {
            return medical_license;
        }

        public int getDoctor_count() {
            return doctor_count;
        }
    }
}
