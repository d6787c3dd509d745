package cn.com.pelberio.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response wrapper whose data is the list of splash ads. Each ad is also cached as JSON by
 * SessionCache, together with the local path of its downloaded image.
 */
public class AdvertisingModel extends BaseModel {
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
        private String cover;
        private String url;
        /**
         * Start and end of the display window, in Unix seconds.
         */
        @SerializedName("start_time")
        private long startTime;
        @SerializedName("end_time")
        private long endTime;
        /**
         * 1 when the ad is switched on.
         */
        @SerializedName("is_show")
        private int isShow;
        /**
         * Local file of the downloaded cover; set on the device, never sent by the server.
         */
        @SerializedName("file_path")
        private String filePath;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getUrl() {
            return url;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getIsShow() {
            return isShow;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }
    }
}
