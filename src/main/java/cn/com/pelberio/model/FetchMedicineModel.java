package cn.com.pelberio.model;

import cn.com.pelberio.entity.MedicineEntity;

import java.util.List;

/**
 * Response wrapper for the user's medication records, null when the key is missing.
 */
public class FetchMedicineModel extends BaseModel {
    private List<MedicineEntity> data;

    public List<MedicineEntity> getData() {
        return data;
    }

    public void setData(List<MedicineEntity> data) {
        this.data = data;
    }
}
