package cn.com.pelberio.model;

import com.google.gson.annotations.SerializedName;

/**
 * Response of the update check: the newest published package, which feeds the update dialog
 * (version, release notes, download address and whether the update is forced).
 */
public class UpdateModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("version_code")
        private int versionCode;
        @SerializedName("version_name")
        private String versionName;
        private String content;
        @SerializedName("apk_url")
        private String apkUrl;
        /**
         * 1 when the user cannot skip this update.
         */
        @SerializedName("is_force")
        private int isForce;

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getContent() {
            return content;
        }

        public String getApkUrl() {
            return apkUrl;
        }

        public int getIsForce() {
            return isForce;
        }
    }
}
