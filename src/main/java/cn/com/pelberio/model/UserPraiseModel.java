package cn.com.pelberio.model;

import java.util.List;

/**
 * Response wrapper for the praise the user received: who gave it and when (Unix seconds).
 */
public class UserPraiseModel extends BaseModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String nickname;
        private String avatar;
        private long create_time;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public long getCreate_time() {
            return create_time;
        }
    }
}
