/*
 * Response wrapper holding a list of SportEntity, exposed through a getter only.
 */
package cn.com.pelberio.model;

import app.model.SportEntity;

import java.util.List;

public class FetchSportModel extends BaseModel {
    private List<SportEntity> data;

    public List<SportEntity> getData() {
        return data;
    }
}
