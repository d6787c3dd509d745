/*
 * Response wrapper around a single SportEntity, exposed only through a getter.
 */
package cn.com.pelberio.model;

import app.model.SportEntity;

public class SportModel extends BaseModel {
    private SportEntity data;

    public SportEntity getData() {
        return data;
    }
}
