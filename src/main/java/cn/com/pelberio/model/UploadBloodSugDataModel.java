package cn.com.pelberio.model;

/**
 * Response of a batch upload of sensor readings: data is the highest blood-sugar id the server
 * now holds for the user.
 */
public class UploadBloodSugDataModel extends BaseModel {
    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
