/*
 * Response model whose DataBean carries a device id, a default flag, a max blood-sugar id and a
 * list of FingertipBsEntity. Each scalar has a getter and a setter, while the list has only a
 * getter.
 */
package cn.com.pelberio.model;

import cn.com.pelberio.entity.FingertipBsEntity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserDeviceConnetModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int device_id;
        private int is_default;
        /**
         * The key max_bloodsugar_id maps to this camelCase field, while the other fields use their
         * snake_case names as keys.
         */
        @SerializedName("max_bloodsugar_id")
        private int maxBloodsugarId;
        private List<FingertipBsEntity> finger_blood_list;

        public int getDevice_id() {
            return device_id;
        }

        public void setDevice_id(int device_id) {
            this.device_id = device_id;
        }

        public int getIs_default() {
            return is_default;
        }

        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }

        public int getMaxBloodsugarId() {
            return maxBloodsugarId;
        }

        public void setMaxBloodsugarId(int maxBloodsugarId) {
            this.maxBloodsugarId = maxBloodsugarId;
        }

        /**
         * Returns the stored list itself, so a caller that edits it edits this object's list.
         */
        public List<FingertipBsEntity> getFingerBloodList() {
            return finger_blood_list;
        }

    }
}
