/*
 * Extends BaseParseBean with one businessData field holding a PackageDetailBusinessData; the field
 * stays null until setBusinessData is called, and no other logic runs.
 */
package cn.com.pelberio.mine.entity;

import cn.com.pelberio.core.foundation.base.BaseParseBean;

public class PackageDetailParseBean extends BaseParseBean {


    private PackageDetailBusinessData businessData;

    public void setBusinessData(PackageDetailBusinessData businessData) {
        this.businessData = businessData;
    }

    public PackageDetailBusinessData getBusinessData() {
        return businessData;
    }
}
