/*
 * Wraps one FingertipEntity and, unlike its siblings, does not extend BaseModel.
 */
package cn.com.pelberio.model;

import cn.com.pelberio.entity.FingertipEntity;

public class FingertipModel {
    private FingertipEntity data;

    public FingertipEntity getData() {
        return data;
    }
}
