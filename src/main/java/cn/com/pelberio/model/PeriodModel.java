/*
 * Read-only response model whose PeriodData holds a list of PelberioEntity, a total count and an
 * id.
 */
package cn.com.pelberio.model;

import cn.com.pelberio.entity.PelberioEntity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PeriodModel extends BaseModel {
    private PeriodData data;

    public PeriodData getData() {
        return data;
    }

    public static class PeriodData implements Serializable {
        /**
         * The JSON key device_id fills periodId, so this id is read from the device field under a
         * different Java name.
         */
        @SerializedName("device_id")
        private int periodId;
        private List<PelberioEntity> list;
        private int total;

        public List<PelberioEntity> getList() {
            return list;
        }

        public int getPeriodId() {
            return periodId;
        }

        public int getTotal() {
            return total;
        }
    }
}
