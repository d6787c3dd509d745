package cn.com.pelberio.model;

/**
 * Response of adding a fingertip reading: data carries the server id of the new record.
 */
public class AddFingertipModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int purefingerblood_id;

        public int getPurefingerblood_id() {
            return purefingerblood_id;
        }

        public void setPurefingerblood_id(int purefingerblood_id) {
            this.purefingerblood_id = purefingerblood_id;
        }
    }
}
