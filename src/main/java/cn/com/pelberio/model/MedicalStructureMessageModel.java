package cn.com.pelberio.model;

/**
 * Response wrapper for the details of one care agency, null when the key is missing.
 */
public class MedicalStructureMessageModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String title;
        private String cover;
        private String head_cover;
        private String service;
        private String phone;
        private String address;
        /**
         * Page with the agency's introduction, shown in the screen's web view.
         */
        private String webview_url;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getHead_cover() {
            return head_cover;
        }

        public String getService() {
            return service;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getWebview_url() {
            return webview_url;
        }
    }
}
