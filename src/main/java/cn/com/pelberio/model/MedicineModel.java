package cn.com.pelberio.model;

import cn.com.pelberio.entity.MedicineEntity;

/**
 * Response of adding a medication record: data is the stored record with its server id.
 */
public class MedicineModel extends BaseModel {
    private MedicineEntity data;

    public MedicineEntity getData() {
        return data;
    }

    public void setData(MedicineEntity data) {
        this.data = data;
    }
}
