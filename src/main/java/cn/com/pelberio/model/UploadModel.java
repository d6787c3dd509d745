package cn.com.pelberio.model;

/**
 * Response of a file upload: file is the stored path of a single upload, files the
 * comma-separated paths of a multiple upload.
 */
public class UploadModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String file;
        private String files;

        public String getFile() {
            return file;
        }

        public String getFiles() {
            return files;
        }
    }
}
